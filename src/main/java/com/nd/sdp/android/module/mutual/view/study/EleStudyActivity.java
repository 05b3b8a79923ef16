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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FrameLayout container = new FrameLayout(this);
		container.setId(View.generateViewId());
		setContentView(container);
		if (getSupportFragmentManager().findFragmentByTag(TAG_MAIN) == null) {
			Fragment fragment = new EleStudyMainFragment();
			fragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction().add(container.getId(), fragment, TAG_MAIN).commit();
		}
	}
}
