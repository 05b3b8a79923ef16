/*
 * Puts the course video that plays in the background under the user's control from the lock
 * screen: its title, and buttons to step to the previous or next resource or to toggle pause. The
 * player and the resource stepping are reached through MethodBridge by string keys, so the
 * activity holds no player of its own and looks it up again on every refresh. A receiver is
 * registered from onResume to onPause and closes the activity on unlock or a Home press.
 * refreshView also finishes it once no video is active.
 */
package com.nd.hy.android.lesson.plugins.helper;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bridge.MethodBridge;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.ele.android.video.engine.model.VideoState;

/**
 * Shown over the lock screen (ScreenOffMonitor opens it when the screen turns off) while a course video plays in
 * the background: the video's title, and the previous, pause/play and next buttons of the playing notification.
 * It closes when nothing plays, when the screen is unlocked, or on Home.
 */
public class ELessonLockScreenActivity extends Activity implements View.OnClickListener {

    private TextView mTvTitle;
    private ImageButton mIbLast;
    private ImageButton mIbPause;
    private ImageButton mIbNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets the window show above the keyguard and asks the system to dismiss a keyguard that
        // is not secure.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                | WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        setContentView(R.layout.e_lesson_activity_lock_screen);
        mTvTitle = (TextView) findViewById(R.id.tv_notify_title);
        mIbLast = (ImageButton) findViewById(R.id.ib_last);
        mIbPause = (ImageButton) findViewById(R.id.ib_pause);
        mIbNext = (ImageButton) findViewById(R.id.ib_next);
        mIbLast.setOnClickListener(this);
        mIbPause.setOnClickListener(this);
        mIbNext.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // Registered here and unregistered in onPause so the two calls stay paired. Calling
        // unregisterReceiver without a matching register throws IllegalArgumentException.
        registerReceiver(mCloseReceiver, filter);
        // Refreshes on each resume, because playback may have stopped or changed while the
        // activity was hidden.
        refreshView();
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(mCloseReceiver);
    }

    @Override
    public void onClick(View v) {
        if (v == mIbLast) {
            MethodBridge.call("com.nd.hy.android.lesson.fragment.openLastResource");
        } else if (v == mIbNext) {
            MethodBridge.call("com.nd.hy.android.lesson.fragment.openNextResource");
        } else if (v == mIbPause) {
            VideoPlayer player = getVideoPlayer();
            if (player != null) {
                // Only the Pause state resumes playback. Any other state, including Preparing or
                // Buffering, leads to a pause.
                if (player.getVideoState() == VideoState.Pause) {
                    player.play();
                } else {
                    player.pause();
                }
            }
        }
        // Refreshes after every tap so the button follows the new state. After stepping to the
        // previous or next resource it also shows the new title, or closes if nothing plays any
        // more.
        refreshView();
    }

    /** Shows the playing video and its play state; closes when no video is preparing, playing or paused. */
    private void refreshView() {
        VideoPlayer player = getVideoPlayer();
        VideoState state = player == null ? null : player.getVideoState();
        // A missing player gives a null state, which fails all four checks and finishes the
        // activity. The return is needed because finish() does not stop this method, and it also
        // keeps player non-null below.
        if (state != VideoState.Preparing && state != VideoState.Playing && state != VideoState.Buffering
                && state != VideoState.Pause) {
            finish();
            return;
        }
        if (player.getActiveVideo() != null) {
            mTvTitle.setText(player.getActiveVideo().getTitle());
        }
        boolean paused = state == VideoState.Pause;
        // The button shows what a tap will do: a play icon while paused, and a pause icon
        // otherwise.
        mIbPause.setImageResource(paused ? R.drawable.e_lesson_ic_play : R.drawable.e_lesson_ic_pause);
        mIbPause.setContentDescription(getString(paused ? R.string.plt_vd_continue_play : R.string.e_lesson_is_pause));
    }

    private static VideoPlayer getVideoPlayer() {
        // The bridge result is cast directly, so it must be a VideoPlayer or null.
        return (VideoPlayer) MethodBridge.call("com.nd.hy.android.lesson.fragment.getVideoPlayer");
    }

    /**
     * ACTION_CLOSE_SYSTEM_DIALOGS is also sent for reasons other than Home, and those are ignored.
     */
    private final BroadcastReceiver mCloseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Unlocked, or Home pressed ("homekey"): the lock screen is no longer needed.
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())
                    || "homekey".equals(intent.getStringExtra("reason"))) {
                finish();
            }
        }
    };
}
