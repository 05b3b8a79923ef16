/*
 * Plays one video from an address handed in by the caller. start() stores the url as an Intent
 * extra and launches the screen. onCreate reads the url back and finishes at once if it is null or
 * empty; otherwise it gives the url to a VideoView with a MediaController attached, so playback
 * begins when the screen opens.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.VideoView;

import com.nd.app.factory.zjyx.R;

/**
 * 视频播放（展品、海报视频）
 */
public class VideoPlayerActivity extends AppCompatActivity {

    private static final String KEY_URL = "url";

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra(KEY_URL, url);
        // A non-Activity context has no task to start into, so Android requires
        // FLAG_ACTIVITY_NEW_TASK here or startActivity fails.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_video_player);
        String url = getIntent().getStringExtra(KEY_URL);
        if (url == null || url.length() == 0) {
            // finish() does not end this method, so the return is what keeps an empty url away
            // from the VideoView.
            finish();
            return;
        }
        VideoView videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }
}
