/*
 * Toggles playback of one audio file at a time on the shared AudioRecordPlayer singleton and
 * animates an ImageView while it plays. playOrStop either stops the path that is already playing,
 * or stops and starts another one. The player's callbacks record the playing path and effect view
 * on start and clear them on stop or completion. mPlayingPath is the shared state that isPlaying
 * reads. release stops the player and drops both references.
 */
package com.nd.richeditor.utils;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.android.common.widget.player.AudioRecordPlayerConfig;
import com.nd.android.common.widget.player.PlayerCallBack;
import com.nd.app.factory.zjyx.R;

import java.io.File;

public class MultiAudioPlayerHelper {
    /**
     * Path currently playing; null or empty means idle. stopPlay sets it to empty, while the
     * player callbacks set it to null.
     */
    private String mPlayingPath;
    private ImageView mEffectView;

    public MultiAudioPlayerHelper() {
    }


    public void release() {
        mPlayingPath = null;
        mEffectView = null;
        AudioRecordPlayer.INSTANCE.stop();
    }


    /**
     * Returns true only when a new playback was requested. A missing file shows a toast and
     * returns false. A path equal to the current one (ignoring case) is stopped and returns false.
     */
    public boolean playOrStop(Context pContext, final String pPlayingPath, final ImageView effectView) {
        if (TextUtils.isEmpty(pPlayingPath) || !new File(pPlayingPath).exists()) {
            ToastUtils.display(R.string.richeditor_audio_recore_file_not_exist);
            return false;
        }else if (pPlayingPath.equalsIgnoreCase(mPlayingPath)) {//停止播放
            stopPlay();
            return false;
        }else{
            stopPlay();//重新播放
            play(pContext,pPlayingPath,effectView);
            return true;
        }
    }

    private void play(Context pContext, final String pPlayingPath, final ImageView effectView){
        AudioRecordPlayerConfig mConfig = new AudioRecordPlayerConfig.Builder()
                .setAudioRecordPlayerCallback(new PlayerCallBack() {
                    @Override
                    public void onPlayerStart() {
                        // State is recorded only once the player reports start, so isPlaying stays
                        // false if playback never begins.
                        mPlayingPath = pPlayingPath;
                        mEffectView = effectView;
                        startAudioAnimation();
                    }

                    @Override
                    public void onPlayerStop() {
                        mPlayingPath = null;
                        stopAudioAnimation();
                    }

                    @Override
                    public void onPlayerPause() {

                    }

                    @Override
                    public void onPlayerCompletion() {
                        mPlayingPath = null;
                        stopAudioAnimation();
                    }

                    @Override
                    public void onPlayModeChange() {

                    }
                }).build();
        AudioRecordPlayer.INSTANCE.playVoice(pContext,pPlayingPath,mConfig);
    }




    private void startAudioAnimation(){
        if(mEffectView!=null){
            // Clearing the background first makes setBackgroundResource reload the animation list
            // even if the same resource id was already set.
            mEffectView.setBackgroundDrawable(null);
            mEffectView.setBackgroundResource(R.drawable.richeditor_animlist_play_audio);
            Drawable drawable = mEffectView.getBackground();
            if(drawable!=null && drawable instanceof AnimationDrawable){
                AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
                animationDrawable.start();
            }
        }
    }

    private void stopAudioAnimation(){
        if(mEffectView!=null){
            Drawable drawable = mEffectView.getBackground();
            if(drawable!=null && drawable instanceof AnimationDrawable){
                AnimationDrawable animationDrawable = (AnimationDrawable)drawable;
                animationDrawable.stop();
            }
            // Restores the idle icon and drops the view, so a later stop or completion leaves it
            // untouched.
            mEffectView.setBackgroundResource(R.drawable.richeditor_audio_record_0);
            mEffectView = null;
        }
    }

    public boolean isPlaying(String path) {
       // Matches ignoring case; returns false when nothing is recorded as playing.
       return mPlayingPath == null ? false : mPlayingPath.equalsIgnoreCase(path);
    }

    public boolean isPlaying(){
        return !TextUtils.isEmpty(mPlayingPath);
    }

    public void stopPlay() {
        AudioRecordPlayer.INSTANCE.stop();
        // Set to empty rather than null; isPlaying() treats both as idle.
        mPlayingPath = "";
    }

    public void stopPlayByPath(String path) {
        if (isPlaying(path)) {
            stopPlay();
        }
    }
}
