/*
 * Checks once, lazily, that both exception-reporting classes load; a missing class makes the flag
 * false.
 */
package com.velsavan.android.monitor.upload

/**
 * 上报条件：有 SDP 异常上报组件时才记录页面使用情况。
 */
object SupportUtils {

    val willRecordPageUse: Boolean by lazy {
        hasClass("com.nd.android.exception.BusinessException") && hasClass("com.nd.android.exception.ExceptionReporterUtils")
    }

    /**
     * Only ClassNotFoundException counts as absent.
     */
    private fun hasClass(name: String): Boolean = try {
        Class.forName(name)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
