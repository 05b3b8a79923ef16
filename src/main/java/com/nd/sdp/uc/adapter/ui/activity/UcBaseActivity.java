/*
 * Base for the UC component pages. It fixes orientation from the login page config before creation
 * and wires an optional toolbar as the action bar whenever a layout is set. It also sends page
 * analytics on resume and pause, and owns one loading ProgressDialog that subclasses show and
 * dismiss through showDialog and dismissDialog. onDestroy dismisses that dialog before the
 * activity goes away.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.commons.util.logger.Logger;

/**
 * UC组件页面的基类
 */
public class UcBaseActivity extends CommonBaseCompatActivity {

	private static final String TAG = "UcBaseActivity";

	// 进度条控制
	private ProgressDialog mDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		boolean isLandscape = UcComponentUtils
				.getLoginPageConfig()
				.getPropertyBool("uc_is_landscape", false);
		Logger.d(TAG, "isLandscape=" + isLandscape);
		// Orientation is requested before super.onCreate, so the page is created in landscape or
		// portrait from the start; the config key defaults to portrait.
		setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE :
								ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		super.onCreate(savedInstanceState);
	}

	@Override
	public void setContentView(@LayoutRes int layoutResID) {
		// 设置布局前先清除窗口背景
		getWindow().setBackgroundDrawable(null);
		super.setContentView(layoutResID);
		// initView runs after the layout is in place so that findViewById can locate the toolbar.
		initView();
	}

	private void initView() {
		View v = findViewById(R.id.toolbar);
		// A layout without a Toolbar of this id keeps whatever action bar the theme gives; either
		// way, an existing action bar gets the up arrow.
		if (v instanceof Toolbar) {
			setSupportActionBar((Toolbar) v);
		}
		if (getSupportActionBar() != null) {
			getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		}
	}

	@Override
	public boolean onSupportNavigateUp() {
		// The up arrow behaves like back, with an explicit canceled result set first.
		setResult(Activity.RESULT_CANCELED);
		onBackPressed();
		return true;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 页面统计
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageStart", this.getClass().getSimpleName());
		UcComponentUtils.sentDataAnalyticsEvent(this, "onresume", null);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 页面统计
		UcComponentUtils.sentDataAnalyticsEvent(this, "onPageEnd", this.getClass().getSimpleName());
		UcComponentUtils.sentDataAnalyticsEvent(this, "onpause", null);
	}

	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the progress dialog's window does not outlive the
		// activity.
		dismissDialog();
		super.onDestroy();
	}

	protected void dismissDialog() {
		if (mDialog != null) {
			try {
				mDialog.dismiss();
				// If dismiss throws, mDialog stays set and the exception is only logged.
				mDialog = null;
			} catch(Exception e) {
				Logger.w(TAG, e.getMessage());
			}
		}
	}

	protected void showDialog() {
		showDialog(getString(R.string.uc_component_loading));
	}

	protected void showDialog(String message) {
		// No dialog is shown for an activity that is already finishing.
		if (this.isFinishing()) {
			return;
		}
		try {
			// Only one ProgressDialog exists per activity; repeated calls reuse it and only update
			// the message.
			if (mDialog == null) {
				mDialog = new ProgressDialog(this, R.style.skin_uc_component_login_dialog);
				mDialog.setCancelable(false);
				mDialog.setCanceledOnTouchOutside(false);
				// 对话框居中显示
				if (mDialog.getWindow() != null) {
					mDialog.getWindow().setGravity(Gravity.CENTER);
				}
			}

			// The custom layout is set after show(), once the dialog has created its own content,
			// so it replaces the default progress view; the message is then written into it on
			// every call.
			mDialog.show();

			// 设置progressDialog样式
			mDialog.setContentView(R.layout.uc_component_progress_dialog);
			TextView tvMsg = (TextView) mDialog.findViewById(R.id.message);
			tvMsg.setText(message);
		} catch (Exception e) {
			Logger.w(TAG, e.getMessage());
		}
	}

}
