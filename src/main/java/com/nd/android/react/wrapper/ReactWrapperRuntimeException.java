/*
 * Unchecked exception carrying only a message, for errors in the wrapper layer, so callers need
 * not declare it.
 */
package com.nd.android.react.wrapper;

/**
 * 封装层调用出错（入口、方法未注入，参数不是JSON等）
 */
public class ReactWrapperRuntimeException extends RuntimeException {

    public ReactWrapperRuntimeException(String message) {
        super(message);
    }
}
