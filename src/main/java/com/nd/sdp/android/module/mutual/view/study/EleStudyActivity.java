package com.nd.sdp.android.module.mutual.view.study;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The e-learning main page (cmp://com.nd.hy.elearning/main, /forcestudy): holds EleStudyMainFragment, which reads the
 * page's extras (is_show_back, channelRole).
 */
public class EleStudyActivity extends FragmentActivity {

	private static final String TAG_MAIN = "ele_study_main";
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
		if (getSupportFragmentManager().findFragmentByTag(TAG_MAIN) == null) {
			Fragment fragment = new EleStudyMainFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(container.getId(), fragment, TAG_MAIN).commit();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(KEY_CONTAINER_ID, mContainerId);
	}
}
