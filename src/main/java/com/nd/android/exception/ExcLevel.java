package com.nd.android.exception;

/**
 * 异常级别，名字存入数据库的 level 列
 */
public enum ExcLevel {
    WARN,
    ERROR,
    FATAL
}
