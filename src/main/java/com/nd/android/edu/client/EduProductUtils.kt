/*
 * Registers products with UserAgentUtils from the app's manifest meta-data. setupUserAgent looks
 * up the two meta-data strings once per process under a lock and passes them to
 * setupUserAgentByData, which adds an E101 product built from the build date and an extra product
 * from the ext string.
 */
package com.nd.android.edu.client

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Build
import com.nd.hy.android.commons.util.device.UserAgentUtils

object EduProductUtils {
    private var hasSetup = false
    fun setupUserAgent(ctx: Context) {
        if (!hasSetup) {
            synchronized(this) {
                if (!hasSetup) {
                    val applicationInfo = getAppInfoForMetaData(ctx)
                    if (applicationInfo != null) {
                        val bundle = applicationInfo.metaData
                        if (bundle != null) {
                            val buildDateStr = bundle.getString("build-date")
                            val uaExtStr = bundle.getString("e101-ua-ext")
                            setupUserAgentByData(ctx, buildDateStr, uaExtStr)
                        }
                    }
                    // Set even when the app info or meta-data bundle is missing, so later calls
                    // never retry the lookup.
                    hasSetup = true
                }
            }
        }
    }

    internal fun setupUserAgentByData(ctx: Context, buildDateStr: String?, uaExtStr: String?) {
        if (null != buildDateStr) {
            val trimStr = buildDateStr.trim()
            // Only values starting with D register a product, and the D is dropped, so a trimmed
            // value of D123 gives version 123.
            if (trimStr.startsWith("D")) {
                val buildDate = trimStr.substring(1)
                val comment = genUaComment(ctx)
                UserAgentUtils.putProduct(UserAgentUtils.Product("E101", buildDate, comment))
            }
        }
        if (null != uaExtStr) {
            val trimStr = uaExtStr.trim()
            UserAgentUtils.putProduct(UserAgentUtils.Product(trimStr))
        }
    }

    /**
     * For package a.b on release 9 this gives (a.b;Android9), with no space before the version.
     */
    private fun genUaComment(ctx: Context): String {
        return "(" + ctx.packageName + ";Android" + Build.VERSION.RELEASE + ")"
    }


    private fun getAppInfoForMetaData(ctx: Context): ApplicationInfo? {
        val pm = ctx.packageManager
        return pm?.getApplicationInfo(ctx.packageName, PackageManager.GET_META_DATA)
    }
}
