/*
 * Screen that asks the user to confirm a login started by scanning a QR code. The scanned URL
 * comes in the launching intent, and a token is cut from it and handed to the presenter to load
 * the matching app. The presenter answers through the LoginView methods on the main thread.
 * showAppInfo reveals the confirm and cancel controls, and confirming sends the token back through
 * the presenter. A failure swaps those controls for an error text and a rescan button.
 */
package com.nd.module_im.qrcode.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.loading.LoadingDialog2;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.qrcode.ResultGetApps;
import com.nd.module_im.qrcode.presenter.LoginPresenter;
import com.nd.module_im.qrcode.presenter.impl.LoginPresenterImpl;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

import javax.inject.Inject;

public class LoginConfirmActivity extends BaseIMCompatActivity implements LoginPresenter.LoginView {

	private Toolbar toolbar;
	private TextView infoText;
	private LoadingDialog2 loadingDialog;
	private Button confirmButton;
	private TextView cancelText;
	private TextView failText;
	private Button rescanButton;
	
	/**
	 * Raw scanned URL and the token cut from it; the same token goes to loadApps first and to
	 * confirmLogin on confirm.
	 */
	private String scanUrl;
	private String token;
	
	@Inject
	LoginPresenter presenter;

	public LoginConfirmActivity() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 启动扫码登录确认Activity
	 * @param context
	 */
	public static void start(Context context, String scanUrl) {
		Intent intent = new Intent(context, LoginConfirmActivity.class);
		// initData reads this same key; if the key is missing, the activity finishes right away.
		intent.putExtra("bundlekey_scanurl", scanUrl);
		context.startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_chat_activity_qrcode_login);
		
		// Views must be bound first, because initData sets the toolbar title and initListeners
		// attaches to each view.
		initViews();

		initData();

		initListeners();
	}
	
	private void initViews() {
		toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowTitleEnabled(false);
		
		infoText = (TextView) findViewById(R.id.tv_qrcode_login);
		confirmButton = (Button) findViewById(R.id.btn_qrcode_login_confirm);
		cancelText = (TextView) findViewById(R.id.tv_qrcode_login_cancel);
		failText = (TextView) findViewById(R.id.tv_qrcode_login_fail);
		rescanButton = (Button) findViewById(R.id.btn_qrcode_login_rescan);
	}
	
	private void initData() {
		toolbar.setTitle(R.string.im_chat_qrcode_login_title);
		
		presenter = new LoginPresenterImpl(this);

		Bundle arguments = getIntent().getExtras();
		// With no extras or no URL key, the screen finishes and skips loading; finish does not
		// stop onCreate, so initListeners still runs.
		if(arguments == null || !arguments.containsKey("bundlekey_scanurl")){
			finish();
			return;
		}
		scanUrl = arguments.getString("bundlekey_scanurl");
		// Removes the fixed login URL prefix wherever it occurs. That prefix followed by abc123
		// gives the token abc123, while a URL without the prefix is used whole as the token.
		token = scanUrl.replace("http://im.qrcode.example/s/login/", "");
		presenter.loadApps(token);
	}
	
	private void initListeners() {

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		confirmButton.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				presenter.confirmLogin(token);
			}
		});

		cancelText.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		
		rescanButton.setOnClickListener(new View.OnClickListener() {
			{
				if (Boolean.FALSE) {
					System.out.println(Hack.class);
				}
			}

			@Override
			public void onClick(View v) {
				// Asks the app framework to open the scanner through the qrcode_scan event, then
				// closes this screen.
				AppFactory.instance().triggerEvent(LoginConfirmActivity.this, "qrcode_scan", null);
				finish();
			}
		});
	}
	
	@Override
	public void showLoading() {
		// Drops any earlier dialog first, so only one is ever held in loadingDialog.
		dismissLoading();
		loadingDialog = new LoadingDialog2(this, getString(R.string.im_chat_loading_detail_please_waiting));
		loadingDialog.setCancelable(true);
	}

	@Override
	public void hideLoading() {
		dismissLoading();
		
	}

	@Override
	public void showLoginFailure(String message) {
		dismissLoading();
		// A null or empty message falls back to the generic failure string.
		if (TextUtils.isEmpty(message)) {
			failText.setText(R.string.im_chat_qrcode_login_fail);
		} else {
			failText.setText(message);
		}
		// Failure state: the error text and rescan button replace confirm and cancel, so the user
		// can only rescan or leave.
		failText.setVisibility(View.VISIBLE);
		rescanButton.setVisibility(View.VISIBLE);
		confirmButton.setVisibility(View.GONE);
		cancelText.setVisibility(View.GONE);
	}

	@Override
	public void onLoginSuccess() {
		dismissLoading();
		// Success leaves the screen the same way the back arrow and cancel do.
		onBackPressed();
	}

	@Override
	public void showToast(String message) {
		dismissLoading();
		if (!TextUtils.isEmpty(message)) {
			ToastUtils.display(this, message);
		}
	}
	
	private void dismissLoading(){
		// The null check makes repeat calls harmless, since every view callback calls this whether
		// or not a dialog exists.
		if(loadingDialog != null){
			loadingDialog.cancel();
			loadingDialog.dismiss();
			loadingDialog = null;
		}
	}

	@Override
	public void showAppInfo(ResultGetApps appInfo) {
		// A null result, or one flagged by isErrno, leaves the views as they are. Otherwise the
		// app name fills the same format string for both the title and the text, and confirm and
		// cancel appear.
		if (appInfo != null && !appInfo.isErrno()) {
			toolbar.setTitle(String.format(getResources().getString(R.string.im_chat_qrcode_login_confirm), appInfo.getApp_name()));
			infoText.setText(String.format(getResources().getString(R.string.im_chat_qrcode_login_confirm), appInfo.getApp_name()));
			infoText.setVisibility(View.VISIBLE);
			confirmButton.setVisibility(View.VISIBLE);
			cancelText.setVisibility(View.VISIBLE);
		} 
	}

}
