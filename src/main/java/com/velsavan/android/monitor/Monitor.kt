/*
 * Contract for one usage monitor, plus a close extension that stops the monitor with the
 * scheduler's context.
 */
package com.velsavan.android.monitor

import android.content.Context

/**
 * 一项使用情况监控：随 [AndroidMonitor] 启动（[onCreate]）与关闭（[onDestroy]），把采集的数据存到本地（[onSave]），
 * 再择机上传（[upload]）。
 */
interface Monitor {

    fun onCreate(context: Context)

    fun onDestroy(context: Context)

    /**
     * 保存采集的数据；justNow 为 true 时在调用线程立即保存
     */
    fun onSave(context: Context, justNow: Boolean = false): String?

    fun upload(context: Context)
}

/**
 * 停止采集：按监控自身的上下文调用 [Monitor.onDestroy]
 */
fun Monitor.close() {
    // Does nothing when the scheduler has no context, which is the case before start and after its
    // close.
    monitorScheduler.context?.let { onDestroy(it) }
}
