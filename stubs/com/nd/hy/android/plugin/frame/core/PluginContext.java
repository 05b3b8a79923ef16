// Stand-in for the plug-in context of the maker's plug-in frame (com.nd.hy.android.plugin.frame), absent from the
// sources: what the plug-ins of one application share; get() is that application.
package com.nd.hy.android.plugin.frame.core;

import com.nd.hy.android.plugin.frame.PluginApplication;

public class PluginContext<A extends PluginApplication> {

    private final PluginApplication mApplication;

    public PluginContext(PluginApplication application) {
        mApplication = application;
    }

    @SuppressWarnings("unchecked")
    public A get() {
        return (A) mApplication;
    }

    public PluginManager getPluginManager() {
        return mApplication.getPluginManager();
    }

    public android.content.Context getContext() {
        return mApplication.getContext();
    }

    public boolean isFullScreen() {
        return mApplication.isFullScreen();
    }

    /** Asks the application's host to close it. */
    public void finish() {
        mApplication.finish();
    }
}
