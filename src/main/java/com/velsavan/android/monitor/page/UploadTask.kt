/*
 * Runnable factory that reads each numeric key holding a set from the page-use preferences, oldest
 * first, and passes it to PageUsed to collect uploads and removals. It then posts each collected
 * day.
 */
package com.velsavan.android.monitor.page

import android.content.Context
import com.velsavan.android.monitor.AmLogger
import com.velsavan.android.monitor.upload.SdpUploader
import java.util.HashMap
import java.util.HashSet

/**
 * 上传今天以前保存的页面使用记录：每次取最早的一天，合并后上报，上报成功才从本地删除。
 */
internal class UploadTask(private val pageUsed: PageUsed) : (Context) -> Runnable {

    override fun invoke(context: Context): Runnable = Runnable {
        val prefs = context.getSharedPreferences(PageUsed.CACHE_KEY, Context.MODE_PRIVATE)
        val willUpload = HashMap<String, MutableMap<String, PageRecord>>()
        val willRemove = HashSet<String>()
        // Non-numeric keys sort last and are skipped: keys 1700, abc and 1600 are visited as 1600,
        // then 1700.
        for (entry in prefs.all.entries.sortedBy { it.key.toLongOrNull() ?: Long.MAX_VALUE }) {
            if (entry.key.toLongOrNull() == null || entry.value !is Set<*>) {
                continue
            }
            pageUsed.appendRecordBeforeToday(entry, KEY_FORMAT, willUpload, willRemove)
        }
        for ((day, records) in willUpload) {
            // Keys in willRemove are deleted only after a post returns true; a failed post keeps
            // them for the next run.
            if (SdpUploader.postRecord(context, day, records.values)) {
                val editor = prefs.edit()
                willRemove.forEach { editor.remove(it) }
                editor.apply()
                AmLogger.d { "page use of $day uploaded, ${records.size} pages" }
            }
        }
    }

    companion object {
        const val KEY_FORMAT = "yyyy-MM-dd"
    }
}
