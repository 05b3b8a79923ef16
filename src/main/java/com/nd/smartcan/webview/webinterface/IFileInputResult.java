/*
 * Holds the single-Uri and the Uri-array result callbacks for a page's file input, and builds the
 * picker Intent from accept types.
 */
package com.nd.smartcan.webview.webinterface;

import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * 页面 input[type=file] 的文件选择：给出选择文件的 Intent，并持有结果回调
 */
public interface IFileInputResult {

    void setValueCallback(ValueCallback<Uri> valueCallback);

    void setValueCallbackAboveL(ValueCallback<Uri[]> valueCallback);

    Intent openFileActivity(String... acceptTypes);
}
