/*
 * Keeps one background-play setting per app id, created on first use by get and shared by every
 * caller that passes the same id, so a change made through a setter is seen by later lookups. A
 * new or reset instance lets audio keep playing in the background and pauses video; isBgPlay picks
 * the audio or the video flag by the caller's media type.
 */
package com.nd.sdp.ele.android.video.common.config;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 配置是否所有视频都进行后台播放
 *
 */
public class BgPlayConfig {

    /**
     * Registry keyed by app id; the HashMap also accepts a null id as a key, and nothing
     * synchronizes access to it.
     */
    private static final Map<String, BgPlayConfig> sConfigs = new HashMap<>();
    private boolean isVideoBgPlay;
    private boolean isAudioBgPlay;

    private BgPlayConfig() {
        isVideoBgPlay = false;
        isAudioBgPlay = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the stored config for the id, or a new one with the defaults; the put runs in both
     * cases, re-storing the same instance when one was found.
     */
    public static BgPlayConfig get(String appId) {
        BgPlayConfig config = sConfigs.get(appId);
        if (config == null) {
            config = new BgPlayConfig();
        }
        sConfigs.put(appId, config);
        return config;
    }

    /**
     * 音频后台播放
     * @param isBgPlay true后台播放，false后台暂停
     */
    public void setAudioBgPlay(boolean isBgPlay) {
        this.isAudioBgPlay = isBgPlay;
    }

    /**
     * 视频后台播放
     * @param isBgPlay true后台播放，false后台暂停
     */
    public void setVideoBgPlay(boolean isBgPlay) {
        this.isVideoBgPlay = isBgPlay;
    }

    /**
     * 音频是否后台播放
     * @return true后台播放，false后台暂停
     */
    public boolean isAudioBgPlay() {
        return isAudioBgPlay;
    }

    /**
     * 视频是否后台播放
     * @return true后台播放，false后台暂停
     */
    public boolean isVideoBgPlay() {
        return isVideoBgPlay;
    }

    /**
     * 重置，默认视频后台暂停，音频后台播放
     */
    public void resetState() {
        isVideoBgPlay = false;
        isAudioBgPlay = true;
    }

    /**
     * 是否后台播放
     * @param isAudio true为音频播放，false为视频播放
     * @return true后台播放，false后台暂停
     */
    public boolean isBgPlay(boolean isAudio) {
        // Example: with the defaults, isBgPlay(true) returns true and isBgPlay(false) returns
        // false.
        if ((isAudio && isAudioBgPlay()) || (!isAudio && isVideoBgPlay())) {
            return true;
        } else {
            return false;
        }
    }
}
