/*
 * Packs a group of page-usage totals into one WARN-level BusinessException and passes it to the
 * exception reporter's local store. Each page becomes an extra keyed "#name" with the value
 * "t=<time>&ts=<times>", next to a version tag and the supplied time. The business name and error
 * code differ between debug and release builds, and postRecord returns whether the record was
 * stored.
 */
package com.velsavan.android.monitor.upload

import android.content.Context
import com.nd.android.exception.AmUploaderSupport
import com.nd.android.exception.BusinessException
import com.nd.android.exception.ExcLevel
import com.nd.android.exception.ExceptionReporterUtils
import com.nd.smartcan.frame.util.AppContextUtils
import com.velsavan.android.monitor.AmLogger
import com.velsavan.android.monitor.page.PageRecord

object SdpUploader {

    private const val TEST_UPLOAD = false
    private val BUSINESS_NAME = if (AmLogger.isDebug) "el-monitor-android" else "ele-commons"
    private val ERROR_CODE = if (AmLogger.isDebug) "_PAGE_USE" else "PAGE_USE"

    fun postRecord(ctx: Context, time: String, pages: Collection<PageRecord>): Boolean {
        val be = BusinessException(BUSINESS_NAME, ERROR_CODE, "none")
        be.setExtras("_v", "1")
        be.setExtras("_t", time)
        be.setLevel(ExcLevel.WARN)
        for (page in pages) {
            be.setExtras("#" + page.name, "t=" + handleUseTime(page.usedTime) + "&ts=" + page.usedTimes)
        }
        val canUpload = postBe(ctx, be)
        // tryUpload is called only after the record has been stored.
        if (canUpload) {
            tryUpload(be)
        }
        return canUpload
    }

    private fun handleUseTime(time: Long): Long {
        // Raises times below 1 to 1, for example 0 becomes 1, so a recorded page never reports
        // zero time.
        if (time < 1) {
            return 1
        }
        return time
    }

    private fun postBe(ctx: Context, be: BusinessException): Boolean {
        if (TEST_UPLOAD) {
            AmUploaderSupport.setupUploader(ctx)
        }
        // When TEST_UPLOAD is set, the canStore check is skipped and the uploader is set up first.
        val canStore = TEST_UPLOAD || ExceptionReporterUtils.canStore(be)
        if (canStore) {
            ExceptionReporterUtils.storeException(AppContextUtils.getContext(), be)
            AmLogger.d { "postBe: Successful!!" }
        }
        return canStore
    }

    private fun tryUpload(be: BusinessException): Boolean {
        return true
    }
}
