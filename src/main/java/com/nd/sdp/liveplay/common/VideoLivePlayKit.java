package com.nd.sdp.liveplay.common;

import android.content.Context;
import android.view.ViewGroup;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayerManager;
import com.nd.sdp.liveplay.common.core.config.VideoLivePlayConfiguration;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import org.json.JSONObject;

/**
 * 播放统一入口类
 */

public abstract class VideoLivePlayKit<VMPM extends VideoLiveMediaPlayerManager, PLAY extends VideoLivePlayConfiguration> {

    /**
     * Set by subclasses; the two concrete getters below treat null as not initialised instead of
     * throwing. Expected order of use is preInitKit, initKit, preview, then play and the other
     * controls.
     */
    protected VMPM mVideoLiveMediaPlayerManager;

    public VideoLivePlayKit() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过标识返回播放器
     *
     * @param playName
     * @return
     */
    public VideoLiveMediaPlayer getVideoLiveMediaPlayer(String playName) {
        // Returns null when no manager has been set, otherwise whatever the manager holds under
        // playName.
        return mVideoLiveMediaPlayerManager != null ? mVideoLiveMediaPlayerManager.getPlayer(playName) : null;
    }

    /**
     * 获取播放地址
     *
     * @param playName
     * @return
     */
    public String getDisplayPath(String playName) {
        // Unlike the getter above, a missing manager yields an empty string; when a manager is
        // set, the player it returns is dereferenced directly.
        return mVideoLiveMediaPlayerManager != null ? mVideoLiveMediaPlayerManager.getPlayer(playName).getDisplayPath() : "";
    }


    /**
     * 必须最先调用的api
     *
     * @param context
     */
    public abstract void preInitKit(Context context);

    /**
     * 第二步调用的api
     *
     * @param context
     */
    public abstract void initKit(Context context);

    /**
     * 预览播放器，即准备好播放器，准备好配置文件，然后等待调用播放
     *
     * @param context
     * @param playName               播放器标识名
     * @param livePlayConfiguration  播放参数
     * @param videoLayout            准备用来承载播放的view，例如FlowLayout，FramelLayout
     */
    public abstract void preview(Context context, String playName, PLAY livePlayConfiguration, ViewGroup videoLayout);

    /**
     * 进行播放
     *
     * @param playName
     * @throws BaseVideoLiveError
     */
    public abstract void play(String playName) throws BaseVideoLiveError;

    /**
     * 暂停播放
     *
     * @param playName
     * @throws BaseVideoLiveError
     */
    public abstract void pause(String playName) throws BaseVideoLiveError;

    /**
     * 从暂停中回复播放
     *
     * @param playName
     * @throws BaseVideoLiveError
     */
    public abstract void resume(String playName) throws BaseVideoLiveError;

    /**
     * 从播放状态停止播放，但是还可以接着播放
     *
     * @param playName
     * @throws BaseVideoLiveError
     */
    public abstract void stop(String playName) throws BaseVideoLiveError;

    /**
     * 彻底销毁Player
     *
     * @param playName
     * @throws BaseVideoLiveError
     */
    public abstract void destory(String playName) throws BaseVideoLiveError;

    /**
     * 重置Player，不释放资源
     *
     * @param playName
     * @throws BaseVideoLiveError
     */
    public abstract void reset(String playName) throws BaseVideoLiveError;

    /**
     * 直播无法跳帧跳秒
     *
     * @param playName
     * @param position
     */
    public abstract void seekTo(String playName, int position);

    /**
     * Float variant of the seek above; the same rule applies, that live streams cannot seek.
     */
    public abstract void seekTo(String playName, float position);

    /**
     * 直播无法变速
     * @param playName
     * @param speed
     * @throws BaseVideoLiveError
     */
    public abstract void setPlaySpeed(String playName, float speed) throws BaseVideoLiveError;

    /**
     * Current position and total length of the named player; the unit is set by the
     * implementation.
     */
    public abstract int getCurrentPosition(String playName);

    public abstract int getDuration(String playName);



    /**
     * 更换播放地址
     *
     * @param playName
     * @param playPath
     */
    public abstract void changeDisplayPath(String playName, String playPath);



    /**
     * 获取Sdk的版本以及对应的分支
     *
     * @return
     */
    public abstract JSONObject getSdkVersion();


}
