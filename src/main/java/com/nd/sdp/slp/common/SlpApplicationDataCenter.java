package com.nd.sdp.slp.common;

import android.content.Context;
import android.support.annotation.Nullable;

/**
 * <p>used to keep Data,from current Application</p>
 */
public class SlpApplicationDataCenter {
    /**
     * Volatile so the double-checked lock below never publishes a half-built instance to another
     * thread.
     */
    private static volatile SlpApplicationDataCenter mInstance = null;
    private Context mContext;
    private String clickedTestTypeOfHomePage;

    private SlpApplicationDataCenter(Context context) {
        // Keeps only the application context so the singleton never holds an activity alive.
        this.mContext = context.getApplicationContext();
    }

    /**
     * Only the context from the first call is used; later callers' contexts are ignored.
     */
    public static SlpApplicationDataCenter getInstance(Context context) {
        if (mInstance == null) {
            synchronized (SlpApplicationDataCenter.class) {
                if (mInstance == null) {
                    mInstance = new SlpApplicationDataCenter(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * <p> set the clicked TestType Code on homePage</p>.
     *
     * @param clickedTestTypeOfHomePage null : normalTest, else  : specificTest with this testCode
     */
    public void setClickedTestTypeOfHomePage(@Nullable String clickedTestTypeOfHomePage) {
        this.clickedTestTypeOfHomePage = clickedTestTypeOfHomePage;
    }

    /**
     * <p>get saved testType result </p>
     */
    public String getClickedTestTypeOfHomePage() {
        // Returns null when nothing was set or it was cleared, meaning a normal test.
        return clickedTestTypeOfHomePage;
    }
}
