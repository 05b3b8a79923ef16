/*
 * Runnable that waits an optional delay and then runs its task unless cancelled. cancel interrupts
 * the sleeping thread, which is recorded weakly only when the delay is positive.
 */
package com.velsavan.android.monitor

import java.lang.ref.WeakReference

internal class Job(
        val runnable: Runnable,
        val delay: Long
) : Runnable {
    @Volatile
    var isCancel: Boolean = false
    @Volatile
    var threadRef: WeakReference<Thread>? = null
    fun cancel() = synchronized(this) {
        if (!isCancel) {
            isCancel = true
            threadRef?.get()?.interrupt()
        }
    }

    override fun run() {
        try {
            if (delay > 0L) {
                threadRef = WeakReference(Thread.currentThread())
                Thread.sleep(delay)
            }
            // A cancel that comes before the sleep starts does not interrupt it, but this check
            // still skips the task.
            if (isCancel) {
                return
            }
            runnable.run()
        } catch (ignore: InterruptedException) {
        } catch (ex: Throwable) {
            AmLogger.e { ex }
        } finally {
            synchronized(this) {
                if (isCancel && threadRef != null) {
                    // Clears an interrupt left by a late cancel, so the thread does not carry it
                    // into later work.
                    Thread.interrupted()
                }
                threadRef = null
            }
        }
    }
}
