/*
 * Callback pair reporting a web view's loading progress and completion.
 */
package com.nd.sdf.activityui.utils;

public interface IActWebViewCallback {
    public void isDoLoading(int progress);
    public boolean isFinishLoading(boolean isFinished);
}
