/*
 * Wires a stop button in the plugin's layout so that a tap stops the player's video engine;
 * nothing else in the plugin changes state.
 */
package com.nd.sdp.ele.android.video.plugins;

import android.view.View;
import android.widget.ImageButton;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.VideoPlugin;

public class VideoStopPlugin extends VideoPlugin implements View.OnClickListener{



	private ImageButton mBtnStop;

	public VideoStopPlugin(PluginContext mContext, PluginEntry entry) {
		super(mContext, entry);
	}

	@Override
	public void onCreated() {
		super.onCreated();
		mBtnStop=(ImageButton) findViewById(R.id.btn_stop);
		mBtnStop.setOnClickListener(this);


	}

	@Override
	public void onClick(View v) {
		try {
		// A missing player or engine shows up as a NullPointerException, which is caught here, so
		// the tap then has no effect.
		getVideoPlayer().getVideoEngine().onStop();
		}catch (NullPointerException e){

		};
	}
}
