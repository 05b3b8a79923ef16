/*
 * Shared plumbing for the monitors: a lazy single-thread default executor, a scheduler that holds
 * the app context and executor once started, an atomic run-once helper, delayed jobs run on that
 * executor, and Base64 round trips for Parcelables.
 */
package com.velsavan.android.monitor

import android.content.Context
import android.content.SharedPreferences
import android.os.Parcel
import android.os.Parcelable
import android.util.Base64
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 默认的上传与延时任务执行器：单个后台线程
 */
internal val defaultExecutor: Executor by lazy {
    // One daemon thread named android-monitor, so it never keeps the process alive on its own.
    Executors.newSingleThreadExecutor { r -> Thread(r, "android-monitor").apply { isDaemon = true } }
}

/**
 * 监控的调度：启动时让各监控开始采集，关闭时停止；[runAsync] 的任务在启动时给定的执行器上运行。
 */
internal class MonitorScheduler {
    var context: Context? = null
        private set
    var executor: Executor = defaultExecutor
        private set

    /**
     * Keeps the application context for Monitor.close and the executor for later runAsync calls,
     * then calls onCreate on each monitor in AndroidMonitor.monitors. Until this runs, runAsync
     * uses defaultExecutor.
     */
    fun start(context: Context, executor: Executor) {
        this.context = context.applicationContext ?: context
        this.executor = executor
        AndroidMonitor.monitors.forEach { it.onCreate(this.context!!) }
    }

    /**
     * Only drops the context, so later Monitor.close calls do nothing; the executor stays.
     */
    fun close() {
        context = null
    }
}

internal val monitorScheduler = MonitorScheduler()

/**
 * 值不是 [expect] 时执行 [block]；[update] 为 true 时同时原子地把值改为 [expect]（只有改成功的那次执行）
 */
internal inline fun AtomicBoolean.runIfNot(expect: Boolean, update: Boolean = true, block: () -> Unit) {
    if (update) {
        // Example: the value is false and expect is true. The first call flips it to true and runs
        // block; later calls find true and skip. With update false, block runs each time the value
        // differs.
        if (compareAndSet(!expect, expect)) {
            block()
        }
    } else if (get() != expect) {
        block()
    }
}

internal fun Context.cacheEdit(name: String): SharedPreferences.Editor =
        getSharedPreferences(name, Context.MODE_PRIVATE).edit()

/**
 * 延时 [millis] 毫秒执行的任务
 */
internal fun delay(task: Runnable, millis: Long): Job = Job(task, millis)

/**
 * 在调度的执行器上运行，返回任务本身以便取消
 */
internal fun Job.runAsync(): Job {
    monitorScheduler.executor.execute(this)
    return this
}

internal fun Parcelable.toBase64(): String {
    val parcel = Parcel.obtain()
    try {
        writeToParcel(parcel, 0)
        return Base64.encodeToString(parcel.marshall(), Base64.NO_WRAP)
    } finally {
        parcel.recycle()
    }
}

internal fun <T> String.toParcelable(creator: Parcelable.Creator<T>): T {
    val bytes = Base64.decode(this, Base64.NO_WRAP)
    val parcel = Parcel.obtain()
    try {
        parcel.unmarshall(bytes, 0, bytes.size)
        // Rewinds to the start, since unmarshall leaves the position at the end.
        parcel.setDataPosition(0)
        return creator.createFromParcel(parcel)
    } finally {
        parcel.recycle()
    }
}
