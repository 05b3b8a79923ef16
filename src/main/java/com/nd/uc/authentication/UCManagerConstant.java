/*
 * Constants shared by the UC code. In the time pattern, Z prints offsets like +0800, and
 * Locale.ROOT keeps the output the same whatever the device locale.
 */
package com.nd.uc.authentication;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * UC 常量
 */
public final class UCManagerConstant {

    /**
     * UC 服务端时间格式，如 2020-01-01T00:00:00.000+0800（SimpleDateFormat 非线程安全，使用方在单线程内调用）
     */
    public static final SimpleDateFormat UC_TIME_FORMAT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.ROOT);

    /**
     * The private constructor means the class only holds constants and is never instantiated.
     */
    private UCManagerConstant() {
    }
}
