/*
 * Extends the audio control bar so that an OperationHandler gates playback. The first play request
 * is answered asynchronously: isVideoPlayable runs on the io scheduler, and its answer comes back
 * on the main thread to restart playback with playVideo(0) or finish the player. Later play
 * requests reach the parent only while operation 2 is allowed. onPause and onVideoPrepare work as
 * a pair: a pause during preparing or playing sets a flag, and the next prepare finishes the
 * player if operation 2 is no longer allowed.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.ui.CircularProgressBar;
import com.nd.hy.android.ele.exam.media.view.plugin.handler.DefaultOperationHandle;
import com.nd.hy.android.ele.exam.media.view.plugin.handler.OperationHandler;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.bar.AudioCtrlBarPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExamAudioCtrBarPlugin extends AudioCtrlBarPlugin {
    CircularProgressBar mCpLoading;
    protected boolean hasInit;
    boolean backgroundPauseFlag = false;
    protected OperationHandler mOperationHandler = new DefaultOperationHandle();

    public ExamAudioCtrBarPlugin(PluginContext context, PluginEntry pluginInfo) {
        super(context, pluginInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mCpLoading = (CircularProgressBar) findViewById(R.id.pb_loading);

        // The seek bar stays disabled until onVideoPlayStart applies the handler's operations 8
        // and 16.
        mSbVideo.setEnabled(false);
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long engineHandle) {
        if (hasInit) {
            // Once checked, operation 2 decides; when it is not allowed the parent is skipped and
            // true is returned.
            return mOperationHandler.isAllowOperation(2) ? super.onBeforeVideoPlay(video, engineHandle) : true;
        } else {
            mOperationHandler.isVideoPlayable(video).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Action1<Boolean>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Boolean aBoolean) {
                            // Set only on a result, not on an error, so the playVideo(0) call
                            // below enters the hasInit branch instead of checking again.
                            hasInit = true;
                            if (aBoolean) {
                                getVideoPlayer().playVideo(0);
                            } else {
                                getVideoPlayer().finish();
                            }
                        }
                    }, new Action1<Throwable>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void call(Throwable throwable) {
                            // On error the player is finished, and a failure of finish itself is
                            // logged rather than thrown out of the callback.
                            throwable.printStackTrace();
                            try {
                                getVideoPlayer().finish();
                            } catch (Exception e) {
                                Log.e("ExamAudioCtrlPlugin", "getVideoPlayer().finish() failed, " + e.getMessage());
                            }
                        }
                    });

            // Returned at once while the check is still running; the callbacks decide whether
            // playback restarts.
            return true;
        }
    }

    @Override
    public void onVideoPlayStart() {
        super.onVideoPlayStart();
        mCpLoading.setVisibility(View.GONE);
        mBtnCtrl.setVisibility(View.VISIBLE);
        // Records operation 2 through the handler first; the control button then follows operation
        // 4, and the seek bar is enabled if either 8 or 16 is allowed.
        mOperationHandler.afterOperation(2);

        mBtnCtrl.setEnabled(mOperationHandler.isAllowOperation(4));
        mSbVideo.setEnabled(
                mOperationHandler.isAllowOperation(8)
                        || mOperationHandler.isAllowOperation(16));


    }

    public void onVideoPrepare(VideoState videoState) {
        super.onVideoPrepare(videoState);
        // Acts only after onPause set the flag; the flag is cleared once the player is finished,
        // and stays set while operation 2 is still allowed.
        if (backgroundPauseFlag && !mOperationHandler.isAllowOperation(2)) {
            getVideoPlayer().finish();
            backgroundPauseFlag = false;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        if (getVideoPlayer() != null && getVideoPlayer().getVideoState() != null &&
                (getVideoPlayer().getVideoState() == VideoState.Preparing || getVideoPlayer().getVideoState() == VideoState.Playing)) {
            backgroundPauseFlag = true;
        }
    }
}
