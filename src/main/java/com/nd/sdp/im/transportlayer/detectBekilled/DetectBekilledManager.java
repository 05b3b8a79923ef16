/*
 * Detects, across process restarts, whether the process was silently stopped, and keeps the
 * verdict in shared preferences. startCheckAlive runs checkTask once on its own executor.
 * checkTask compares the stored alive timestamp with now, bumps a stored suspect counter and, at
 * the threshold, sets a stored flag. It then schedules resetTask on a single-thread scheduler,
 * which rewrites the alive timestamp every five minutes and clears counter and flag once two hours
 * have passed since the check. checkAlive only reads the stored flag and reports it through the
 * callback on another executor.
 */
package com.nd.sdp.im.transportlayer.detectBekilled;

import android.content.Context;

import com.nd.sdp.trantor.core.util.NamedThreadFactory;
import com.nd.sdp.trantor.core.util.ThreadPools;
import com.nd.sdp.im.transportlayer.Utils.TransportCommonSharedPrefUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * IM 进程被杀探测管理工具类
 *
 * <p>
 *     进程被杀探测的方案：
 *     进程存活时每5分钟写一次最新活过来时间；启动检测时，若当前时间与最新活过来时间相差超过10分钟，
 *     假被杀次数累计+1，累计达5次则标记为假被杀。
 * </p>
 *
 * <p>流程：</p>
 * <ol>
 *     <li>每5分钟写入最新活过来时间
 *     </li>
 *     <li>当前时间、最新活过来时间，相差超过10分钟，假被杀次数累计+1
 *     </li>
 *     <li>假被杀次数累计达5次，标记为假被杀，同时清零假被杀次数
 *     </li>
 *     <li>距上次检测超过2小时后，重置假被杀次数和假被杀标志
 *     </li>
 * </ol>
 */

public class DetectBekilledManager
{
    /**
     * Implementations are called on the check-alive executor thread, not on the thread that called
     * checkAlive.
     */
    public interface IDetectBekilledCallback
    {
        /**
         * 是否是假的bekilled
         *
         * @param isFakeBeKilled true:是假bekilled，false:不是假
         */
        void onDetectBeKilled(boolean isFakeBeKilled);
    }

    /**
     * Created lazily by getInstance; the Context passed on any later call is ignored.
     */
    private static DetectBekilledManager instance;

    /**
     * 最后一次活过来时间
     *
     * <p>每5分钟写一次当前时间</p>
     */
    private final static String aliveTimeKey = "lastAliveHeartBeatTime";
    /**
     * 疑似被杀次数
     */
    private final static String suspectCountKey = "suspectBeKilledCount";

    /**
     * 最后一次探测结果
     *
     * @see {@link IDetectBekilledCallback#onDetectBeKilled(boolean)}
     * @see {@link DetectBekilledManager#checkAlive(IDetectBekilledCallback)}
     */
    private final static String beKilledKey = "lastDetectBeKilled";

    /**
     * 距最后一次活过来时间超过10分钟，认为疑似被杀
     */
    private final long aliveTimeoutMs = 10 * 60 * 1000L;
    /**
     * 疑似杀次数累计达到这个阀值，标记为是杀
     */
    private final long suspectKillThreshold = 5;
    /**
     * 每5分钟标记一次存活
     */
    private final long checkIntervalMs = 5 * 60 * 1000L;

    /**
     * 距上次检测超过该时长后，重置假被杀相关标志
     */
    private final long resetWindowMs = 2 * 60 * 60 * 1000L;

    /**
     * Wall-clock time of the single detection run. checkTask writes it and each resetTask run
     * reads it to measure the two-hour reset window.
     */
    private long lastCheckTime = 0L;

    /**
     * Set by the first call to startCheckAlive, so the check task is queued only once.
     */
    private final AtomicBoolean checkStarted = new AtomicBoolean(false);

    private Context appContext;

    public static DetectBekilledManager getInstance(Context context)
    {
        if (instance == null)
        {
            synchronized (DetectBekilledManager.class)
            {
                if (instance == null)
                {
                    instance = new DetectBekilledManager(context);
                }
            }
        }
        return instance;
    }

