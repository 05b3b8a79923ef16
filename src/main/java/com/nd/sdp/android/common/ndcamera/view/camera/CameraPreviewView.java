/*
 * Shows a capture result for review, driven by setPreviewConfig, which must be called before
 * onStop or any click because both read previewConfig. By previewType it sets up a controllable
 * video with play button, seek bar and one-second timer (1), a video that starts by itself and
 * restarts when done (2), or a still image decoded from bytes (3). initScreenView sizes the shown
 * view from screenSize and orientation, using the width and heights worked out at construction.
 * timeCount is shared by the timer, the seek bar listener and resetVideo. Back deletes the result
 * file and finishes the Activity, while complete fills a CameraResultModel and passes it to
 * ResultCallBack once an async save or thumbnail step returns.
 */
package com.nd.sdp.android.common.ndcamera.view.camera;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ndcamera.config.CameraPreviewConfig;
import com.nd.sdp.android.common.ndcamera.config.CameraResultModel;
import com.nd.sdp.android.common.ndcamera.impl.ResultCallBack;
import com.nd.sdp.android.common.ndcamera.impl.SingleCallback;
import com.nd.sdp.android.common.ndcamera.utils.CameraUtils;
import com.nd.sdp.android.common.ndcamera.utils.DisplayUtil;
import com.nd.sdp.android.common.ndcamera.utils.TimeUtil;
import com.nd.sdp.android.common.ndcamera.view.NdCustomVideoView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 视频 图片的预览
 */
public class CameraPreviewView extends RelativeLayout implements View.OnClickListener {

    private View view;
    protected ImageView mIvBack;
    protected ImageView mIvComplete;
    protected ImageView mIvPlay;
    private View mHeadView;
    private View mBottomView;
    private NdCustomVideoView mVideoView;
    private ImageView mIvPicture;
    private SeekBar mSeekBar;
    private TextView mTvCurTime;
    private TextView mTvEndTime;
    private LinearLayout lySeekBar;

    /**
     * Set only in type 1 once the video is prepared; used for seeking, so it stays null in type 2
     * and for pictures.
     */
    private MediaPlayer player;

    /**
     * Created by initTimer() when first needed. stopTimer() sets it to null because a
     * cancelled Timer cannot schedule again.
     */
    private Timer mTimer;
    private TimerTask mTask;
    /**
     * True while the user has started type 1 playback; it chooses between pause and play on the
     * button and in onStartTrackingTouch.
     */
    private boolean isPlay;
    /**
     * Elapsed count shown by the labels and seek bar, raised by one on each timer tick and
     * overwritten when the user drags the bar.
     */
    private int timeCount = 0;
    /**
     * Length from the config; it is both the seek bar maximum and the limit that makes the timer
     * reset playback.
     */
    private int totalTime;
    /**
     * Player duration in milliseconds, used only to turn timeCount into a seek position.
     */
    private int videoTime;
    private int width;
    private int height;
    /**
     * Screen height plus status bar, used as the view height for full-screen portrait and in
     * onPrepared when screenSize is 3.
     */
    private int fullHeight;
    /**
     * Vertical margin last set by initScreenView.
     */
    private int oneAndOneMargin;

    private Bitmap mBitmap;
    private File resultFile;
    private Context context;

    private CameraPreviewConfig previewConfig;
    private ResultCallBack resultCallBack;

