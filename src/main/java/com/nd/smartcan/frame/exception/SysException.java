/*
 * An unchecked exception that only carries a message, so throwing it needs no throws clause.
 */
package com.nd.smartcan.frame.exception;

/**
 * 系统异常：请求因服务端答复以外的原因失败，带要显示的信息
 */
public class SysException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public SysException(String message) {
        super(message);
    }
}
