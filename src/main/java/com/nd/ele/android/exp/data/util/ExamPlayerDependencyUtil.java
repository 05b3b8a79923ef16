package com.nd.ele.android.exp.data.util;

/**
 * Whether the modules the exam player hands on to are in this app.
 */
public final class ExamPlayerDependencyUtil {

    private static final String ELE_SHARE_COMPONENT = "com.nd.hy.android.share.ShareComponent";

    private ExamPlayerDependencyUtil() {
    }

    /**
     * @return true when the e-learning share component is built into the app
     */
    public static boolean hasEleShareDependency() {
        try {
            Class.forName(ELE_SHARE_COMPONENT);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
