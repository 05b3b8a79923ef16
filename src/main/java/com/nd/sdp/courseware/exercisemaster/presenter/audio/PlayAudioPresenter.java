/*
 * Bridges audio commands from the parent's "AudioPlayer" event to the shared AudioPlayer, and
 * returns each result on the "AudioPlayerCallback" event. playerCall parses the JSON request on
 * the UI thread and dispatches play, pause, resume or stop by its type, using the request's id.
 * The first play fetches the shared player and registers this presenter as its listener; until
 * then, the other commands do nothing. pause and destroy stop the last requested id, and destroy
 * also detaches the listener and unregisters the processor.
 */
package com.nd.sdp.courseware.exercisemaster.presenter.audio;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.courseware.exercise.common.util.ObjectMapperUtils;
import com.nd.sdp.courseware.exercisemaster.model.player.BaseData;
import com.nd.sdp.courseware.exercisemaster.model.player.PlayerBaseRequest;
import com.nd.sdp.courseware.exercisemaster.presenter.BaseSubPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IParentPresenter;
import com.nd.sdp.courseware.exercisemaster.presenter.IPlayerEventProcessor;
import com.nd.sdp.courseware.exercisemaster.presenter.ISubPresenter;

/**
 * 播放音频
 */
public class PlayAudioPresenter extends BaseSubPresenter implements IPlayerEventProcessor, AudioPlayer.IAudioListener {
    private static final String TAG = "PlayAudioPresenter";
    private final String mPlayerEventKey = "AudioPlayer";
    private final String mPlayerCallBackEventKey = "AudioPlayerCallback";

    private AudioPlayer mAudioPlayer;
    /**
     * Id from the latest valid request of any type; pause and destroy stop using this id.
     */
    private String mPlayAudioId;

    @Override
    public boolean playerCall(String eventName, final String eventData) {
        Log.d(TAG, "playerCall eventName:" + eventName + ";eventData:" + eventData);
        if (mParent.getActivity() == null) {
            Log.e(TAG, "mParent is null");
            return false;
        }
        // Parsing and playback run later on the UI thread, so the return value cannot reflect
        // their outcome, and false is returned on both paths.
        mParent.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PlayerBaseRequest<BaseData> playAudioData = ObjectMapperUtils.createFromJson(eventData,
                        PlayerBaseRequest.class, BaseData.class);
                // Requests without data or an id are logged and ignored, with no callback sent.
                if (playAudioData != null && playAudioData.getData() != null &&
                        !TextUtils.isEmpty(playAudioData.getData().getId())) {
                    // Stored before the type is checked, so a request with an unknown type or an
                    // empty url still replaces the id used by later pause and destroy.
                    mPlayAudioId = playAudioData.getData().getId();
                    String type = playAudioData.getType();
                    switch (type) {
                        case AudioPlayer.PLAY:
                            String audioUrl = playAudioData.getData().getUrl();
                            // An empty url is rejected without calling the player, so no PLAY
                            // callback is sent.
                            if (TextUtils.isEmpty(audioUrl)) {
                                Log.e(TAG, "无法播放 url is null");
                                return;
                            }
                            if (mAudioPlayer == null) {
                                mAudioPlayer = AudioPlayer.getInstance();
                                mAudioPlayer.setPlayAudioListener(PlayAudioPresenter.this);
                            }
                            mAudioPlayer.play(mPlayAudioId, audioUrl);
                            break;
                        case AudioPlayer.PAUSE:
                            if (mAudioPlayer != null) {
                                mAudioPlayer.pause(mPlayAudioId);
                            }
                            break;
                        case AudioPlayer.RESUME:
                            if (mAudioPlayer != null) {
                                mAudioPlayer.resume(mPlayAudioId);
                            }
                            break;
                        case AudioPlayer.STOP:
                            if (mAudioPlayer != null) {
                                mAudioPlayer.stop(mPlayAudioId);
                            }
                            break;
                        default:
                            Log.e(TAG, "无法处理 " + type);
                            break;
                    }
                } else {
                    Log.e(TAG, "playAudioData is null");
                }
            }
        });

        return false;
    }

    @Override
    public ISubPresenter create(@NonNull IParentPresenter presenter) {
        super.create(presenter);
        // Registered under mPlayerEventKey; destroy unregisters with the same key and instance.
        mParent.registerPlayerProcessor(mPlayerEventKey,this);
        return this;
    }

    @Override
    public void destroy() {
        // Stops before detaching the listener, so the STOP callback for the last audio still
        // reaches this presenter.
        if (mAudioPlayer != null) {
            mAudioPlayer.stop(mPlayAudioId);
            mAudioPlayer.removePlayAudioListener(this);
            mAudioPlayer = null;
        }
        mParent.unRegisterPlayerProcessor(mPlayerEventKey,this);
    }

    private void sendCallback(String cmd, int code, String id) {
        sendCallbackToH5(mPlayerCallBackEventKey, cmd, code, id, null);
    }

    @Override
    public void onDisposeResult(String type, int statusCode, String id) {
        Log.d(TAG,"onDisposeResult type:"+type+";status:"+statusCode+";id:"+id);
        // Each result is forwarded with no url or thumbnail, so the JSON data holds only the id.
        sendCallback(type, statusCode, id);
    }

    @Override
    public void pause() {
        super.pause();
        // Stops rather than pauses the last requested audio; the player ignores the call if that
        // id is not the current one.
        if (mAudioPlayer != null && !TextUtils.isEmpty(mPlayAudioId)) {
            mAudioPlayer.stop(mPlayAudioId);
        }
    }
}
