package com.nd.sdp.android.module.mutual.view.base.webview;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The web page of cmp://com.nd.hy.elearning/webview: holds EleWebviewFragment, which reads load_url and title.
 */
public class EleWebviewActivity extends FragmentActivity {

	private static final String TAG_WEB = "ele_webview";
	private static final String KEY_CONTAINER_ID = "container_id";

	private int mContainerId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		// A restored fragment looks for the container id it was added to, so the id is kept across a restore.
		mContainerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID) : View.NO_ID;
		if (mContainerId == View.NO_ID) {
			mContainerId = View.generateViewId();
		}
		container.setId(mContainerId);
		setContentView(container);
		if (getSupportFragmentManager().findFragmentByTag(TAG_WEB) == null) {
			getSupportFragmentManager().beginTransaction().add(container.getId(), new EleWebviewFragment(), TAG_WEB).commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CONTAINER_ID, mContainerId);
	}
}
