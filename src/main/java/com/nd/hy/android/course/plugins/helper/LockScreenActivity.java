/*
 * Shows a playback panel above the lock screen for the course video that is currently playing,
 * with previous, play/pause and next buttons. The player, resource and app id are fetched through
 * MethodBridge string keys on each use rather than kept in fields. afterCreate binds views and
 * clicks, registers this activity as the NotificationService video listener, and draws title,
 * cover and button state; later player callbacks redraw it. The activity closes itself when the
 * player is missing or not preparing/playing on resume, on the Home key, after a secure unlock, or
 * on a touch that no view consumed. onDestroy removes the listener again.
 */
package com.nd.hy.android.course.plugins.helper;

import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.hy.android.course.activity.BaseCourseActivity;
import com.nd.hy.android.course.model.CourseShowVideoResource;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.core.NotificationService;
import com.nd.sdp.ele.android.video.core.listener.OnVideoListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * 锁屏显示
 *
 */
public class LockScreenActivity extends BaseCourseActivity implements View.OnClickListener, OnVideoListener {

    private TextView mTvTitle;
    private TextView mTvSubtitle;
    private ImageButton mIbLast;
    private ImageButton mIbPause;
    private ImageButton mIbNext;
    private ImageView mIvCover;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Window mWindow = getWindow();

