/*
 * Logs course and catalog load errors, shows their message to the user and passes each error on to
 * the expander's onCourseError. Both error hooks go through showToast, which skips one specific
 * message text and tolerates a null throwable.
 */
package com.nd.hy.android.course.plugins.expand;

import android.util.Log;

import com.nd.hy.android.platform.course.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ErrorHandlerPlugin extends AbsCsPlugin {

    public ErrorHandlerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public boolean onBeforeCourseError(Throwable e) {
        Log.d("course-sdk", "onBeforeCourseError");
        showToast(e);
        getExpander().onCourseError(e);
        return false;
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        Log.d("course-sdk", "onBeforeCatalogError");
        showToast(throwable);
        getExpander().onCourseError(throwable);
        return true;
    }

    /**
     * A message equal to "400 Bad Request" is not shown. A null throwable makes getMessage throw,
     * and that NullPointerException is caught and printed, so the hooks still reach onCourseError.
     */
    private void showToast(Throwable e) {
        try {
            if (!"400 Bad Request".equals(e.getMessage())) {
                showMessage(e.getMessage());
            }
        } catch (NullPointerException e1) {
            e1.printStackTrace();
        }
    }
}
