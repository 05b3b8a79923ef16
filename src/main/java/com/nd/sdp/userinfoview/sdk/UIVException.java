/*
 * Unchecked, so callers need not declare it; the second constructor keeps the underlying cause.
 */
package com.nd.sdp.userinfoview.sdk;

/**
 * 用户资料视图的使用错误（参数不合法等）或取得资料失败
 */
public class UIVException extends RuntimeException {

    public UIVException(String message) {
        super(message);
    }

    public UIVException(String message, Throwable cause) {
        super(message, cause);
    }
}
