/*
 * Creates and caches VideoLiveMediaPlayerImp instances keyed by a tag in the base class's player
 * map. preInitKit builds the SDK parameters and initializes the native AliVcMediaPlayer library
 * with the application context. createPlayer either returns the player already stored under the
 * tag with the new configuration applied, or builds a new player, applies the configuration and
 * display, and registers it under the tag.
 */
package com.nd.liveplay.core;

import android.content.Context;

import com.alivc.player.AliVcMediaPlayer;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.liveplay.core.config.VideoLiveSDKParamsImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.liveplay.common.LiveSdkDebugUtils;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayerManager;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

public class VideoLiveMediaPlayerManagerImp extends VideoLiveMediaPlayerManager<VideoLivePlayConfigurationImp> {

    private VideoLiveSDKParamsImp sdkParms;

    public VideoLiveMediaPlayerManagerImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void preInitKit(Context context) {
        // The built parameters are kept in sdkParms; the native library is initialized with the
        // application context rather than the caller's context.
        sdkParms = new VideoLiveSDKParamsImp.Builder()
                .setBusinessId("YOUR_BUSINESS_ID")
                .setAccessKeyId("YOUR_ACCESS_KEY_ID")
                .setAccessKeySecret("YOUR_ACCESS_KEY_SECRET")
                .build();

        //传入 Application 的context
        AliVcMediaPlayer.init(context.getApplicationContext());
    }

    @Override
    public VideoLiveMediaPlayer createPlayer(Context context, String tag, VideoLivePlayConfigurationImp config) throws BaseVideoLiveError {
        if (null == context) {
            throw new BaseVideoLiveError("when createPlayer, context is null");
        }
        VideoLiveMediaPlayer mediaPlayer;
        // A null or empty map and a tag not yet in the map both take the same create-and-register
        // path. Reusing a tag only replaces the configuration: the display and context from the
        // first creation are kept, so the context argument is ignored for an existing tag.
        if (null != getPlayerMap() && getPlayerMap().size() > 0) {

            if (getPlayerMap().containsKey(tag)) {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "找到了相同的VideoLiveMediaPlayer");
                mediaPlayer = getPlayer(tag);
                mediaPlayer.initVideoLivePlayConfiguration(config);
            } else {
                LiveSdkDebugUtils.logd(getClass().getSimpleName(), "没找到相同的VideoLiveMediaPlayer,创建一个");
                mediaPlayer = new VideoLiveMediaPlayerImp();
                // Configuration is applied before the display is created, then the player is
                // registered under the tag so the next call with that tag reuses it.
                mediaPlayer.initVideoLivePlayConfiguration(config);
                mediaPlayer.initVideoLiveDisplay(context);
                addVideoLiveMediaPlayer(tag, mediaPlayer);
            }
        } else {
            LiveSdkDebugUtils.logd(getClass().getSimpleName(), "没有找到了VideoLiveMediaPlayer,创建一个");
            mediaPlayer = new VideoLiveMediaPlayerImp();
            mediaPlayer.initVideoLivePlayConfiguration(config);
            mediaPlayer.initVideoLiveDisplay(context);
            addVideoLiveMediaPlayer(tag, mediaPlayer);
        }
        return mediaPlayer;
    }
}
