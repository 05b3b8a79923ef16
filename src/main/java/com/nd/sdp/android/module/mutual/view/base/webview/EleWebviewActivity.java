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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(View.generateViewId());
		setContentView(container);
		if (getSupportFragmentManager().findFragmentByTag(TAG_WEB) == null) {
			getSupportFragmentManager().beginTransaction().add(container.getId(), new EleWebviewFragment(), TAG_WEB).commit();
		}
	}
}
