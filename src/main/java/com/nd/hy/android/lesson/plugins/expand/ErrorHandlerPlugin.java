/*
 * Handles course and catalog load errors. Both callbacks log, show the error's message as a toast
 * only for ShowToastException, and forward the throwable to the expander's onCourseError for the
 * host app. They differ only in the result: false for course errors and true for catalog errors.
 */
package com.nd.hy.android.lesson.plugins.expand;

import android.util.Log;

import com.nd.hy.android.lesson.core.expand.plugins.base.AbsCsPlugin;
import com.nd.hy.android.lesson.data.exception.ShowToastException;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;

public class ErrorHandlerPlugin extends AbsCsPlugin {

    public ErrorHandlerPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public boolean onBeforeCourseError(Throwable throwable) {
        Log.d("course-sdk", "onBeforeCourseError");

        showToast(throwable);
        //课程异常抛给使用课程SDK的APP去处理
        getExpander().onCourseError(throwable);
        return false;
    }

    @Override
    public boolean onBeforeCatalogError(Throwable throwable) {
        Log.d("course-sdk", "onBeforeCatalogError");

        showToast(throwable);
        //课程异常抛给使用课程SDK的APP去处理
        getExpander().onCourseError(throwable);
        return true;
    }

    /**
     * A NullPointerException from showMessage is caught and printed, so the caller still goes on
     * to forward the error to the expander.
     */
    private void showToast(Throwable throwable) {
        if (throwable instanceof ShowToastException) {
            try {
                showMessage(throwable.getMessage());
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }
}