        // Let the window appear over the keyguard; FLAG_DISMISS_KEYGUARD also asks the system to
        // dismiss a keyguard that has no security.
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        mWindow.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        // KitKat and later get a translucent status bar. On Lollipop and later that flag is
        // removed again, and a transparent, app-drawn status bar with fullscreen layout is used
        // instead, so the content extends behind the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWindow.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            mWindow.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            mWindow.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            mWindow.setStatusBarColor(Color.TRANSPARENT);
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.course_activity_lock_screen;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        // The view lookup must run first, because refreshView and setCtrl write to the fields that
        // findViews fills.
        findViews();
        initEvents();
        initListener();
        refreshView();
    }

    @Override
    protected void onReadyResume() {
        super.onReadyResume();
        // The receiver is registered on every resume and unregistered in onPause, so each
        // registration is paired with one removal.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        registerReceiver(mHomeKeyReceiver, filter);

        VideoPlayer videoPlayer = (VideoPlayer) MethodBridge.call("com.nd.hy.android.course.fragment.getVideoPlayer");
        // The panel only makes sense during playback: for example, a player in Pause state, or no
        // player at all, closes the activity right away.
        if (videoPlayer == null || !(videoPlayer.getVideoState() == VideoState.Preparing || videoPlayer.getVideoState() == VideoState.Playing)) {
            this.finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mHomeKeyReceiver);
    }

    /**
     * Redraws the title, subtitle and cover from the bridged resource, then syncs the play/pause
     * button through setCtrl. setCtrl runs even when no resource is returned, so a missing player
     * still closes the activity.
     */
    private void refreshView() {
        // Player callbacks and the delayed runnable can arrive after the activity has started to
        // finish. Glide.with throws for a destroyed activity, and isDestroyed only exists from API
        // 17, hence the version check.
        if (this.isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
            return;
        }
        CourseShowVideoResource mVideoResource = (CourseShowVideoResource) MethodBridge.call("com.nd.hy.android.course.fragment.getVideoResource");
        if (mVideoResource != null) {
            mTvTitle.setText(mVideoResource.getResourceTitle());
            Glide.with(this)
                    .load(mVideoResource.getResourceCoverUrl())
                    .placeholder(getResources().getDrawable(R.drawable.ele_course_ic_music))
                    .into(mIvCover);
            mTvSubtitle.setText(mVideoResource.getCourseTitle());
        }
        setCtrl();
    }

    /**
     * Registers this activity as the video listener only when the bridge returns a non-empty app
     * id; otherwise no callbacks reach it.
     */
    private void initListener() {
        String appId = (String) MethodBridge.call("com.nd.hy.android.course.fragment.getAppId");
        if (!TextUtils.isEmpty(appId)) {
            NotificationService.get(appId).setOnVideoListener(this);
        }
    }


    private void initEvents() {

        mIbLast.setOnClickListener(this);
        mIbPause.setOnClickListener(this);
        mIbNext.setOnClickListener(this);

    }

    private void findViews() {
        mTvTitle = findViewById(R.id.tv_video_title);
        mTvSubtitle = findViewById(R.id.tv_video_subtitle);
        mIbLast = findViewById(R.id.ib_last);
        mIbPause = findViewById(R.id.ib_pause);
        mIbNext = findViewById(R.id.ib_next);
        mIvCover = this.findViewById(R.id.iv_video_cover);
    }

    /**
     * Shows a pause icon while Playing or Preparing and a play icon while Paused. Other states
     * leave the button as it is. A missing button or player closes the activity instead.
     */
    private void setCtrl() {
        VideoPlayer videoPlayer = (VideoPlayer) MethodBridge.call("com.nd.hy.android.course.fragment.getVideoPlayer");
        if (mIbPause != null && videoPlayer != null) {
            switch (videoPlayer.getVideoState()) {
                case Playing:
                case Preparing:
                    mIbPause.setImageResource(R.drawable.ele_course_ic_pause);
                    mIbPause.setContentDescription(getString(R.string.ele_course_is_pause));
                    break;
                case Pause:
                    mIbPause.setImageResource(R.drawable.ele_course_ic_play);
                    mIbPause.setContentDescription(getString(R.string.plt_vd_continue_play));
                    break;
                default:
            }
        } else {
            this.finish();
        }
    }

    /**
     * Closes the panel when the Home key dismisses system dialogs (reason extra "homekey"), or
     * when the user unlocks a secure keyguard. After a non-secure unlock, or below Jelly Bean
     * where isKeyguardSecure is unavailable, the panel stays open.
     */
    private BroadcastReceiver mHomeKeyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if ("homekey".equals(reason)) {
                    finish(); // 按了Home键
                }
            } else if (action.equals(Intent.ACTION_USER_PRESENT)) {
                KeyguardManager keyguardManager = (KeyguardManager) context.getSystemService(KEYGUARD_SERVICE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    if (keyguardManager.isKeyguardSecure()) {
                        finish(); // 解锁
                    }
                }
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back and Menu are reported as handled, so they do nothing here. All other keys go to the
        // default handling.
        int keyCodeEvent = event.getKeyCode();
        boolean result;
        switch (keyCodeEvent) {
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_MENU:
                result = true;
                break;
            default:
                result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any touch that reaches the activity, meaning one that no child view consumed, closes the
        // panel.
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored while no player is available. Previous and next are delegated through
        // the bridge, and the middle button toggles between pause (while Playing or Preparing) and
        // play (while Paused).
        VideoPlayer videoPlayer = (VideoPlayer) MethodBridge.call("com.nd.hy.android.course.fragment.getVideoPlayer");
        if (videoPlayer != null) {
            switch (v.getId()) {
                case R.id.ib_last://上一页
                    MethodBridge.call("com.nd.hy.android.course.fragment.openLastResource");
                    break;
                case R.id.ib_pause:
                    VideoState videoState = videoPlayer.getVideoState();
                    switch (videoState) {
                        case Playing:
                        case Preparing:
                            videoPlayer.pause();
                            break;
                        case Pause:
                            videoPlayer.play();
                            break;
                        default:
                            break;
                    }
                    break;
                case R.id.ib_next://下一页
                    MethodBridge.call("com.nd.hy.android.course.fragment.openNextResource");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public boolean onBeforeVideoPlay(Video video, long position) {
        return false;
    }

    @Override
    public void onAfterVideoPlay(Video video, long position) {

    }

    @Override
    public void onVideoPrepare(VideoState videoState) {
        // A new preparation may mean a new resource, so the whole view is redrawn, not just the
        // button.
        refreshView();
    }

    @Override
    public boolean onBeforeVideoPlayStart() {
        return false;
    }

    @Override
    public void onVideoPlayStart() {
        refreshView();
    }

    @Override
    public void onVideoLoading(float percent) {
    }

    @Override
    public void onVideoLoadingRate(float rate) {
    }

    @Override
    public boolean onBeforeVideoSeek(long position) {
        return false;
    }

    @Override
    public void onVideoSeek(long position) {
    }

    @Override
    public void onVideoPositionChanged() {
    }

    @Override
    public boolean onBeforeVideoPause() {
        return false;
    }

    @Override
    public void onVideoPause() {
        // Only the button changes on pause, so only setCtrl runs.
        setCtrl();
    }

    @Override
    public void onVideoFinish(VideoState videoState) {
    }

    @Override
    public void onPlayError(VideoState videoState, ErrorInfo errorInfo) {
    }

    @Override
    public void onPlayErrorFinish(ErrorInfo errorInfo) {
    }

    @Override
    public void onVideoPlayerStop() {
        // After the player stops, the activity waits 500 ms on the title view's handler, then
        // registers the listener again and redraws. The redraw closes the panel if no player
        // exists by then. The finishing/destroyed guard covers the activity ending during the
        // delay.
        mTvTitle.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing() || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed())) {
                    return;
                }
                initListener();
                refreshView();
            }
        }, 500);
    }

    @Override
    protected void onDestroy() {
        // Detaches the listener before destruction so NotificationService stops calling into this
        // activity.
        String appId = (String) MethodBridge.call("com.nd.hy.android.course.fragment.getAppId");
        if (!TextUtils.isEmpty(appId)) {
            NotificationService.get(appId).setOnVideoListener(null);
        }
        super.onDestroy();
    }

}
