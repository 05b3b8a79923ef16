/*
 * An overlay plugin on the video player that shows a cancel button and a continue button. show()
 * lets the overlay appear only on its first call for this instance, because the flag it sets is
 * never cleared. Either click hides the overlay. Cancel also leaves full screen and asks the
 * player to finish.
 */
package com.nd.sdp.ele.android.video.plugins.network;

import android.view.View;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class VideoNetworkSlowPlugin extends VideoPlugin implements View.OnClickListener{

    private Button mBtnCancle;
    private Button mBtnRetry;

    /**
     * Set by the first show() call and never cleared in this class, so the overlay can appear at
     * most once per plugin instance.
     */
    private boolean mHasNotify = false;

    public VideoNetworkSlowPlugin(PluginContext context, PluginEntry pluginEntry) {
        super(context, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        // The view lookups come after super.onCreated(), so the base class setup runs before the
        // buttons are fetched.
        mBtnCancle = (Button) findViewById(R.id.btn_cancel_play);
        mBtnRetry = (Button) findViewById(R.id.btn_continue_play);

        mBtnCancle.setOnClickListener(this);
        mBtnRetry.setOnClickListener(this);
    }

    @Override
    public void show() {
        if(!mHasNotify){
            // only call once
            mHasNotify = true;
            super.show();
        }
    }

    @Override
    public void onClick(View v) {
        // Both buttons hide the overlay, and the continue button gets no further handling here.
        hide();
        if(v == mBtnCancle){
            // Full screen is left before finish() is called on the player, and finish() is skipped
            // when there is no player.
            if(isFullScreen()){
                setFullScreen(false);
            }
            if(getVideoPlayer() != null){
                getVideoPlayer().finish();
            }
        }
    }

}
