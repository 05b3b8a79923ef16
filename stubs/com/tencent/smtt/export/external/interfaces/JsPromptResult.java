// Stand-in for Tencent X5 (TBS) SDK's JsPromptResult: the X5 browser core is not available here, the stand-in
// wraps the result of the system android.webkit core.
package com.tencent.smtt.export.external.interfaces;

public class JsPromptResult {

    private final android.webkit.JsPromptResult mResult;

    public JsPromptResult(android.webkit.JsPromptResult result) {
        mResult = result;
    }

    public void confirm() {
        mResult.confirm();
    }

    public void confirm(String message) {
        mResult.confirm(message);
    }
}
