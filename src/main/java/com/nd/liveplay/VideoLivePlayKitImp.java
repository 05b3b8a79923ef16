/*
 * Exposes a set of playback controls, each keyed by a player name, on top of one shared
 * VideoLiveMediaPlayerManagerImp that preInitKit creates and initKit initializes. Every control
 * looks the named player up in that manager and forwards one call to it. A missing player is
 * logged and skipped, and most methods log a BaseVideoLiveError instead of passing it on. preview
 * creates a player, places its display view into the given container, and then restarts playback.
 */
package com.nd.liveplay;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.nd.liveplay.core.VideoLiveMediaPlayerManagerImp;
import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.liveplay.common.LiveSdkDebugUtils;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.core.view.VideoLiveDisplay;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoLivePlayKitImp extends VideoLivePlayKit<VideoLiveMediaPlayerManagerImp, VideoLivePlayConfigurationImp> {

    public VideoLivePlayKitImp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void preInitKit(Context context) {
        // The manager is created only here, so preInitKit must run before initKit and before any
        // lookup. Methods that do not check the field for null would otherwise dereference null.
        mVideoLiveMediaPlayerManager = new VideoLiveMediaPlayerManagerImp();
        mVideoLiveMediaPlayerManager.preInitKit(context);
    }

    @Override
    public void initKit(Context context) {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "initKit");
        mVideoLiveMediaPlayerManager.init(context);
    }

    @Override
    public JSONObject getSdkVersion(){
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject("{\"version\": \"2.2.0\",\"sdk_name\": \"aliyun\"}");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public void preview(Context context, String playName, VideoLivePlayConfigurationImp configuration, ViewGroup viewGroupPlayer) {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "preview");
        try {
            // A null player ends the call with only a log line. Any BaseVideoLiveError from here
            // to the end of the method is caught below and logged, so it never reaches the caller.
            VideoLiveMediaPlayer livePlayer = mVideoLiveMediaPlayerManager.createPlayer(context, playName, configuration);

            if (livePlayer == null) {
                LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "没有找到LiveMediaPlayer");
                return;
            }

            VideoLiveDisplay videoLiveDisplay = livePlayer.getVideoLiveDisplay();
            if (videoLiveDisplay != null) {
                ViewParent textureParent = videoLiveDisplay.getDisplayView().getParent();
                // A display view with no parent is attached to the new container and nothing else
                // happens. The player is not reset or started on this branch.
                if (textureParent == null) {
                    viewGroupPlayer.addView(videoLiveDisplay.getDisplayView());
                } else {
                    ViewGroup oldParent = null;
                    if (textureParent instanceof ViewGroup) {
                        oldParent = (ViewGroup) textureParent;
                    }

                    // If the current parent is not a ViewGroup, the method returns without moving
                    // the view or restarting playback.
                    if (oldParent == null) {
                        return;
                    }
                    // Containers are compared by identity. The view is moved only when the new
                    // container is a different object from the current parent.
                    if (oldParent != viewGroupPlayer) {
                        // This clears every child of the old container, not only the display view.
                        // A ViewGroup holds at most one parent per child, so the view must be
                        // detached before addView can succeed.
                        oldParent.removeAllViews();
                        viewGroupPlayer.addView(videoLiveDisplay.getDisplayView());
                    }

                    // Reset and play run on every reparenting path, including when the container
                    // is unchanged. Calling preview again with the same container therefore
                    // restarts playback.
                    livePlayer.reset();
                    livePlayer.play();
                }
            } else {
                LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "没有找到VideoLiveDisplay");
            }
        } catch (BaseVideoLiveError baseVideoLiveError) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), baseVideoLiveError);
        }
    }

    @Override
    public void play(String playName) {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "play");
        try {
            // Each control in this class follows the same pattern. It looks the player up by name,
            // logs and returns when none is registered, and logs any BaseVideoLiveError. pause,
            // setPlaySpeed and resume declare that exception, but in the shown code it is caught
            // inside them.
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);
            if (player == null){
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "play player is null...");
                return;
            }
            player.play();
        } catch (BaseVideoLiveError baseVideoLiveError) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), baseVideoLiveError);
        }
    }

    @Override
    public void pause(String playName) throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "pause");
        try {
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);
            if (player == null){
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "pause player is null...");
                return;
            }
            player.pause();
        } catch (BaseVideoLiveError baseVideoLiveError) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), baseVideoLiveError);
        }
    }

    /**
     * Java picks this overload for a float argument and the int overload below for an int. For
     * example, seekTo(name, 0.5f) lands here and seekTo(name, 5000) lands there. The value is
     * forwarded unchanged to the matching seekTo on the player.
     */
    @Override
    public void seekTo(String playName, float progress) {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "seekTo");
        try {
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);
            if (player == null) {
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "seekTo player is null...");
                return;
            }
            player.seekTo(progress);
        } catch (BaseVideoLiveError baseVideoLiveError) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), baseVideoLiveError);
        }
    }

    @Override
    public void seekTo(String playName, int position) {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "seekTo");
        try {
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);
            if (player == null){
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "seekTo player is null...");
                return;
            }
            player.seekTo(position);
        } catch (BaseVideoLiveError baseVideoLiveError) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), baseVideoLiveError);
        }
    }

    @Override
    public void setPlaySpeed(String playName, float playSpeed) throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "setPlaySpeed");
        try {
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);
            if (player == null){
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "setPlaySpeed player is null...");
                return;
            }
            player.setPlaySpeed(playSpeed);
        } catch (BaseVideoLiveError baseVideoLiveError) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), baseVideoLiveError);
        }
    }

    @Override
    public void resume(String playName) throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "resume");
        try {
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);
            if (player == null){
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "resume player is null...");
                return;
            }
            player.resume();
        } catch (BaseVideoLiveError baseVideoLiveError) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), baseVideoLiveError);
        }
    }

    @Override
    public void stop(String playName) {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "stop");
        try {
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);
            if (player == null){
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "stop player is null...");
                return;
            }
            // stop is forwarded only while the player reports that it is playing. A paused or idle
            // player is left as it is.
            if (player.isPlaying()) {
                player.stop();
            }
        } catch (BaseVideoLiveError baseVideoLiveError) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), baseVideoLiveError);
        }
    }

    @Override
    public void destory(String playName) throws BaseVideoLiveError {
        LiveSdkDebugUtils.logd(this.getClass().getSimpleName(), "destory");
        // This method checks the manager for null, so it is a no-op if preInitKit never ran.
        if (mVideoLiveMediaPlayerManager != null){
            // A non-empty name removes just that player. A null or empty name tears down the whole
            // manager instead. For example, destory("") and destory(null) both reach destory().
            if (playName != null && playName.length() > 0) {
                mVideoLiveMediaPlayerManager.removePlayer(playName);
            }else {
                mVideoLiveMediaPlayerManager.destory();
            }
        }
    }

    @Override
    public void reset(String playName) throws BaseVideoLiveError {
        try {
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);
            if (player == null) {
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "reset player is null...");
                return;
            }
            player.reset();
        } catch (BaseVideoLiveError baseVideoLiveError) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), baseVideoLiveError);
        }
    }

    /**
     * Unlike the controls above, this has no try block and no null check on the manager. A missing
     * player yields 0, which callers cannot tell apart from a player that reports a duration of 0.
     */
    @Override
    public int getDuration(String playName) {
        int duration = 0;

        VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);
        if (player == null) {
            LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "getDuration player is null...");
            return duration;
        }

        return player.getDuration();
    }

    @Override
    public int getCurrentPosition(String playName) {
        int currentPosition = 0;
        // This method guards the manager for null, so it returns 0 both before preInitKit and when
        // no player has that name.
        if (mVideoLiveMediaPlayerManager != null){
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);

            if (player == null) {
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "getCurrentPosition player is null...");
                return currentPosition;
            }

            return player.getCurrentPosition();
        }else {
            return currentPosition;
        }
    }

    @Override
    public void changeDisplayPath(String playName,String value){
        // The value is passed to setDisplayPath on the named player. When the manager or the
        // player is absent, the call does nothing beyond the log line.
        if (mVideoLiveMediaPlayerManager != null) {
            VideoLiveMediaPlayer player = mVideoLiveMediaPlayerManager.getPlayer(playName);

            if (player == null) {
                LiveSdkDebugUtils.loges(this.getClass().getSimpleName(), "changeDisplayPath player is null...");
                return;
            }
            player.setDisplayPath(value);
        }
    }
}
