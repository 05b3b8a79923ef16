/*
 * Extends the video control bar so that an OperationHandler allows or refuses play, pause and
 * seek, and the visible controls follow it. checkController is the shared refresh: it shows or
 * hides the close button and full screen view, enables the play button and seek bar, and switches
 * ExamGestureSeekPlugin on or off. It runs after a permitted play start, after a play and after a
 * pause. The first play request runs the same asynchronous playability check as the audio bar.
 */
package com.nd.hy.android.ele.exam.media.view.plugin;

import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.exam.media.view.plugin.handler.DefaultOperationHandle;
import com.nd.hy.android.ele.exam.media.view.plugin.handler.OperationHandler;
import com.nd.hy.android.plugin.frame.core.Plugin;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.bar.CtrlBarPlugin;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ExamVideoCtrlBarPlugin extends CtrlBarPlugin {

    private ImageButton mBtnCtrl;
    /**
     * True between an allowed onBeforeVideoSeek and the matching onVideoSeek.
     */
    protected boolean mIsSeeking;
    protected OperationHandler mOperationHandler = new DefaultOperationHandle();
    protected boolean hasInit;
    private SeekBar mSbVideo;
    boolean backgroundPauseFlag = false;

    /**
     * Cached gesture seek plugin, fetched only in the disabling branch of checkController.
     */
    protected Plugin mSeekPlugin;

    public ExamVideoCtrlBarPlugin(PluginContext context, PluginEntry pluginInfo) {
        super(context, pluginInfo);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnCtrl = (ImageButton) findViewById(R.id.btn_ctrl);
        mSbVideo = (SeekBar) findViewById(R.id.sb_video);
    }

    public void checkController() {
        try {
            toggleCloseButton(mOperationHandler.isCloseButtonVisible());
            toggleFullScreen(mOperationHandler.isFullScreenVisible());
            mBtnCtrl.setEnabled(mOperationHandler.isAllowOperation(4));

            if (mOperationHandler.isAllowOperation(8)
                    || mOperationHandler.isAllowOperation(16)) {

                mSbVideo.setEnabled(true);
                // Uses only the cached plugin, so gesture seek is switched back on only after an
                // earlier disabling pass has looked it up.
                if (mSeekPlugin != null && mSeekPlugin instanceof ExamGestureSeekPlugin) {
                    ((ExamGestureSeekPlugin) mSeekPlugin).setEnable(true);
                }


            } else {
                mSbVideo.setEnabled(false);
                // Looked up by id from the player's plugin manager; anything that is not an
                // ExamGestureSeekPlugin is left alone.
                mSeekPlugin = getVideoPlayer().getPluginManager().getPlugin("@+id/video_seek");
                if (mSeekPlugin instanceof ExamGestureSeekPlugin) {
                    ((ExamGestureSeekPlugin) mSeekPlugin).setEnable(false);
                }


            }
        } catch (Exception e) {
            // An exception in any step is printed, and the remaining steps of the refresh are
            // skipped.
            e.printStackTrace();
        }
    }

    @Override
    public boolean onBeforeVideoSeek(long to) {
        // Forward seeks need operation 16 and backward seeks need operation 8, e.g. at time 30000
        // a seek to 60000 checks 16; a seek to the current time matches neither and takes the true
        // branch without the parent.
        boolean allowed = (getTime() < to && mOperationHandler.isAllowOperation(16))
                || (getTime() > to && mOperationHandler.isAllowOperation(8));
        // Set only for seeks that go ahead; it is cleared in onVideoSeek.
        if (allowed) {
            mIsSeeking = true;
        }
        return allowed ? super.onBeforeVideoSeek(to) : true;
    }

    @Override
    public void onVideoSeek(long to) {
        super.onVideoSeek(to);
        mIsSeeking = false;
    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        boolean result = true;
        if (mOperationHandler.isAllowOperation(2)) {
            // Skipped while a seek is in progress, so a play start that arrives during a seek
            // neither records operation 2 nor refreshes the controls.
            if (!mIsSeeking) {
                mOperationHandler.afterOperation(2);
                checkController();
            }

            result = super.onBeforeVideoPlayStart();
        }

        // When operation 2 is not allowed, true is returned and the parent is not called.
        return result;
    }


    @Override
    public boolean onBeforeVideoPlay(Video video, long engineHandle) {
        if (hasInit) {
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
                            // Set only on success, so playVideo(0) below passes through the
                            // hasInit branch; an error finishes the player and leaves hasInit
                            // false.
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
                            throwable.printStackTrace();
                            try {
                                getVideoPlayer().finish();
                            } catch (Exception e) {
                                Log.e("ExamVideoCtrlPlugin", "getVideoPlayer().finish() failed, " + e.getMessage());
                            }
                        }
                    });

            return true;
        }
    }

    @Override
    public void onAfterVideoPlay(Video video, long engineHandle) {
        super.onAfterVideoPlay(video, engineHandle);
        mOperationHandler.afterOperation(2);

        checkController();
    }

    @Override
    public boolean onBeforeVideoPause() {
        // Returns false when operation 4 is allowed, like the other hooks here, which return true
        // when their operation is not allowed.
        return !mOperationHandler.isAllowOperation(4);
    }

    @Override
    public void onVideoPause() {
        super.onVideoPause();
        checkController();
        // Runs after checkController, so while paused the button follows operation 2 instead of
        // the operation 4 setting.
        mBtnCtrl.setEnabled(mOperationHandler.isAllowOperation(2));
    }

    public void onVideoPrepare(VideoState videoState) {
        super.onVideoPrepare(videoState);
        // Pairs with onPause: the flag marks a pause during Preparing or Playing, and it is
        // cleared only when the player is finished here.
        if (backgroundPauseFlag && !mOperationHandler.isAllowOperation(2)) {
            getVideoPlayer().finish();
            backgroundPauseFlag = false;
        }
    }

    public void toggleCloseButton(boolean isVisible) {
        // Looks up the title bar plugin by id and hides the close button with GONE, so the button
        // takes no space.
        VideoPlugin videoPlugin = (VideoPlugin) getPluginContext().getPluginManager().getPlugin("@+id/video_title_bar");
        View menu = videoPlugin.getView().findViewById(R.id.btn_close);
        if (menu != null) {
            menu.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }
    }

    public void toggleFullScreen(boolean isVisible) {
        View view = getView().findViewById(R.id.fr_video_full_screen);
        if (view != null) {
            view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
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
