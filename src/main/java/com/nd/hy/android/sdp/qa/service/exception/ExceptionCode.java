/*
 * Holds error-code constants as strings and cannot be instantiated.
 */
package com.nd.hy.android.sdp.qa.service.exception;

/**
 * 异常状态码
 */

public class ExceptionCode {

    /**
     * 敏感词过滤器触发特定敏感词错误
     */
    public static final String CENSOR_WORD_ERROR = "SDKCENSOR/CONTAIN_HARMONY_WORD";

    private ExceptionCode() {

    }
}
