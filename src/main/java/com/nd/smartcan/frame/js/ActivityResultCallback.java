/*
 * Gets the result of a page started from a JS call, with Android's request code, result code and
 * data.
 */
package com.nd.smartcan.frame.js;

import android.content.Intent;

/**
 * JS 调用中启动的页面返回结果时的回调
 */
public interface ActivityResultCallback {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
