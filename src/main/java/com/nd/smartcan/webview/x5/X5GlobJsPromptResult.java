/*
 * Adapts an X5 JsPromptResult to IGlobJsPromptResult by passing both confirm forms straight
 * through; the wrapped result must be non-null, since neither method checks it.
 */
package com.nd.smartcan.webview.x5;

import com.nd.smartcan.webview.outerInterface.IGlobJsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;

public class X5GlobJsPromptResult implements IGlobJsPromptResult {

    JsPromptResult mJsPromptResult;

    public X5GlobJsPromptResult(JsPromptResult result) {
        mJsPromptResult = result;
    }

    @Override
    public void confirm(String message) {
        mJsPromptResult.confirm(message);
    }

    @Override
    public void confirm() {
        mJsPromptResult.confirm();
    }
}
