/*
 * A failed network request that carries a numeric error code beside its message.
 */
package com.torsavio.smartbaseutils.net;

/**
 * 网络请求失败，带错误码
 */
public class MarsNetException extends Exception {
    private final int code;

    public MarsNetException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