    private DetectBekilledManager(Context context)
    {
        // Keeps only the application context, so the singleton does not hold on to a shorter-lived
        // context passed in by the caller.
        appContext = context.getApplicationContext();
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public void startCheckAlive()
    {
        //只能开始检测一次
        if (checkStarted.compareAndSet(false, true))
        {
            // The compareAndSet guard means repeated or concurrent calls queue checkTask at most
            // once per instance, so the counter moves at most once per process start.
            startExecutor.execute(checkTask);
        }
    }

    /**
     * 检测进程是否被杀
     * @param onCheck 结果回调处理
     */
    public void checkAlive(IDetectBekilledCallback onCheck)
    {
        checkAliveExecutor.execute(new Runnable()
        {
            {
                if (Boolean.FALSE)
                {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run()
            {
                // Reports the stored verdict only and does not run detection; it yields false when
                // no verdict has been stored yet.
                boolean isKilled = TransportCommonSharedPrefUtils.getBoolean(appContext, beKilledKey, false);
                onCheck.onDetectBeKilled(isKilled);
            }
        });
    }

    //进程保活探测器
    private Runnable checkTask = new Runnable()
    {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run()
        {
            lastCheckTime = System.currentTimeMillis();
            // This read must happen before resetTask first runs, because that task overwrites this
            // key at once. A missing key gives 0, so the very first run ever counts as a suspect.
            long lastTime = TransportCommonSharedPrefUtils.getLong(appContext, aliveTimeKey, 0);
            //相差超过10分钟，假杀
            if (lastCheckTime - lastTime > aliveTimeoutMs)
            {
                // Example: a stored count of 4 and a 15-minute gap give 5, which reaches the
                // threshold of 5.
                int suspectCount = TransportCommonSharedPrefUtils.getInt(appContext, suspectCountKey, 0) + 1;
                //假被杀次数累计达5 次，标记为假被杀
                if (suspectCount >= suspectKillThreshold)
                {
                    //被判定为假被杀后，在该标识被重置之前一直为true
                    TransportCommonSharedPrefUtils.saveBoolean(appContext, beKilledKey, true);
                    // The counter restarts from zero, while the flag stays true until resetTask
                    // clears it.
                    TransportCommonSharedPrefUtils.saveInt(appContext, suspectCountKey, 0);
                }
                else
                {
                    TransportCommonSharedPrefUtils.saveInt(appContext, suspectCountKey, suspectCount);
                }
            }

            // The initial delay of 0 writes a fresh alive timestamp right after the check, then
            // again every five minutes; the next start measures its gap from the last such write.
            detectScheduler.scheduleAtFixedRate(resetTask, 0, checkIntervalMs, TimeUnit.MILLISECONDS);
        }
    };

    /**
     * 每5分钟标记自己还活着
     */
    private Runnable resetTask = new Runnable()
    {
        {
            if (Boolean.FALSE)
            {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void run()
        {
            long now = System.currentTimeMillis();
            TransportCommonSharedPrefUtils.saveLong(appContext, aliveTimeKey, now);
            int similarKillCount = TransportCommonSharedPrefUtils.getInt(appContext, suspectCountKey, 0);
            boolean isKilled = TransportCommonSharedPrefUtils.getBoolean(appContext, beKilledKey, false);
            //隔一段时间后，重置假被杀相关标志到初始状态
            if ((similarKillCount > 0 || isKilled) && (now - lastCheckTime > resetWindowMs))
            {
                // Counter and flag are cleared together on the first tick more than two hours
                // after the check. checkTask does not run again in this process, so after this
                // clear both stay at their defaults.
                TransportCommonSharedPrefUtils.saveInt(appContext, suspectCountKey, 0);
                TransportCommonSharedPrefUtils.saveBoolean(appContext, beKilledKey, false);
            }
        }
    };

    //读取被杀标志
    private ExecutorService checkAliveExecutor = ThreadPools.getInstance().newExecutor("check-alive");

    /**
     * A single thread runs resetTask, so its read-then-write steps never overlap each other.
     */
    private ScheduledExecutorService detectScheduler = Executors
            .newSingleThreadScheduledExecutor(new NamedThreadFactory("detect-dead", 5));

    //启动被杀探测
    private ExecutorService startExecutor = ThreadPools.getInstance().newExecutor("start-check-alive");
}
