/*
 * Binds the current user to an existing organization account from a login name, a password and,
 * when shown, an identify code. readConfig must run before initViews because it sets
 * mShowPasswordSwitch, which decides whether the show-password toggle appears. doBinding checks
 * the input, splits "user@org" names and calls UCAuthenticationManager.boundByOrgAccount on an io
 * thread. The outcome is handled on the main thread: success sets RESULT_OK and finishes, while
 * failure shows a mapped message and may reveal the identify-code field. The subscription is kept
 * in mBoundSubscribe so that onDestroy can unsubscribe.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.UCAuthenticationManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * "绑定企业现有账号"界面
 */
public class UcBoundByOrgAccountActivity extends UcBaseActivity {
	private EditText mEtLoginName;
	private EditText mEtPassword;
	private InputIdentifyCodeView mIicvIdentifyCode;
	private View mLine;
	private Button mBtnBind;
	private ImageView mIvDeleteLoginName;
    private ImageView mIvDeletePassword;
	private ImageView mIvShowPassword;
	/**
	 * mShowPasswordSwitch comes from the show_password_switch login-page property, defaulting to
	 * false. mIsClearTextPassword starts false, so the password is masked.
	 */
	private boolean mShowPasswordSwitch;
	private boolean mIsClearTextPassword;
	/**
	 * Organization code taken from the component's "org" property, with "" as the default. It is
	 * used when the login name has no "@".
	 */
	private String mOrgCode;
	/**
	 * Held so that onDestroy can cut off callbacks that would otherwise reach a destroyed
	 * activity.
	 */
	private Subscription mBoundSubscribe;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_component_activity_bound_by_org_account);
		readConfig();
		initViews();
	}

	private void readConfig() {
		mShowPasswordSwitch = UcComponentUtils.getLoginPageConfig().getPropertyBool("show_password_switch", false);
		AppFactory appFactory = AppFactory.instance();
		mOrgCode = appFactory.getComponent("com.nd.sdp.uc_component").getProperty("org", "");
	}

	private void initViews() {
		setTitle(R.string.uc_component_binding_an_existing_account);
		mEtLoginName = (EditText)findViewById(R.id.et_login_name);
		findViewById(R.id.iv_delete_login_name).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtLoginName.setText("");
			}
		});

		mEtPassword = (EditText)findViewById(R.id.et_password);
		findViewById(R.id.iv_delete_password).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEtPassword.setText("");
			}
		});

		mIvShowPassword = (ImageView)findViewById(R.id.iv_show_password);
		// When the switch is off, the icon is hidden and gets no listener, so the password stays
		// masked.
		mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
		if (mShowPasswordSwitch) {
			mIvShowPassword.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mIsClearTextPassword = !mIsClearTextPassword;
					setShowPassword(mIsClearTextPassword);
				}
			});
		}

		mIicvIdentifyCode = (InputIdentifyCodeView)findViewById(R.id.iicv_identify_code);
		// Divider that is made visible together with the identify-code view.
		mLine = findViewById(R.id.view4);
		findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doBinding();
			}
		});
	}

	/**
	 * Fetched on the first bind tap and reused afterwards.
	 */
	private InputMethodManager mInputMethodManager;

	private void doBinding() {
		//隐藏软键盘
		if (mInputMethodManager == null) {
			mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		}
		// The keyboard is only hidden explicitly when the window's soft input mode is left
		// unspecified.
		if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
			if (getCurrentFocus() != null) {
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
		}
		String loginName = mEtLoginName.getText().toString();
		if (TextUtils.isEmpty(loginName)) {
			GlobalToast.showToast(this, getString(R.string.uc_component_login_empty_name), Toast.LENGTH_SHORT);
			return;
		}

		// The password is trimmed, so a password of only spaces counts as empty. The login name
		// above is used as typed.
		final String password = mEtPassword.getText().toString().trim();
		if (TextUtils.isEmpty(password)) {
			GlobalToast.showToast(this, getString(R.string.uc_component_login_empty_psw), Toast.LENGTH_SHORT);
			return;
		}

		String identifyCode = "";
		// A code is only demanded once the view is visible, which happens after an identify-code
		// error from the server.
		if (mIicvIdentifyCode.getVisibility() == View.VISIBLE) {
			identifyCode = mIicvIdentifyCode.getCode();
			if (TextUtils.isEmpty(identifyCode)) {
				GlobalToast.showToast(this, getString(R.string.uc_component_input_identify_code), Toast.LENGTH_SHORT);
				return;
			}
		}

		String orgUserCode = null;
		String orgCode = null;
		// "alice@org1" gives user "alice" and org "org1". "a@b@c" splits into three parts and is
		// rejected. "alice@" also fails, because String.split drops trailing empty strings and
		// leaves one part.
		if (loginName.contains("@")) {
			String[] split = loginName.split("@");
			if (split.length != 2) {
				GlobalToast.showToast(this, getString(R.string.uc_component_invalid_login_name), Toast.LENGTH_SHORT);
				return;
			}
			orgUserCode = split[0];
			orgCode = split[1];
		} else {
			// Without "@", the whole name is the user code and the organization comes from the
			// configured mOrgCode.
			orgUserCode = loginName;
			orgCode = mOrgCode;
		}

		final String finalIdentifyCode = identifyCode;
		showDialog();
		String s = orgUserCode;
		String s1 = orgCode;
		// The call runs when subscribed. Success emits a single null and then completes, while a
		// ResourceException is routed to the error handler.
		mBoundSubscribe = Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				try {
					UCAuthenticationManager.getInstance().boundByOrgAccount(s, s1, password, finalIdentifyCode);
					subscriber.onNext(null);
					subscriber.onCompleted();
				} catch (ResourceException e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Object>() {
			@Override
			public void call(Object o) {
				dismissDialog();
				GlobalToast.showToast(UcBoundByOrgAccountActivity.this, R.string.uc_component_mobile_phone_success, Toast.LENGTH_SHORT);
				// The caller receives RESULT_OK in onActivityResult;
				// UcBoundOrJoinOrgAccountActivity forwards this code as its own page result.
				setResult(RESULT_OK);
				finish();
			}
		}, new Action1<Throwable>() {
			@Override
			public void call(Throwable throwable) {
				dismissDialog();
				int messageId = R.string.uc_component_bind_fail;
				if (throwable instanceof ResourceException) {
					ResourceException resourceException = (ResourceException) throwable;
					// Falls back to the generic bind-failure text when the error has no mapped
					// message.
					messageId = UcErrorCodeUtil.getMessageId(resourceException, messageId);
					ExtraErrorInfo extraErrorInfo = resourceException.getExtraErrorInfo();
					if (extraErrorInfo != null) {
						String code = extraErrorInfo.getCode();
						// Either code reveals the identify-code field and its divider, after which
						// doBinding refuses to proceed without a code.
						if ("UC/IDENTIFY_CODE_REQUIRED".equals(code) || "INVALID_IDENTIFY_CODE".equals(code)) {
							mIicvIdentifyCode.setVisibility(View.VISIBLE);
							mLine.setVisibility(View.VISIBLE);
						}
					}
					// After every ResourceException while the field is visible, it is refreshed so
					// the next attempt uses a fresh code.
					if (mIicvIdentifyCode.getVisibility() == View.VISIBLE) {
						mIicvIdentifyCode.refresh();
					}
				}
				GlobalToast.showToast(UcBoundByOrgAccountActivity.this, messageId, Toast.LENGTH_SHORT);
			}
		});
	}

	private void setShowPassword(boolean isClearTextPassword) {
		mIvShowPassword.setSelected(isClearTextPassword);
		// The selection is captured because swapping the transformation method rewrites the text
		// display. It is restored afterwards so the cursor stays put. A null method shows the
		// password in clear text.
		int start = mEtPassword.getSelectionStart();
		int end = mEtPassword.getSelectionEnd();
		mEtPassword.setTransformationMethod(isClearTextPassword ? null : new PasswordTransformationMethod());
		mEtPassword.setSelection(start, end);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Null when no binding has been started.
		if (mBoundSubscribe != null) {
			mBoundSubscribe.unsubscribe();
		}
	}
}
