/*
 * Top-level helpers that URL-decode a string as UTF-8 and give the app language code, with hyphens
 * turned into underscores or, for the "default" setting, taken from the device locale.
 */
package com.nd.sdp.courseware.exerciseweaver.utils

import com.nd.smartcan.appfactory.AppFactory
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import java.util.Locale

fun decode(encodeStr: String): String {
        return try {
            URLDecoder.decode(encodeStr, "utf-8")
        } catch (e: UnsupportedEncodingException) {
            // An unsupported charset is logged and yields an empty string.
            e.printStackTrace()
            ""
        }

}

/**
 * 获取当前选择的语言
 */
fun getLanguage(): String {
        val language = AppFactory.instance().iApfApplication.appLanguage
        return if ("default" == language) {
            getDefault()
        } else {
            // e.g. "zh-CN" becomes "zh_CN".
            language.replace("-", "_")
        }
}

/**
 * 获取手机的默认语言，中文时附加国家，如 zh_CN
 */
private fun getDefault(): String {
        var language = Locale.getDefault().language
        if ("zh" == language) {
            language += "_" + Locale.getDefault().country
        }
        return language
}
