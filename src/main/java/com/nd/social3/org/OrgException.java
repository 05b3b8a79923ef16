/*
 * A checked exception built either from a plain message or by wrapping another throwable as its
 * cause.
 */
package com.nd.social3.org;

/**
 * 组织架构模块异常：参数错误、不支持的操作、网络或数据库错误都包装成这一种受检异常
 */
public class OrgException extends Exception {

    public OrgException(String message) {
        super(message);
    }

    public OrgException(Throwable cause) {
        super(cause);
    }
}
