/*
 * Periodically scans the acking packet pool for packets past their timeout, bumps each one's retry
 * count and reports it to the transport observer. A single-thread scheduled executor runs one
 * reused task with a fixed delay of `interval` seconds. When the pool is empty, the task blocks on
 * `lock` with `waiting` set. checkPacketOverTime either schedules the task on first use or
 * notifies the blocked task. shutdown wakes a blocked task and cancels the scheduled future.
 */
package com.nd.sdp.im.transportlayer.timer;

import com.nd.sdp.trantor.core.util.NamedThreadFactory;
import com.nd.sdp.im.transportlayer.Utils.TransportLogUtils;
import com.nd.sdp.im.transportlayer.innnerManager.IPacketTransportObserver;
import com.nd.sdp.im.transportlayer.innnerManager.TransportLayerInnerFactory;
import com.nd.sdp.im.transportlayer.packet.container.IAckingPacketPool;
import com.nd.sdp.im.transportlayer.packet.send.SDPBaseSendPacket;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * 按一定时间间隔来检查ack等待池中是否有超时的包
 */

public class CheckPacketOvertTimeExecutor {
    public static final String TAG = "CheckPacketOvertTimeExecutor";
    //检查间隔
    private int interval = 1;
    private ScheduledExecutorService executor;
    private ScheduledFuture<?> future;
    private final Object lock = new Object();
    /**
     * Set by the task just before it blocks on lock; checkPacketOverTime and shutdown read it to
     * decide whether a notify is needed. It is reset to false only in schedule.
     */
    private boolean waiting = false;
    private CheckPacketOverTimeTask task;

    public CheckPacketOvertTimeExecutor() {
        executor = Executors.newSingleThreadScheduledExecutor((new NamedThreadFactory("checkPackt", Thread.NORM_PRIORITY)));
    }

    /**
     * 提供检查间隔秒数
     *
     * @param second 间隔秒数
     */
    public CheckPacketOvertTimeExecutor(int second) {
        // Zero is rejected as well as negative values, so the interval is always at least one
        // second.
        if (second <= 0) {
            throw new IllegalArgumentException(
                    "Check interval can not less than 0");
        }
        executor = Executors.newSingleThreadScheduledExecutor((new NamedThreadFactory("checkPackt", Thread.NORM_PRIORITY)));
        this.interval = second;
    }

    private void schedule() {
        // The previous periodic run is cancelled first so that only one repeating task is ever
        // queued on the executor.
        if (future != null) {
            future.cancel(true);
            future = null;
        }
        // For example, an interval of 1 gives 1,000,000,000 nanoseconds between the end of one run
        // and the start of the next.
        long time = TimeUnit.SECONDS.toNanos(interval);
        waiting = false;
        if (null == task) {
            task = new CheckPacketOverTimeTask();
        }
        // The initial delay of 0 makes the first scan start at once. Because the delay is fixed, a
        // run blocked in lock.wait() postpones every later run.
        future = executor.scheduleWithFixedDelay(task, 0, time, TimeUnit.NANOSECONDS);
    }

    public synchronized void shutdown() {
        // A task blocked on an empty pool is woken first; cancel(true) below then interrupts it if
        // it is still running.
        if (waiting) {
            synchronized (lock) {
                TransportLogUtils.I("Shutdown Notify");
                lock.notify();
            }
        }

        if (future != null) {
            future.cancel(true);
            future = null;
        }
    }

    public void checkPacketOverTime() {
        // future is null on first use and after shutdown, so either case starts a fresh schedule.
        if (future == null) {
            //没有任务运行，任务调度
            schedule();
        } else {
            //有任务运行，唤醒执行
            synchronized (lock) {
                //任务等待中才需要唤醒
                if (waiting) {
                    lock.notify();
                }
            }
        }
    }

    private final class CheckPacketOverTimeTask implements Runnable {
        @Override
        public void run() {
            IAckingPacketPool ackingPacketPool = TransportLayerInnerFactory.getInstance().getAckingPacketPool();
            // An empty pool blocks the task until a notify arrives. After waking, or after an
            // interrupt that is printed and swallowed, it goes on to scan the pool anyway.
            if (ackingPacketPool.isEmpty()) {
                try {
                    synchronized (lock) {
                        waiting = true;
                        lock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            TransportLogUtils.UploadLogW(TAG,
                    "Checking AckingPool, size :"
                            + ackingPacketPool.size());

            // 循环遍历等待包池， 找出需要重发的包， 进行发送， 并且更新包记录的发送次数
            IPacketTransportObserver packetTransportObserver = TransportLayerInnerFactory.getInstance().getPacketTransportObserver();
            for (SDPBaseSendPacket packet : ackingPacketPool) {
                // Null entries are skipped. The retry count is incremented before the observer is
                // called, so the observer sees the updated count.
                if (null != packet && packet.isOverTime()) {
                    packet.incrementRetryTimes();
                    packetTransportObserver.onPacketSendOverTime(packet);
                }
            }
        }

    }
}
