/*
 * Callback that receives a single Integer result.
 */
package com.nd.android.weiboui;

public interface IntegerCallback {
    public void onResult(Integer result);
}
