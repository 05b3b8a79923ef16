package com.nd.hy.android.elearning.mystudy.util;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Whether the app holds the components the study center's optional tiles open (downloads, course questions,
 * course recommendation, subscriptions).
 */
public final class DependenciesCheckedUtil {

    private DependenciesCheckedUtil() {
    }

    public static boolean hasDownloadDependency() {
        return has("com.nd.sdp.component.elearning-course");
    }

    public static boolean hasFaqDependency() {
        return has("com.nd.sdp.component.elearning-act");
    }

    public static boolean hasRecocourseDependency() {
        return has("com.nd.sdp.component.e-recommend-course");
    }

    public static boolean hasSubscribeDependency() {
        return has("com.nd.sdp.component.ele-subscription");
    }

    private static boolean has(String componentId) {
        return AppFactory.instance().getComponent(componentId) != null;
    }
}
