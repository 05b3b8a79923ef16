/*
 * Records the media player's lifecycle state as an int, together with a started flag and cached
 * current and total times, and answers through its enable methods which player operations are
 * allowed in that state. Callers set the state through setCurrentState, and the enable methods
 * only read it. The state constants count up from MP_UNKNOWN at -1, so idle is 0, prepared 3,
 * started 4, paused 5, stopped 6, playback completed 7, end 8 and error 9. MPEventHandler reads
 * the times to detect an early finish and sets the started flag on the first buffering report.
 */
package com.nd.sdp.ele.android.video.engine.mp;

import com.nd.sdp.imapp.fix.Hack;

/**
 * MediaPlayer 状态记录，以及各状态下可调用的操作。
 */
public class MPState {

    /**
     * 未使用
     */
    public static final int MP_UNUSED          = -2;
    /**
     * 未知
     */
    public static final int MP_UNKNOWN         = -1;

    /**
     * 空闲
     */
    public static final int MP_IDLE               = MP_UNKNOWN + 1;
    /**
     * 已初始化
     */
    public static final int MP_INITIALIZED        = MP_UNKNOWN + 2;
    /**
     * 准备中
     */
    public static final int MP_PREPARING          = MP_UNKNOWN + 3;
    /**
     * 已准备
     */
    public static final int MP_PREPARED           = MP_UNKNOWN + 4;
    /**
     * 已开始
     */
    public static final int MP_STARTED            = MP_UNKNOWN + 5;
    /**
     * 暂停
     */
    public static final int MP_PAUSED             = MP_UNKNOWN + 6;
    /**
     * 停止
     */
    public static final int MP_STOPPED            = MP_UNKNOWN + 7;
    /**
     * 播放完成
     */
    public static final int MP_PLAYBACK_COMPLETED = MP_UNKNOWN + 8;
    /**
     * 播放结束
     */
    public static final int MP_END                = MP_UNKNOWN + 9;
    /**
     * 播放出错
     */
    public static final int MP_ERROR              = MP_UNKNOWN + 10;

    /**
     * 重置
     */
    public static final int MP_NEED_RESET      = MP_UNKNOWN + 11;
    /**
     * 强制暂停
     */
    public static final int MP_FORCE_PAUSED    = MP_UNKNOWN + 12;
    /**
     * 播放指定位置
     */
    public static final int MP_NEED_SEEK       = MP_UNKNOWN + 13;

    /**
     * 播放相关信息
     */
    public class MPInfo {
        /**
         * 缓冲开始
         */
        public static final int MP_STARTED_BUFFERING_START = MP_UNKNOWN + 12;

        /**
         * 缓冲结束
         */
        public static final int MP_STARTED_BUFFERING_END   = MP_UNKNOWN + 13;

        /**
         * 视频输出
         */
        public static final int MP_STARTED_VIDEO_OUTPUT    = MP_UNKNOWN + 14;

        /**
         * MPInfo is an inner class, so building one needs an enclosing MPState instance, while its
         * constants can be read without one.
         */
        public MPInfo() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * 播放器当前状态
     */
    private int mCurrentState = MP_UNKNOWN;

    /**
     * 是否已经被播放过
     */
    private boolean mStartPlayed = false;

    /**
     * 当前播放时间
     */
    private int currentTime;

    /**
     * 总时间
     */
    private int totalTime;


    public MPState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取当前播放状态
     *
     * @return 播放状态
     */
    public int getCurrentState() {
        // Stays MP_UNKNOWN (-1) until a caller sets it.
        return mCurrentState;
    }

    /**
     * 设置当前播放状态
     *
     * @param currentState 播放状态
     */
    public void setCurrentState(int currentState) {
        this.mCurrentState = currentState;
    }

    /**
     * 可用的reset方法
     */
    public boolean enableReset() {
        // Reset is allowed in every state.
        return true;
    }

    /**
     * 可用的setDataSource方法
     */
    public boolean enableSetDataSource() {
        // Only IDLE (0) allows a data source; INITIALIZED and every later state return false.
        boolean result = mCurrentState == MP_IDLE;
        return result;
    }

    /**
     * 可用的getCurrentPosition方法
     */
    public boolean enableGetCurrentPosition() {
        // Both the state and the started flag must hold, so before the first buffering report
        // position reads are refused even in STARTED.
        boolean result = (mCurrentState == MP_STARTED || mCurrentState == MP_PAUSED || mCurrentState == MP_PLAYBACK_COMPLETED) && mStartPlayed;
        return result;
    }

    /**
     * 可用的getDuration方法
     */
    public boolean enableGetDuration() {
        // Duration is readable once prepared, including the started, paused and completed states.
        boolean result = mCurrentState == MP_PREPARED || mCurrentState == MP_STARTED || mCurrentState == MP_PAUSED || mCurrentState == MP_PLAYBACK_COMPLETED;
        return result;
    }

    /**
     * 可用的getVideoHeight方法
     */
    public boolean enableGetVideoHeight() {
        // Width, height, audio stream type and release are allowed in every state, and the stream
        // argument is not consulted.
        boolean result = true;
        return result;
    }

