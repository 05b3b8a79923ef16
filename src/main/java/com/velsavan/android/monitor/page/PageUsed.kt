/*
 * Tracks how many times and how long each activity class is shown, and keeps those totals in a
 * cache. Activity lifecycle callbacks feed PageManager: a resume opens a per-instance record keyed
 * by hashCode, a pause adds the elapsed time, and a destroy adds the instance's counts to the
 * per-class totals in pages and then saves. onSave writes every class total as a Base64 string
 * into a string set stored under this instance's start time, either at once or through a delayed
 * job that replaces any pending one. appendRecordBeforeToday merges stored sets older than today
 * into one day's upload batch, and upload runs its task once and then clears it so later calls do
 * nothing.
 */
package com.velsavan.android.monitor.page

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.velsavan.android.monitor.AmLogger
import com.velsavan.android.monitor.Job
import com.velsavan.android.monitor.Monitor
import com.velsavan.android.monitor.cacheEdit
import com.velsavan.android.monitor.delay
import com.velsavan.android.monitor.runAsync
import com.velsavan.android.monitor.toBase64
import com.velsavan.android.monitor.toParcelable
import com.velsavan.android.monitor.util.getBeginningOfDay
import com.velsavan.android.monitor.util.toString
import java.util.Date
import java.util.HashMap
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

class PageUsed : Monitor, Application.ActivityLifecycleCallbacks {
    val manager = PageManager()
    internal var job: Job? = null
    /**
     * Serves both as the cache key for this run's saved totals and as the reference point that
     * decides which stored runs count as earlier than today.
     */
    val startTime = System.currentTimeMillis()
    var uploadTask: ((Context) -> Runnable)? = UploadTask(this)

    override fun upload(context: Context) {
        uploadTask.takeIf { it != null }?.let { task ->
            task.invoke(context.applicationContext).run()
            uploadTask = null
        }
    }

    fun appendRecordBeforeToday(
            localRecords: Map.Entry<String, *>,
            keyFormat: String,
            willUploadRecords: HashMap<String, MutableMap<String, PageRecord>>,
            willRemoveRecords: HashSet<String>) {
        val recordTime = localRecords.key.toLong()
        // In debug builds every run saved before this instance started counts as old, so the
        // previous run's records can be uploaded at once; otherwise the cutoff is the start of the
        // day returned by getBeginningOfDay.
        val beginningOfToday = if (AmLogger.isDebug) startTime else getBeginningOfDay(Date(startTime)).time
        if (recordTime < beginningOfToday) {
            // Runs are grouped by the day string made with keyFormat, so several saved runs from
            // the same day merge into one map.
            val day = toString(Date(recordTime), keyFormat)
            val records = willUploadRecords[day]
                                    ?: run {
                                        // A record from a different day is not added to
                                        // willRemoveRecords here, so it stays in storage for a
                                        // later pass.
                                        if (willUploadRecords.isNotEmpty()) {
                                            // 每次只收集一天的记录
                                            return@appendRecordBeforeToday
                                        }
                                        HashMap<String, PageRecord>().apply { willUploadRecords[day] = this }
                                    }
            @Suppress("UNCHECKED_CAST")
            val recordData = localRecords.value as Set<String>
            for (r in recordData) {
                // Each set element is one Base64-encoded PageRecord; a name already present is
                // merged into the existing record instead of being replaced.
                val pr = r.toParcelable(PageRecord.CREATOR)
                val old = records[pr.name]
                if (old == null) {
                    records[pr.name] = pr
                } else {
                    old.merge(pr)
                }
            }
            // Only keys whose records were merged are marked for removal.
            willRemoveRecords.add(localRecords.key)
        }
    }

    override fun onSave(context: Context, justNow: Boolean): String? {
        if (manager.pages.isEmpty()) {
            return null
        }
        // Cancelling the pending delayed job means a burst of saves ends in a single write.
        job?.cancel()
        val task = Runnable {
            val set = HashSet<String>()
            for (r in manager.pages) {
                set.add(r.value.toBase64())
            }
            // The whole set for this run's key is overwritten, so it always holds the current
            // totals rather than increments.
            context.cacheEdit(CACHE_KEY).putStringSet(startTime.toString(), set).apply()
        }
        if (justNow) {
            task.run()
        } else {
            job = delay(task, 300).runAsync()
        }
        return null
    }

    override fun onActivityPaused(activity: Activity) {
        activity?.let { manager.onPaused(it) }
    }

    override fun onActivityResumed(activity: Activity) {
        activity?.let { manager.onResumed(it) }
    }

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityDestroyed(activity: Activity) {
        // The instance's counts are added to the class totals before saving, so the save includes
        // them.
        activity?.let { manager.onCollect(it); onSave(it) }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        activity?.let { onSave(it) }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onCreate(context: Context) {
        ((context.applicationContext) as? Application)?.registerActivityLifecycleCallbacks(this)
    }

    override fun onDestroy(context: Context) {
        (context.applicationContext as? Application)?.unregisterActivityLifecycleCallbacks(this)
        // Saves synchronously so the final totals are written before teardown.
        onSave(context, true)
    }

    override fun toString(): String {
        // Builds a quoted CSV header, then one row per class with used time cut to whole seconds,
        // for example 90500 ms becomes 90.
        val builder = StringBuilder().csv("页面/模块", "使用次数", "累计时间", enc = true).append("\n")
        for (p in manager.pages.values) {
            builder.csv(p.name, p.usedTimes, TimeUnit.SECONDS.convert(p.usedTime, TimeUnit.MILLISECONDS)).append("\n")
        }
        return builder.toString()
    }

    private fun StringBuilder.csv(vararg txt: Any, enc: Boolean = false): StringBuilder {
        if (txt.isNotEmpty()) {
            if (enc) {
                txt.forEach { append("\"").append(it).append("\",") }
            } else {
                txt.forEach { append(it).append(",") }
            }
            // Removes the trailing comma; this is skipped when there are no values, so the builder
            // is never shortened.
            setLength(length - 1)
        }
        return this
    }

    class PageManager {
        val pages = ConcurrentHashMap<String, PageRecord>()
        /**
         * Open per-instance records, kept apart from the per-class totals in pages until the
         * instance is collected.
         */
        private val pageRecords = ConcurrentHashMap<Int, PageRecord>()
        fun onResumed(obj: Any) {
            val name = obj.javaClass.canonicalName
            val code = obj.hashCode()
            pageRecords.let { ps ->
                ps[code] ?: run { PageRecord(name, obj.hashCode()).apply { ps[code] = this } }
            }.onResumed()
        }

        fun onPaused(obj: Any) {
            pageRecords[obj.hashCode()]?.updateUsedTime()
        }

        fun onCollect(obj: Any) {
            val code = obj.hashCode()
            pageRecords[code]?.let { p ->
                (pages[p.name] ?: run { PageRecord(p.name).apply { pages[p.name] = this } }).apply {
                    usedTimes += p.usedTimes
                    usedTime += p.usedTime
                }
                // Removing the instance entry after adding its counts keeps the same time from
                // being counted twice.
                pageRecords.remove(code)
            }
        }
    }

    companion object {
        var CACHE_KEY = "PageUsed"
            private set
    }
}
