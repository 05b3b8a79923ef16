/*
 * Runs one caller-supplied TimerTask every five seconds, after a five-second first delay, through
 * a shared instance. Starting again cancels the previous timer first.
 */
package com.nd.pad.iclassroom.write.support.utils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 每隔一段时间保存数据，数据恢复的工具类
 */
public class RecoverDataUtil {
    private static RecoverDataUtil instance = null;
    private static final int TIME_SAVE_TASK = 5 * 1000;

    public RecoverDataUtil() {

    }

    public static RecoverDataUtil getInstance() {
        if (instance == null) {
            instance = new RecoverDataUtil();
        }
        return instance;
    }


    /**
     * 开始定时存储以恢复数据
     *
     * @param task 定时调度任务
     */
    public void startRecover(TimerTask task) {
        //关闭之前的存储数据
        stopRecover();

        // A cancelled Timer cannot be reused, so each start creates a new one. A TimerTask also
        // cannot be scheduled twice, so callers must pass a fresh task each time.
        if (timer == null) {
            timer = new Timer();
        }

        if (task != null) {
            timer.schedule(task, TIME_SAVE_TASK, TIME_SAVE_TASK);
        }
    }

    /**
     * 结束定时数据存储
     */
    public void stopRecover() {
        if (timer != null) {
            // cancel discards every scheduled run, though a run already in progress finishes.
            timer.cancel();
            timer = null;
        }
    }

    private Timer timer;
}
