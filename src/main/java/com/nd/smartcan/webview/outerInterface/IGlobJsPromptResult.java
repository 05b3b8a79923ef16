/*
 * Answers a page prompt, with a value or without one.
 */
package com.nd.smartcan.webview.outerInterface;

public interface IGlobJsPromptResult {

    void confirm(String message);

    void confirm();
}
