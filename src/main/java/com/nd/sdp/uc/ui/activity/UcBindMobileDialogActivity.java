/*
 * Shows a title-less dialog with an OK button and a close button, and reports the choice to
 * PageManager when the activity finishes. OK stores RESULT_OK through setPageResult before calling
 * finish. Close calls finish directly, so the default RESULT_CANCELED with null data is reported.
 * finish reads the code and data under the same lock that setPageResult writes them, then passes
 * them with the class name to PageManager before super.finish.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.PageManager;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;

public class UcBindMobileDialogActivity extends AppCompatActivity {
	private static final String TAG = "UcBindMobileDialogActivity";
	/**
	 * Stays RESULT_CANCELED unless the OK button replaces it.
	 */
	int mResultCode = Activity.RESULT_CANCELED;
	Intent mResultData = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView adds content, so this call has
		// to come first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// A tap outside the window does not finish the activity.
		setFinishOnTouchOutside(false);
		setContentView(R.layout.uc_component_activity_bind_mobile_dialog);
		StatusBarUtils.setDefaultWindowStatusBarColor(this);
		Button btnOk = (Button)findViewById(R.id.btn_ok);
		btnOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Logger.d(TAG, "send logout success event");
				setPageResult(Activity.RESULT_OK, null);
				finish();
			}
		});
		findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private final synchronized void setPageResult(int resultCode, Intent resultData) {
		mResultCode = resultCode;
		mResultData = resultData;
	}

	@Override
	public void finish() {
		int resultCode;
		Intent resultData;
		synchronized (this) {
			resultCode = mResultCode;
			resultData = mResultData;
		}

		// PageManager gets the class name, which tells callers which page produced the result.
		PageManager.getInstance().onActivityResult(getClass().getName(), resultCode, resultData);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
