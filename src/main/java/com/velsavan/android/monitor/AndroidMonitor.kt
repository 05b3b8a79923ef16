/*
 * Singleton that starts the monitor scheduler, forwards uploads to its page-use monitors and shuts
 * them down. hasSetup gates each call, and hasClose makes shutdown one-way.
 */
package com.velsavan.android.monitor

import android.content.Context
import com.velsavan.android.monitor.page.PageUsed
import com.velsavan.android.monitor.upload.SupportUtils
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

object AndroidMonitor {
    private val hasSetup = AtomicBoolean()
    private val hasClose = AtomicBoolean()
    internal val monitors = listOf<PageUsed>(PageUsed())

    fun setup(context: Context, uploadExecutor: Executor? = null) {
        // Once closed, the monitor cannot be set up again; setup only logs a warning.
        if (hasClose.get()) {
            AmLogger.ws { "Threw exception before did close. setup failure" }
            return
        }
        hasSetup.runIfNot(true) {
            // Falls back to defaultExecutor when no upload executor is given.
            monitorScheduler.start(context, uploadExecutor ?: defaultExecutor)
        }
    }

    fun upload(context: Context) {
        hasSetup.runIfNot(false, false) {
            monitors.forEach { it.upload(context) }
        }
    }

    /**
     * 应该调用[upload]方法
     *
     * 此方法使用后无法再执行常规的采集和上传
     */
    fun close(context: Context) {
        // When page use is not recorded, close does nothing.
        if (!SupportUtils.willRecordPageUse) return
        hasSetup.runIfNot(false) {
            // getAndSet lets only the first close run the shutdown.
            if (hasClose.getAndSet(true)) {
                return@runIfNot
            }
            // The final upload runs before the monitors close, because they cannot collect or
            // upload afterwards.
            monitors.forEach { it.upload(context) }
            monitors.forEach(PageUsed::close)
            monitorScheduler.close()
        }
    }

    override fun toString() = buildString {
        monitors.forEach {
            append(it.toString()).append("\n")
        }
    }

}
