/*
 * Serves as the base of a media player that holds a display view T and a play configuration C.
 * Subclasses supply the lifecycle operations: display setup, play, pause, resume, stop, reset,
 * destroy, seek, speed and recording. The configuration must be installed through
 * initVideoLivePlayConfiguration before any play-path method, because those methods read it
 * directly. Four listener lists (error, state, network, SEI data) are kept here. onNetWorkChange
 * fans a network event out to the network listeners with a numeric type code.
 */
package com.nd.sdp.liveplay.common.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.core.view.VideoLiveDisplay;
import com.nd.sdp.liveplay.common.event.VideoLiveErrorListener;
import com.nd.sdp.liveplay.common.event.VideoLiveNetworkListener;
import com.nd.sdp.liveplay.common.event.VideoLiveSeiDataListener;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.sdp.liveplay.common.network.event.ConnectivityChanged;
import com.nd.sdp.liveplay.common.network.event.WifiSignalStrengthChanged;

import java.util.LinkedList;
import java.util.List;

/**
 * 播放器的基础类
 *
 * @param <T> 播放器的 VideoLiveDisplay，用来承载的view，以及进行一些预加载
 * @param <C> 播放参数
 */
public abstract class VideoLiveMediaPlayer<T extends VideoLiveDisplay, C extends VideoLivePlayConfiguration> {

    /**
     * Only subclass code assigns this field, so getVideoLiveDisplay returns null until a subclass
     * sets it.
     */
    protected T videoLiveDisplay;

    /**
     * This is set only by initVideoLivePlayConfiguration after a validity check. getDisplayPath,
     * setDisplayPath and changePlayPath dereference it, so calling them first throws
     * NullPointerException.
     */
    protected C videoLivePlayConfiguration;

    /**
     * Each list is a plain LinkedList with no synchronization. The add methods accept null and
     * duplicates. The remove methods drop only the first matching entry.
     */
    private List<VideoLiveErrorListener> videoLiveErrorListeners = new LinkedList<>();

    /**
     * State listeners live in this list, even though the field name says "Info"; the StateListener
     * accessors read and write it.
     */
    private List<VideoLiveStateListener> videoLiveInfoListeners = new LinkedList<>();

    private List<VideoLiveNetworkListener> videoLiveNetworkListeners = new LinkedList<>();

    private List<VideoLiveSeiDataListener> videoLiveSeiDataListeners = new LinkedList<>();

    /**
     * 构造函数，子类重写最好不要添加自己的构造函数
     */
    public VideoLiveMediaPlayer() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 初始化参数
     *
     * @param videoLivePlayConfiguration 设置好某个房间的播放参数
     */
    public void initVideoLivePlayConfiguration(C videoLivePlayConfiguration) throws BaseVideoLiveError {
        // An invalid configuration throws and leaves any earlier configuration in place. A null
        // argument throws NullPointerException here instead of BaseVideoLiveError.
        if (!videoLivePlayConfiguration.isValid()) {//检查参数有效性
            throw new BaseVideoLiveError("播放参数有误");
        }
        this.videoLivePlayConfiguration = videoLivePlayConfiguration;
    }


    public String getDisplayPath() {
        return videoLivePlayConfiguration.getPlayPath();
    }

    public void setDisplayPath(String mDisplayPath) {
        videoLivePlayConfiguration.setPlayPath(mDisplayPath);
    }

    /**
     * 初始化播放器的显示载体
     *
     * @param context
     * @throws BaseVideoLiveError
     */
    public abstract void initVideoLiveDisplay(@NonNull Context context) throws BaseVideoLiveError;

    /**
     * 初始化硬解码
     *
     * @param isUseHD
     * @throws BaseVideoLiveError
     */
    public abstract void enableHardwareAccelerate(boolean isUseHD) throws BaseVideoLiveError;

    /**
     * 播放
     *
     * @throws BaseVideoLiveError
     */
    public abstract void play() throws BaseVideoLiveError;

    /**
     * 暂停播放
     */
    public abstract void pause() throws BaseVideoLiveError;

    /**
     * 重置播放器
     */
    public abstract void reset() throws BaseVideoLiveError;

    /**
     * 回复播放进度
     *
     * @throws BaseVideoLiveError
     */
    public abstract void resume() throws BaseVideoLiveError;

    /**
     * 停止播放，等加载完毕后仍然可以播放
     *
     * @throws BaseVideoLiveError
     */
    public abstract void stop() throws BaseVideoLiveError;


    /**
     * 是否正在播放
     *
     * @return
     */
    public abstract boolean isPlaying();

    /**
     * 销毁播放器
     */
    public abstract void destoryPlayer() throws BaseVideoLiveError;


    public abstract int getDuration();

