/*
 * Unchecked exception that carries a message only, with no cause.
 */
package com.nd.sdp.userinfoview.sdk;

/**
 * 调试包中必须暴露的错误（如模板或资料数据不合法），不应被捕获吞掉
 */
public class UIVUnCatchableException extends RuntimeException {

    public UIVUnCatchableException(String message) {
        super(message);
    }
}
