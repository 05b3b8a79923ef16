/*
 * Pairs the two lines the main Looper prints around each message. On the first it notes the start
 * time, clears the collected stacks, schedules a main-thread stack dump at 80% of the threshold on
 * its own thread and starts CPU sampling. On the second it cancels both, and if the dispatch took
 * longer than the threshold it hands a BlockInfo with the stacks and CPU rate to
 * BlockCanaryContext.onBlock. install creates the instance, and start hooks it into the Looper.
 * mStacks is shared between the main thread and the dump thread and guarded by its own lock.
 */
package com.nd.sdp.anrmonitor.core;

import android.content.Context;
import android.os.Debug;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Printer;

import com.nd.sdp.anrmonitor.core.internal.BlockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡顿监控：作为主线程 Looper 的消息日志 Printer，量出每条消息的处理时长；超过阈值时采集主线程堆栈，
 * 经 BlockCanaryContext.onBlock 交给上层。
 */
public final class BlockCanary implements Printer {

    private static BlockCanary sInstance;

    private final BlockCanaryContext mContext;
    private final CpuSampler mCpuSampler;
    private final Handler mStackHandler;
    private final List<String> mStacks = new ArrayList<>();
    private long mStartMillis;
    private boolean mDispatching;
    private boolean mStarted;

    /**
     * Runs on the stack thread, reads the main thread's stack and reposts itself every max(100,
     * dump interval) ms until removed, so a long block collects several snapshots.
     */
    private final Runnable mStackDump = new Runnable() {
        @Override
        public void run() {
            StringBuilder sb = new StringBuilder();
            for (StackTraceElement e : Looper.getMainLooper().getThread().getStackTrace()) {
                sb.append(e.toString()).append("\n");
            }
            synchronized (mStacks) {
                mStacks.add(sb.toString());
            }
            mStackHandler.postDelayed(this, Math.max(100, mContext.provideDumpInterval()));
        }
    };

    private BlockCanary(BlockCanaryContext context) {
        mContext = context;
        // The sampling interval has a 100 ms floor, like the stack dump's.
        mCpuSampler = new CpuSamplerO(Math.max(100, context.provideDumpInterval()));
        // Dumps run on a separate thread so they can read the main thread's stack while that
        // thread is blocked.
        HandlerThread thread = new HandlerThread("apm-block-stack");
        thread.start();
        mStackHandler = new Handler(thread.getLooper());
    }

    public static synchronized BlockCanary install(Context context, BlockCanaryContext blockCanaryContext) {
        // Runs on every install call, so the latest context wins, while only the first call's
        // BlockCanaryContext is kept.
        BlockCanaryContext.init(context);
        if (sInstance == null) {
            sInstance = new BlockCanary(blockCanaryContext);
        }
        return sInstance;
    }

    public static synchronized BlockCanary get() {
        return sInstance;
    }

    public synchronized void start() {
        if (!mStarted) {
            mStarted = true;
            // Replaces any Printer already set on the main Looper.
            Looper.getMainLooper().setMessageLogging(this);
        }
    }

    public synchronized void stop() {
        if (mStarted) {
            mStarted = false;
            Looper.getMainLooper().setMessageLogging(null);
            mStackHandler.removeCallbacks(mStackDump);
            mCpuSampler.stop();
        }
    }

    public boolean isStarted() {
        return mStarted;
    }

    /**
     * Looper 在处理每条消息前后各打印一行（">>>>> Dispatching" / "<<<<< Finished"）。
     */
    @Override
    public void println(String x) {
        // With a debugger attached and stopWhenDebugging true, lines are ignored without touching
        // the dispatch state.
        if (mContext.stopWhenDebugging() && Debug.isDebuggerConnected()) {
            return;
        }
        // Only whether the line is the first or second of the pair matters, not the text of x.
        if (!mDispatching) {
            mStartMillis = System.currentTimeMillis();
            mDispatching = true;
            synchronized (mStacks) {
                mStacks.clear();
            }
            // With the default threshold of 1000 ms, the first dump comes at 800 ms and the next
            // at 1800 ms.
            mStackHandler.postDelayed(mStackDump, (long) (mContext.provideBlockThreshold() * 0.8f));
            mCpuSampler.start();
        } else {
            long endMillis = System.currentTimeMillis();
            mDispatching = false;
            mStackHandler.removeCallbacks(mStackDump);
            mCpuSampler.stop();
            // Strictly greater: with a 1000 ms threshold, a 1000 ms dispatch is not reported but a
            // 1001 ms dispatch is.
            if (endMillis - mStartMillis > mContext.provideBlockThreshold()) {
                List<String> stacks;
                synchronized (mStacks) {
                    // Copied under the lock so the dump thread cannot change the list while
                    // onBlock uses it.
                    stacks = new ArrayList<>(mStacks);
                }
                // Called on the main thread inside the Looper's logging, so slow work here delays
                // the next message.
                mContext.onBlock(mContext.ApplicationContext(),
                        BlockInfo.newInstance(mStartMillis, endMillis, mCpuSampler.getCpuRateInfo(), stacks));
            }
        }
    }
}