    public abstract int getCurrentPosition();

    /**
     * 更换播放地址
     *
     * @param playPath
     */
    public boolean changePlayPath(String playPath) {
        // Returns whatever the configuration's setPlayPath reports. setDisplayPath makes the same
        // call but discards the result.
        return videoLivePlayConfiguration.setPlayPath(playPath);
    }


    public T getVideoLiveDisplay() {
        return videoLiveDisplay;
    }


    public void onNetWorkChange(Object changedEvent) {
        // Iterates the live internal list. A listener that adds or removes network listeners from
        // inside its callback makes the LinkedList iterator throw ConcurrentModificationException.
        List<VideoLiveNetworkListener> videoLiveNetworkListeners_temp = getVideoLiveNetworkListeners();
        if (videoLiveNetworkListeners_temp != null) {
            for (VideoLiveNetworkListener listener : videoLiveNetworkListeners_temp) {
                if (listener != null) {
                    // The type code is 1 for ConnectivityChanged, 2 for WifiSignalStrengthChanged,
                    // and 0 for any other object, including null. It is recomputed for each
                    // listener but is the same every time.
                    int type = 0;
                    if (changedEvent instanceof ConnectivityChanged) {
                        type = 1;
                    } else if (changedEvent instanceof WifiSignalStrengthChanged) {
                        type = 2;
                    }
                    // The third argument is always null here.
                    listener.onNetworkChange(type, changedEvent, null);
                }
            }
        }
    }


    /**
     * Returns the internal list itself rather than a copy, so changes a caller makes alter who
     * receives events. The other list getters behave the same way.
     */
    public List<VideoLiveErrorListener> getVideoLiveErrorListeners() {
        return videoLiveErrorListeners;
    }

    public void addVideoLiveErrorListener(VideoLiveErrorListener videoLiveErrorListener) {
        this.videoLiveErrorListeners.add(videoLiveErrorListener);
    }

    public void removeVideoLiveErrorListener(VideoLiveErrorListener videoLiveErrorListener) {
        this.videoLiveErrorListeners.remove(videoLiveErrorListener);
    }

    public List<VideoLiveStateListener> getVideoLiveStateListeners() {
        return videoLiveInfoListeners;
    }

    public void addVideoLiveStateListener(VideoLiveStateListener videoLiveInfoListener) {
        this.videoLiveInfoListeners.add(videoLiveInfoListener);
    }

    public void removeVideoLiveStateListener(VideoLiveStateListener videoLiveInfoListener) {
        this.videoLiveInfoListeners.remove(videoLiveInfoListener);
    }

    public List<VideoLiveNetworkListener> getVideoLiveNetworkListeners() {
        return videoLiveNetworkListeners;
    }

    public void addVideoLiveNetworkListener(VideoLiveNetworkListener videoLiveNetworkListener) {
        this.videoLiveNetworkListeners.add(videoLiveNetworkListener);
    }

    public void removeVideoLiveNetworkListener(VideoLiveNetworkListener videoLiveNetworkListener) {
        this.videoLiveNetworkListeners.remove(videoLiveNetworkListener);
    }

    public C getVideoLivePlayConfiguration() {
        return videoLivePlayConfiguration;
    }


    /**
     * 如果是直播，什么都不做，如果是其他，需要实现下
     *
     * @param position
     * @throws BaseVideoLiveError
     */
    public abstract void seekTo(int position) throws BaseVideoLiveError;

    /**
     * 如果是直播，什么都不做，如果是其他，需要实现下
     *
     * @param play_speed
     * @throws BaseVideoLiveError
     */
    public abstract void setPlaySpeed(float play_speed) throws BaseVideoLiveError;

    /**
     * 如果是直播，什么都不做，如果是其他，需要实现下
     *
     * @param position
     * @throws BaseVideoLiveError
     */
    public abstract void seekTo(float position) throws BaseVideoLiveError;

    public List<VideoLiveSeiDataListener> getVideoLiveSeiDataListeners() {
        return videoLiveSeiDataListeners;
    }

    public void addVideoLiveSeiDataListener(VideoLiveSeiDataListener videoLiveSeiDataListener) {
        this.videoLiveSeiDataListeners.add(videoLiveSeiDataListener);
    }

    public void removeVideoLiveSeiDataListener(VideoLiveSeiDataListener videoLiveSeiDataListener) {
        this.videoLiveSeiDataListeners.remove(videoLiveSeiDataListener);
    }

    /**
     * 开始录像
     *
     * @param recordPath
     * @throws BaseVideoLiveError
     */
    public abstract void startRecord(String recordPath)
            throws BaseVideoLiveError;


    /**
     * 结束录像
     */
    public abstract void stopRecord();
}