    public CameraPreviewView(Context context) {
        super(context);
        initView(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CameraPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {

        // Kept for the later Activity casts in finish calls and for saving; the constructor
        // already requires an Activity here.
        this.context = context;

        view = LayoutInflater.from(context).inflate(R.layout.nd_camera_preview, this);

        mIvBack = (ImageView) view.findViewById(R.id.iv_nd_camera_back);
        mIvComplete = (ImageView) view.findViewById(R.id.iv_nd_camera_complete);
        mIvPlay = (ImageView) view.findViewById(R.id.iv_nd_camera_play);

        mHeadView = view.findViewById(R.id.v_nd_head);
        mBottomView = view.findViewById(R.id.v_nd_bottom);

        mVideoView = (NdCustomVideoView) view.findViewById(R.id.video_nd_camera);

        mSeekBar = (SeekBar) view.findViewById(R.id.sb_nd_camera_progress);
        mTvCurTime = (TextView) view.findViewById(R.id.tv_nd_camera_cur_time);
        mTvEndTime = (TextView) view.findViewById(R.id.tv_nd_camera_total_time);
        lySeekBar = (LinearLayout) view.findViewById(R.id.ly_nd_camera_seekbar);

        mIvPicture = (ImageView) view.findViewById(R.id.iv_nd_camera_preview);

        mIvPlay.setOnClickListener(this);
        mIvBack.setOnClickListener(this);
        mIvComplete.setOnClickListener(this);

        setBackgroundColor(context.getResources().getColor(R.color.nd_camera_color));
        width = DisplayUtil.getScreenWidth(context);
        // Space between the head and bottom bars, e.g. 1920 screen minus 200 bottom, 100 head and
        // 60 status bar gives 1560.
        height = DisplayUtil.getScreenHeight((Activity) context)
                - getResources().getDimensionPixelSize(R.dimen.nd_camera_bottom_height)
                - getResources().getDimensionPixelSize(R.dimen.nd_camera_head_height)
                - DisplayUtil.getStatusBarHeight(context);
        fullHeight = DisplayUtil.getScreenHeight((Activity) context) + DisplayUtil.getStatusBarHeight(context);
    }


    public void setPreviewConfig(CameraPreviewConfig previewConfig) {
        this.previewConfig = previewConfig;
        initView(previewConfig.previewType);
    }

    private void initView(int previewType) {

        switch (previewType) {
            case 1:
                lySeekBar.setVisibility(View.VISIBLE);
                mIvPlay.setVisibility(View.VISIBLE);
                mIvPicture.setVisibility(View.GONE);
                mVideoView.setVisibility(VISIBLE);
                //根据传进来的参数设定mVideoView的大小和位置
                initScreenView(mVideoView);
                break;
            case 2:
                lySeekBar.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                mIvPicture.setVisibility(View.GONE);
                mVideoView.setVisibility(VISIBLE);
                //根据传进来的参数设定mVideoView的大小和位置
                initScreenView(mVideoView);
                break;
            case 3:
                lySeekBar.setVisibility(View.GONE);
                mIvPlay.setVisibility(View.GONE);
                mVideoView.setVisibility(View.GONE);
                mIvPicture.setVisibility(View.VISIBLE);
                //根据传进来的参数设定mIvPicture的大小和位置
                initScreenView(mIvPicture);
                break;
        }
        // Any type other than 3, including an unknown one that matched no case above, is treated
        // as video.
        if (previewType != 3) {
            initVideo(previewConfig);
        } else {
            initPicture(previewConfig);
        }
    }

    private void initPicture(CameraPreviewConfig previewConfig) {
        // A null image, or bytes the reference no longer holds, leaves b null and closes the
        // Activity instead of showing a preview.
        final WeakReference<byte[]> image = previewConfig.image != null ? new WeakReference<byte[]>(previewConfig.image) : null;
        byte[] b = null;
        if (image != null) {
            b = image.get();
        }
        if (b == null) {
            ((Activity) context).finish();
        } else {
            // Decoding is done through a callback, so mBitmap stays null until it fires and
            // complete does nothing for a picture before then.
            CameraUtils.decodeBitmap(b, new CameraUtils.BitmapCallback() {
                @Override
                public void onBitmapReady(Bitmap bitmap) {
                    mBitmap = bitmap;
                    mIvPicture.setImageBitmap(bitmap);
                }
            });
        }
    }

    private void initVideo(CameraPreviewConfig previewConfig) {
        if (previewConfig != null) {

            try {
                final int type = previewConfig.previewType;
                final int screenSize = previewConfig.screenSize;
                totalTime = previewConfig.videoTime;
                resultFile = new File(previewConfig.file);
                mVideoView.setVideoPath(previewConfig.file);
                mVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        int curHeight = mp.getVideoHeight();
                        // Full-screen mode sizes the video to fullHeight instead of the video's
                        // own height.
                        if (screenSize == 3) {
                            curHeight = fullHeight;
                        }
                        Log.d("onSurfaceChanged ", mp.getVideoWidth() + "--xxxx--" + mp.getVideoHeight());
                        mVideoView.setVideoWidthHeight(width, curHeight);
                        // Type 1 waits for the play button, moving to 1 ms instead of starting;
                        // type 2 starts at once, and its completion handler starts it again so it
                        // repeats.
                        if (type == 1) {
                            player = mp;
                            videoTime = mp.getDuration();
                            mTvEndTime.setText(TimeUtil.getTime(totalTime));
                            mSeekBar.setMax(totalTime);
                            mp.seekTo(1);
                        } else {
                            play();
                        }
                    }
                });

                mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // At the end of a type 1 video the counter and player are rewound and the
                        // labels and bar redrawn at zero.
                        if (type == 1) {
                            resetVideo();
                            setTimeView(true);
                        } else {
                            play();
                        }
                    }
                });

                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                        // Passes false because the bar already shows this progress; only the
                        // labels need refreshing.
                        timeCount = progress;
                        setTimeView(false);
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {
                        // Dragging pauses playback and the seek does not resume it, so the user
                        // must press play again.
                        if (isPlay) {
                            pauseVideo();
                        }
                    }

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        // Maps the bar count back to milliseconds: with videoTime 15000, totalTime
                        // 15 and timeCount 5 this seeks to 5000.
                        int curProgress = videoTime * timeCount / totalTime;
                        if (player != null) {
                            player.seekTo(curProgress);
                        }
                    }
                });

            } catch (Exception e) {
                // A failure, for example from a null file path in the config, is only logged,
                // leaving the video listeners unset.
                String err = e.getMessage();
                if (err == null) {
                    err = "error";
                }
                Log.d("initVideo ", err);
            }
        }
    }

    /**
     * 适配不同大小的屏幕
     */
    public void initScreenView(View view) {

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
        // Reset first so margins from an earlier call do not carry over into a mode that sets
        // none.
        params.setMargins(0, 0, 0, 0);
        mHeadView.setVisibility(View.VISIBLE);
        mBottomView.setVisibility(View.VISIBLE);
        final int orientation = previewConfig.orientation;
        switch (previewConfig.screenSize) {
            case 1:
                // Square view: with height 1560 and width 1080 each margin is 240, leaving 1080 of
                // height.
                oneAndOneMargin = (height - width) / 2;
                params.setMargins(0, oneAndOneMargin, 0, oneAndOneMargin);
                break;
            case 2: {
                int h;
                // 4:3 view: at 90 or 270 degrees h is 810 for width 1080, giving margins of 375;
                // otherwise h is 1440 and margins 60, and a negative margin is skipped so the view
                // keeps zero margins.
                if (orientation == 90 || orientation == 270) {
                    h = width * 3 / 4;
                } else {
                    h = width * 4 / 3;
                }
                oneAndOneMargin = (height - h) / 2;
                if (oneAndOneMargin > 0) {
                    params.setMargins(0, oneAndOneMargin, 0, oneAndOneMargin);
                }
                break;
            }
            case 3: {
                // Selected state is set on all three buttons only in full-screen mode, letting
                // their drawables show a different look there.
                mIvPlay.setSelected(true);
                mIvBack.setSelected(true);
                mIvComplete.setSelected(true);

                if (orientation == 90 || orientation == 270) {
                    // Landscape 16:9: width 1080 gives h 607 and margins (1560 - 607) / 2 = 476.
                    int h = width * 9 / 16;
                    oneAndOneMargin = (height - h) / 2;
                    params.setMargins(0, oneAndOneMargin, 0, oneAndOneMargin);
                } else {
                    // Portrait full screen hides both bars and makes the view cover the whole
                    // screen height.
                    mHeadView.setVisibility(View.GONE);
                    mBottomView.setVisibility(View.GONE);
                    params.height = fullHeight;
                    params.width = width;
                }
                break;
            }

        }

    }

    @Override
    public void onClick(View v) {
        Uri uri;
        switch (v.getId()) {
            case R.id.iv_nd_camera_play:
                if (isPlay) {
                    pauseVideo();
                } else {
                    playVideo();
                }
                break;
            case R.id.iv_nd_camera_back:
                // The result file is removed before the Activity closes, so backing out discards
                // the capture.
                CameraUtils.deleteFile(resultFile);
                ((Activity) context).finish();
                break;
            case R.id.iv_nd_camera_complete:
                if (resultCallBack != null) {
                    final CameraResultModel model = new CameraResultModel();
                    // Pictures report only a saved image path; videos report the file path,
                    // duration and a thumbnail path, each sent once its async step calls back.
                    if (previewConfig.previewType == 3 && mBitmap != null) {
                        CameraUtils.saveImage(context, mBitmap, new SingleCallback<File, String>() {
                            @Override
                            public void onSingleCallback(File file, String s) {
                                model.setResultPath(file.getPath());
                                resultCallBack.callVideoResult(model);
                            }
                        });
                    } else if (previewConfig.previewType != 3) {
                        model.setResultPath(resultFile.getPath());
                        model.setVideoTime(mVideoView.getDuration());
                        uri = Uri.parse(resultFile.getPath());
                        CameraUtils.getThumbOfVideo(context, uri, new SingleCallback<File, String>() {
                            @Override
                            public void onSingleCallback(File file, String s) {
                                model.setThumbImage(file.getPath());
                                resultCallBack.callVideoResult(model);
                            }
                        });
                    }
                }
                break;
        }
    }

    private void play() {
        // Starts only when not already playing, so repeated calls in type 2 do not restart a
        // running video.
        if (mVideoView != null && !mVideoView.isPlaying()) {
            mVideoView.start();
        }
    }

    private void pauseVideo() {
        isPlay = false;
        mIvPlay.setImageResource(R.drawable.nd_camera_selector_of_preview_play);
        // Timer is stopped along with playback so timeCount freezes where the video paused.
        pause();
        stopTimer();
    }

    private void pause() {
        mVideoView.pause();
    }

    private void playVideo() {
        isPlay = true;
        mIvPlay.setImageResource(R.drawable.nd_camera_selector_of_preview_pause);
        initTimer();
        play();
    }

    private void stopTimer() {
        if (mTimer != null) {
            mTimer.cancel();
        }
        if (mTask != null) {
            mTask.cancel();
        }
        // Both are cleared because a cancelled TimerTask cannot be scheduled again either, so
        // initTimer must build new ones.
        mTimer = null;
        mTask = null;
    }

    private void initTimer() {
        if (mTimer == null) {
            mTimer = new Timer();
        }
        if (mTask == null) {
            mTask = new TimerTask() {
                @Override
                public void run() {
                    // The task runs on the Timer thread, so the count and view updates are posted
                    // to the main thread.
                    mTvCurTime.post(new Runnable() {
                        @Override
                        public void run() {
                            timeCount++;
                            setTimeView(true);
                            // With totalTime 15 the tick that takes timeCount to 16 resets
                            // playback; a zero delay means the first tick counts at once.
                            if (timeCount > totalTime) {
                                resetVideo();
                            }
                        }
                    });
                }
            };
        }
        mTimer.schedule(mTask, 0, 1000);

    }

    private void setTimeView(boolean showProgress) {
        mTvCurTime.setText(TimeUtil.getTime(timeCount));
        // The end label shows time left, e.g. timeCount 5 of 15 shows 10.
        mTvEndTime.setText(TimeUtil.getTime(totalTime - timeCount));
        if (showProgress) {
            mSeekBar.setProgress(timeCount);
        }
    }

    private void resetVideo() {
        pauseVideo();
        timeCount = 0;
        // Through the seek bar listener this also refreshes the labels when the progress actually
        // changes.
        mSeekBar.setProgress(0);
        try {
            // Only type 1 has a stored player; seek failures are ignored so the reset still
            // completes.
            if (player != null) {
                player.seekTo(0);
            }
        } catch (Exception ignored) {
        }
    }

    public void setResultCallBack(ResultCallBack resultCallBack) {
        this.resultCallBack = resultCallBack;
    }

    public void onStop() {
        // Type 1 is paused and its counter rewound without seeking the player; other types only
        // pause the video view.
        if (previewConfig.previewType == 1) {
            pauseVideo();
            timeCount = 0;
            if (mSeekBar != null) {
                mSeekBar.setProgress(0);
            }
        } else {
            pause();
        }
    }
}