    /**
     * 可用的getVideoWidth方法
     */
    public boolean enableGetVideoWidth() {
        boolean result = true;
        return result;
    }

    /**
     * 可用的setAudioStreamType方法
     */
    public boolean enableSetAudioStreamType(int stream) {
        boolean result = true;
        return result;
    }

    /**
     * 可用的pause方法
     */
    public boolean enablePause() {
        // Pause needs STARTED and the started flag; PAUSED or COMPLETED return false.
        boolean result = mCurrentState == MP_STARTED && mStartPlayed;
        return result;
    }

    /**
     * 可用的start方法
     */
    public boolean enableStart() {
        // Start is not allowed from STARTED or STOPPED; after a stop the player must pass
        // enablePrepare, which accepts STOPPED, before starting again.
        boolean result = mCurrentState == MP_PREPARED || mCurrentState == MP_PLAYBACK_COMPLETED || mCurrentState == MP_PAUSED;
        return result;
    }

    /**
     * 可用的stop方法
     */
    public boolean enableStop() {
        // Stop is allowed from prepared, started, paused and completed, the same four states that
        // allow getDuration.
        boolean result = mCurrentState == MP_STARTED || mCurrentState == MP_PAUSED
                || mCurrentState == MP_PREPARED || mCurrentState == MP_PLAYBACK_COMPLETED;
        return result;
    }

    /**
     * 可用的seekTo方法
     */
    public boolean enableSeekTo() {
        // Seeking uses the same four states as getDuration and stop.
        boolean result = mCurrentState == MP_PREPARED || mCurrentState == MP_STARTED || mCurrentState == MP_PAUSED || mCurrentState == MP_PLAYBACK_COMPLETED;
        return result;
    }

    /**
     * 可用的prepare方法
     */
    public boolean enablePrepare() {
        // Prepare is allowed only from INITIALIZED (1) or STOPPED (6).
        boolean result = mCurrentState == MP_INITIALIZED || mCurrentState == MP_STOPPED;
        return result;
    }

    /**
     * 可用的release方法
     */
    public boolean enableRelease() {
        boolean result = true;
        return result;
    }

    /**
     * 可用的setDisplay方法
     */
    public boolean enableSetDisplay() {
        // Every state except STOPPED and END passes, including UNKNOWN and ERROR.
        boolean result = (mCurrentState != MP_STOPPED && mCurrentState != MP_END);
        return result;
    }


    /**
     * 开始播放后才可操作
     *
     * @return 是否可用
     */
    public boolean enableSetSpeed() {
        // Only IDLE and STOPPED are refused, so UNKNOWN (-1), PREPARING and ERROR all pass.
        boolean result = (mCurrentState != MP_IDLE && mCurrentState != MP_STOPPED);
        return result;
    }


    /**
     * 返回播放状态
     *
     * @return 播放状态
     */
    public boolean isStartPlayed() {
        return mStartPlayed;
    }


    /**
     * 设置播放状态
     *
     * @param started 是否已经开始播放
     */
    public void setStartPlayed(boolean started) {
        this.mStartPlayed = started;
    }


    /**
     * 获取当前播放时间
     *
     * @return 当前播放时间
     */
    public int getCurrentTime() {
        return currentTime;
    }


    /**
     * 设置当前播放时间
     *
     */
    public void setCurrentTime(int courrentTime) {
        this.currentTime = courrentTime;
    }


    /**
     * 获取总时间
     *
     * @return 总时间
     */
    public int getTotalTime() {
        return totalTime;
    }


    /**
     * 设置总时间
     *
     * @param totalTime 总时间
     */
    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    /**
     * 播放器是否正在播放
     *
     * @return 播放器是否正在播放
     */
    public boolean isPlaying() {
        // Only STARTED counts as playing; PAUSED returns false even when the started flag is set.
        return MP_STARTED == mCurrentState;
    }

    @Override
    public String toString() {
        return "当前状态 --> " + getCurrentStateDesc();
    }

    public String getCurrentStateDesc() {
        // The description starts empty, so FORCE_PAUSED, NEED_SEEK and any value outside the
        // listed constants return an empty string.
        String desc = "";
        switch (mCurrentState) {
            case MP_ERROR:
                desc = "出错";
                break;
            case MP_END:
                desc = "结束";
                break;
            case MP_FORCE_PAUSED:
                break;
            case MP_IDLE:
                desc = "空闲";
                break;
            case MP_INITIALIZED:
                desc = "已始化";
                break;
            case MP_NEED_RESET:
                desc = "重置";
                break;
            case MP_NEED_SEEK:
                break;
            case MP_PAUSED:
                desc = "已暂停";
                break;
            case MP_PLAYBACK_COMPLETED:
                desc = "已播放完成";
                break;
            case MP_PREPARED:
                desc = "已准备";
                break;
            case MP_PREPARING:
                desc = "准备中";
                break;
            case MP_STARTED:
                desc = "已开始";
                break;
            case MP_STOPPED:
                desc = "已停止";
                break;
            case MP_UNKNOWN:
                desc = "未知";
                break;
            case MP_UNUSED:
                desc = "未使用";
                break;
            default:
        }
        return desc;
    }
}
