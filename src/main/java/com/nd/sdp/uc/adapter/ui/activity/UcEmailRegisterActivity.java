/*
 * Drives an email sign-up screen with two registration paths, chosen once from a configuration
 * flag. On the migrated path the user requests an emailed code, and the resend button may reveal
 * an identify-code field when the server asks for one. Registration then runs on an Rx IO thread.
 * On the other path an AsyncTask registers with a session fetched first. Text watchers keep the
 * Next button and the clear icons in step with the inputs, and a successful sign-up hands off to
 * an interceptor chain whose callback sets the activity result and finishes.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.impl.BindMobileInterceptor;
import com.nd.sdp.uc.adapter.impl.ChooseUserInterceptor;
import com.nd.sdp.uc.adapter.impl.SaveLoginInfoInterceptor;
import com.nd.sdp.uc.adapter.impl.SendAnalyzeLoginEventInterceptor;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorException;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.interceptor.InterceptorService;
import com.nd.sdp.uc.adapter.interceptor.InterceptorServiceImpl;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.EmailAutoCompleteTextView;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.CommonUtils;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Holds the input views and configuration flags read at start-up, plus the two Rx subscriptions
 * and the AsyncTask of any request still running, so that onDestroy can release them.
 */
public class UcEmailRegisterActivity extends UcBaseActivity {

	private static final String TAG = "UcEmailRegisterActivity";
	private EmailAutoCompleteTextView mEdtEmail;
	private EditText etPsw;

	private Button mBtnNext;

	/**
	 * Set once in findComponents; it picks the layout setup, the Next-button rule and which
	 * register method runs.
	 */
	private boolean mIsMigrated;
	private InputMsgCodeView mInputCodeView;
	private View mIdentifyCodeLayout;
	private InputIdentifyCodeView mInputIdentifyCodeView;

	private ImageView mIvDeletePsw;
	private ImageView mIvDeleteAccount;
	private TextView mTvRegister;

	private boolean mIsShowPassword = false;
	private ImageView mIvShowPassword;
	private boolean mShowPasswordSwitch = false;

	private boolean mOpenAgreement;
	private boolean mOpenRegistrationAgreement;
	private String mAgreementUrl;

	private InputMethodManager mInputMethodManager;

	private String mOrg = "";//用户所属学校
	private String mVOrg = "";//组织的v值
	private long mOrgNodeId;//用户所属学校的orgId

	/**
	 * Kept so a request still running when the screen is destroyed can be released in onDestroy.
	 */
	private Subscription mSendEmailCodeSubscription;
	private Subscription mRegisterSubscription;
	private int retryTime;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Logger.i(TAG, "UcEmailRegisterActivity-------------------onCreate------------------------");
		//初始化全局变量
		findComponents();
		// findComponents only reads configuration and touches no views, so it can run before
		// super.onCreate; the flags it sets must be ready before initComponents runs.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_component_activity_email_register);
		setTitle(R.string.uc_component_email_register);
		Log.w("appPerformance", "  end UcEmailRegisterActivity  setContentView ");

		// Must follow setContentView, because every findViewById here depends on the inflated
		// layout.
		initComponents();
		Log.w("appPerformance", "  end UcEmailRegisterActivity  onCreate ");
	}

	@Override
	protected void onDestroy() {
		try {

			this.mBtnNext = null;
			this.mOrg = null;
			this.mInputMethodManager = null;

			// Cancels a legacy registration still running, so its onPostExecute does not run
			// against a destroyed activity.
			if (mAsyncTask != null) {
				mAsyncTask.cancel(true);
			}
		} catch (Exception e) {
			Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
		}
		// Releases both Rx requests; their main-thread callbacks would otherwise show toasts and
		// finish an activity that is already gone.
		CommonUtils.unsubscribe(mRegisterSubscription);
		CommonUtils.unsubscribe(mSendEmailCodeSubscription);
		super.onDestroy();
	}

	/**
	 * Reads the organisation values and login-page switches that later steps use; none of these
	 * reads touch views.
	 */
	private void findComponents() {
		final IConfigBean configBean = UcComponentUtils.getConfigBean();
		mOrg = configBean.getProperty("org", "");
		mVOrg = configBean.getProperty("v_org", "");
		// -1L is passed as the default when org_node_id is missing; the result is sent with the
		// org values in the legacy register call.
		mOrgNodeId = StringUtils.parseStringToLong(configBean.getProperty("org_node_id", ""), -1L);
		IConfigBean loginPageConfig = UcComponentUtils.getLoginPageConfig();
		mShowPasswordSwitch = loginPageConfig.getPropertyBool("show_password_switch", false);
		mOpenAgreement = loginPageConfig.getPropertyBool("show_user_agreement", false);
		mOpenRegistrationAgreement = loginPageConfig.getPropertyBool("show_modifiable_user_register_agreement", false);
		mAgreementUrl = loginPageConfig.getProperty("user_agreement_url", "");

		mIsMigrated = UcComponentUtils.isSdpMigrated();
	}

	/**
	 * Binds the views, wires the listeners and applies the initial password-visibility and
	 * clear-icon state; it expects findComponents to have run first.
	 */
	private void initComponents() {

		// Runs first so that mInputCodeView is bound before any watcher below can call
		// refreshNextBtnEnable, which reads it when migrated.
		initInputCodeViewByMigrated();

		mEdtEmail = (EmailAutoCompleteTextView) findViewById(R.id.login_account);
		mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
		mTvRegister = (TextView) findViewById(R.id.tv_register);
		mBtnNext = (Button) findViewById(R.id.btn_next);
		mBtnNext.setOnClickListener(mNextListener);
		mEdtEmail.setTypeface(Typeface.DEFAULT);
		// 配置邮箱登陆的自动补全的域名列表，使其出现在 Dropdown 列表中
		String emailSuffix = UcComponentUtils.getLoginPageConfig().getProperty("email_suffix_list", "");
		// For example, a configured value of "example.com,example.org" becomes a two-item suffix
		// list; an empty value leaves the view's own default list untouched.
		if (!TextUtils.isEmpty(emailSuffix)) {
			mEdtEmail.setEmailSuffixList(Arrays.asList(emailSuffix.split(",")));
		}
		mTvRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The link back from this screen only closes it and sets no result.
				finish();
			}
		});
		// These strength views are declared further down, next to refreshPasswordStrength.
		mVwPasswordStrength = findViewById(R.id.vw_password_strength);
		mEdtPasswordLow = (TextView) findViewById(R.id.edt_password_low);
		mEdtPasswordMiddle = (TextView) findViewById(R.id.edt_password_middle);
		mEdtPasswordStrong = (TextView) findViewById(R.id.edt_password_strong);
		etPsw = (EditText) findViewById(R.id.etPsw);
		mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
		mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
		mInputMethodManager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
		//是否显示密码
		mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);

		// Applies the starting state (hidden) even when the toggle icon is itself hidden by
		// configuration.
		setShowPassword(mIsShowPassword);
		mIvShowPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				mIsShowPassword = !mIsShowPassword;
				setShowPassword(mIsShowPassword);
			}
		});
		// Must come after etPsw and the clear icons are bound, because setDeleteView reads them
		// straight away.
		setDeleteView();
	}

	private void initInputCodeViewByMigrated() {
		// When not migrated, the code input, identify-code layout and their fields stay unbound
		// (null); every later use of them is guarded by mIsMigrated.
		if (!mIsMigrated) {
			return;
		}

		mInputCodeView = (InputMsgCodeView) findViewById(R.id.input_msg_code);
		findViewById(R.id.iv_code_divide_view).setVisibility(View.VISIBLE);
		mInputCodeView.setVisibility(View.VISIBLE);
		mInputCodeView.setCodeInputHint(R.string.uc_component_input_email_code);
		mInputCodeView.setTextWatcher(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// A typed code can make the Next button enabled, because the migrated rule
				// requires a non-empty code.
				refreshNextBtnEnable();
			}
		});
		mInputCodeView.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
			@Override
			public void doResend() {
				// Resending checks the network, then a non-empty email containing "@", then the
				// identify code if its layout has been revealed; only then does it request a code.
				if (!UcComponentUtils.JudgeNetWorkStatus(UcEmailRegisterActivity.this)) {

					GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
				} else {
					String email = mEdtEmail.getText().toString().trim();
					if (TextUtils.isEmpty(email)) {
						GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_input_email, Toast.LENGTH_SHORT);
					} else if (!isEmailValid(email)) {
						GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_email_invalid, Toast.LENGTH_SHORT);
					} else if (mIdentifyCodeLayout.getVisibility() == View.VISIBLE
							&& TextUtils.isEmpty(mInputIdentifyCodeView.getCode())) {
						// The identify-code layout only becomes visible after the server asks for
						// a code (see showIdentifyView), so it must then be filled before sending
						// again.
						GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_input_identify_code, Toast.LENGTH_SHORT);
					} else {
						getEmailCode();
					}
				}
			}
		});
		// Bound after the resend listener is set; this is safe because the listener only reads
		// these views when the user taps it.
		mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
		mInputIdentifyCodeView = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
	}

	/**
	 * Validates the password and then starts the registration path that matches mIsMigrated; the
	 * progress dialog is shown here and dismissed by each path's result handler.
	 */
	View.OnClickListener mNextListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			// Hides the keyboard only when the window leaves soft input unspecified and some view
			// has focus, which avoids a null window token.
			if (mInputMethodManager != null && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED && getCurrentFocus() != null) {
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			final String emailAccount = mEdtEmail.getText().toString().trim();
			final String password = etPsw.getText().toString().trim();
			int checkPwdResult = UcPasswordUtil.checkPassword(password);
			// A positive result is used directly as the message resource to show; zero or less
			// means the password passed the check and registration goes ahead.
			if (checkPwdResult > 0) {
				GlobalToast.showToast(UcEmailRegisterActivity.this, checkPwdResult, Toast.LENGTH_SHORT);
			} else {

				showDialog();
				if (mIsMigrated) {
					registerByEmailOnV11(emailAccount, password, mInputCodeView.getMsgCode());
				} else {
					registerByEmailOnV093(emailAccount, password);
				}
			}
		}
	};

	/**
	 * Only checks for an "@", so "a@b" passes here; the stricter check that enables Next is
	 * UcComponentUtils.isValidEmail.
	 */
	private boolean isEmailValid(final String emailAccount) {
		return emailAccount.contains("@");
	}

	/**
	 * Toggles both the icon's selected state and its accessibility description, so screen readers
	 * announce the action the next tap will perform.
	 */
	private void setShowPassword(boolean isShowPassword) {
		mIvShowPassword.setSelected(isShowPassword);
		// 设置密码输入框内容可见性
		if (isShowPassword) {
			mIvShowPassword.setContentDescription(getString(R.string.uc_component_hide_password));
		} else {
			mIvShowPassword.setContentDescription(getString(R.string.uc_component_show_password));
		}

		// The selection is saved before the transformation method changes and restored after it,
		// so the cursor keeps its place when switching between dots and plain text.
		int start = etPsw.getSelectionStart();
		int end = etPsw.getSelectionEnd();
		etPsw.setTransformationMethod(isShowPassword ? null : new PasswordTransformationMethod());
		etPsw.setSelection(start, end);
	}

	/**
	 * Sets the starting visibility of the two clear icons and adds the watchers that keep them,
	 * the strength bar and the Next button up to date.
	 */
	private void setDeleteView() {
		if (!TextUtils.isEmpty(mEdtEmail.getText().toString()) && mEdtEmail.isFocused()) {
			mIvDeleteAccount.setVisibility(View.VISIBLE);
		} else {
			mIvDeleteAccount.setVisibility(View.INVISIBLE);
		}
		// The clear icon follows the text while typing, and the focus listener below hides it
		// whenever the field loses focus.
		mEdtEmail.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

				if (TextUtils.isEmpty(s)) {
					mIvDeleteAccount.setVisibility(View.INVISIBLE);
				} else {
					mIvDeleteAccount.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit of the email re-runs the Next-button check.
				refreshNextBtnEnable();
			}
		});

		mEdtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (mIvDeleteAccount != null && mEdtEmail != null) {
					mIvDeleteAccount.setVisibility(b && !TextUtils.isEmpty(mEdtEmail.getText().toString()) ? View.VISIBLE : View.INVISIBLE);
				}
			}
		});
		mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mEdtEmail != null) {
					mEdtEmail.setText("");
				}
			}
		});
		// The password field follows the same clear-icon rule as the email field: it is visible
		// only when the field has text and focus.
		if (!TextUtils.isEmpty(etPsw.getText().toString()) && etPsw.isFocused()) {
			mIvDeletePsw.setVisibility(View.VISIBLE);
		} else {
			mIvDeletePsw.setVisibility(View.INVISIBLE);
		}
		etPsw.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				if (TextUtils.isEmpty(s)) {
					//没有输入内容，不显示清除图标
					mIvDeletePsw.setVisibility(View.INVISIBLE);
				} else {
					//有内容，显示清除图标
					mIvDeletePsw.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {
				// The strength bar is refreshed before the button check, and both run on every
				// edit, including the clear done by the delete icon.
				refreshPasswordStrength(s);
				refreshNextBtnEnable();
			}
		});
		etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View view, boolean b) {
				if (view == etPsw && b && !TextUtils.isEmpty(etPsw.getText().toString())) {
					mIvDeletePsw.setVisibility(View.VISIBLE);
				} else {
					mIvDeletePsw.setVisibility(View.INVISIBLE);
				}
			}
		});
		mIvDeletePsw.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				etPsw.setText("");
			}
		});
	}

	//密码强度提示
	private View mVwPasswordStrength;
	private TextView mEdtPasswordLow;
	private TextView mEdtPasswordMiddle;
	private TextView mEdtPasswordStrong;

	/**
	 * Shows the bar only for non-empty text and then colours exactly one of the three cells for
	 * the level returned, leaving the others grey; a level that matches none leaves all three
	 * grey.
	 */
	private void refreshPasswordStrength(CharSequence s) {
		mVwPasswordStrength.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
		int passwordStrength = UcPasswordUtil.checkPasswordStrength(s.toString());
		mEdtPasswordLow.setBackgroundColor(passwordStrength == UcPasswordUtil.PASSWORD_LOW ? Color.RED : Color.GRAY);
		mEdtPasswordMiddle.setBackgroundColor(passwordStrength == UcPasswordUtil.PASSWORD_MIDDLE ? Color.YELLOW : Color.GRAY);
		mEdtPasswordStrong.setBackgroundColor(passwordStrength == UcPasswordUtil.PASSWORD_STRONG ? Color.GREEN : Color.GRAY);
	}

	/**
	 * Holds the legacy registration task so a new attempt or onDestroy can cancel the previous
	 * one.
	 */
	private AsyncTask mAsyncTask = null;

	/**
	 * Registers on the IO scheduler and handles the result on the main thread; success runs a
	 * four-step interceptor chain, and failure shows a message mapped from the SDK error code.
	 */
	private void registerByEmailOnV11(final String email, final String password, final String emailCode) {

		mRegisterSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {

				Map<String, Object> info = new HashMap<>();
				// A fixed verification mode of 0 is sent as the only entry of the extra-info map.
				info.put("email_verification_mode", 0);
				try {
					// This call blocks; an NdUcSdkException is routed to onError, so the error
					// action below receives it with its error code.
					NdUc.getIAuthenticationManager().registerByEmail(email, password, emailCode, info);
					subscriber.onNext(null);
					subscriber.onCompleted();
				} catch (NdUcSdkException e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {
							   @Override
							   public void call(Object o) {
								   // The dialog is dismissed before the chain starts, so
								   // interceptors that open their own screens are not covered by
								   // it.
								   dismissDialog();
								   final InterceptorParam param = new InterceptorParam()
										   .with(new Bundle())
										   .withContext(UcEmailRegisterActivity.this)
										   .withString("account", email);
								   // Both callbacks post to the UI thread, so setResult, the
								   // toasts and finish run on the main thread whichever thread the
								   // chain calls back on.
								   InterceptorCallback callback = new InterceptorCallback() {
									   @Override
									   public void onContinue(InterceptorParam param) {
										   runOnUiThread(new Runnable() {
											   @Override
											   public void run() {
												   setResult(RESULT_OK);
												   finish();
											   }
										   });
									   }

									   @Override
									   public void onInterrupt(final Throwable exception) {
										   runOnUiThread(new Runnable() {
											   @Override
											   public void run() {
												   // An InterceptorException carries its own message
												   // for the user; any other failure shows a generic
												   // message asking the user to log in again.
												   if (exception instanceof InterceptorException) {
													   GlobalToast.showToast(UcEmailRegisterActivity.this, exception.getMessage(), Toast.LENGTH_SHORT);
												   } else {
													   GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_reg_relogin, Toast.LENGTH_SHORT);
												   }
												   // An interrupted chain forces a logout and returns
												   // result code 2, which the caller can tell apart
												   // from RESULT_OK and RESULT_CANCELED.
												   UCManager.getInstance().logoutForce();
												   setResult(2);
												   finish();
											   }
										   });
									   }
								   };

								   // Interceptors are added in this order: bind mobile, choose
								   // user, save login info, then send the analytics event.
								   List<Interceptor> interceptors = new ArrayList<Interceptor>();
								   interceptors.add(new BindMobileInterceptor());
								   interceptors.add(new ChooseUserInterceptor());
								   interceptors.add(new SaveLoginInfoInterceptor());
								   interceptors.add(new SendAnalyzeLoginEventInterceptor());
								   InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
								   interceptorService.doInterceptions(param, callback);
							   }
						   },
						new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								dismissDialog();
								// Starts from the generic failure text; only an NdUcSdkException
								// has a code to map, and the mapping falls back to that same text.
								int msgId = R.string.uc_component_reg_fail;
								if (throwable instanceof NdUcSdkException) {
									msgId = UcErrorCodeUtil.getMessageId(((NdUcSdkException) throwable).getErrorCode(), R.string.uc_component_reg_fail);
								}
								GlobalToast.showToast(UcEmailRegisterActivity.this, msgId, Toast.LENGTH_SHORT);
							}
						});
	}

	/**
	 * Cancels any earlier task and starts a new one on the network executor; the background step
	 * returns null on success or the ResourceException, and onPostExecute branches on that.
	 */
	private void registerByEmailOnV093(final String emailAccount, final String password) {

		if (mAsyncTask != null) {
			mAsyncTask.cancel(true);
		}
		mAsyncTask = new AsyncTask<Void, Void, Object>() {
			@Override
			protected Object doInBackground(Void... params) {
				try {
					// The session id and key from getSession(0) are passed with the register call.
					SessionResult session = UCManager.getInstance().getSession(0);
					// Carries the org values read in findComponents into the registration request.
					Map<String, String> entendMap = UcComponentUtils.getRegisterExtraMap(mVOrg, mOrg, mOrgNodeId);
					UCManager.getInstance().registerUserByEmail(emailAccount, password, entendMap, session.getSessionId(),
							session.getSessionKey());
					return null;
				} catch (ResourceException e) {
					Logger.w(TAG, "registerUserByEmail:" + e.getMessage());
					// The exception is returned rather than thrown, so onPostExecute receives it
					// on the main thread as its result.
					return e;
				}
			}

			@Override
			protected void onPostExecute(Object result) {
				super.onPostExecute(result);

				int msgId = R.string.uc_component_reg_fail;
				// A non-null result means failure; its message is mapped from the
				// ResourceException, with the generic failure text as fallback.
				if (result != null) {
					if (result instanceof ResourceException) {
						msgId = UcErrorCodeUtil.getMessageId((ResourceException) result, msgId);
					}
				} else {
					// On success the "registered" toast is shown below at once, while the two-step
					// chain finishes or cancels the activity later.
					msgId = R.string.uc_component_reg_ok;
					final InterceptorParam param = new InterceptorParam()
							.with(new Bundle())
							.withContext(UcEmailRegisterActivity.this)
							.withString("account", emailAccount);

					// Unlike the migrated path, an interrupt here only returns RESULT_CANCELED,
					// with no logout and no message.
					InterceptorCallback callback = new InterceptorCallback() {
						@Override
						public void onContinue(InterceptorParam param) {
							setResult(RESULT_OK);
							finish();
						}

						@Override
						public void onInterrupt(Throwable exception) {
							setResult(RESULT_CANCELED);
							finish();
						}
					};

					List<Interceptor> interceptors = new ArrayList<Interceptor>();
					interceptors.add(new SaveLoginInfoInterceptor());
					interceptors.add(new SendAnalyzeLoginEventInterceptor());
					InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
					interceptorService.doInterceptions(param, callback);
				}

				// Runs for both outcomes; the dialog is dismissed here even if the success chain
				// is still running.
				GlobalToast.showToast(UcEmailRegisterActivity.this, msgId, Toast.LENGTH_SHORT);
				dismissDialog();
			}
		}.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
	}

	/**
	 * Reads the email and any identify code on the main thread, then sends the request on the IO
	 * scheduler; on success the resend timer restarts.
	 */
	private void getEmailCode() {
		showDialog();
		final String email = mEdtEmail.getText().toString().trim();
		// On the first attempt the identify-code field is still hidden; its current value is sent
		// as the code.
		final String identifyCode = mInputIdentifyCodeView.getCode();
		mSendEmailCodeSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
			@Override
			public void call(Subscriber<? super Object> subscriber) {
				try {
					NdUc.getISessionManager().sendEmailCode(0, email, identifyCode);
					subscriber.onNext(null);
					subscriber.onCompleted();
				} catch (NdUcSdkException e) {
					subscriber.onError(e);
				}
			}
		}).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Action1<Object>() {
							   @Override
							   public void call(Object o) {
								   dismissDialog();
								   // Restarting the countdown only after the server accepts the
								   // request means a failed send leaves resend available at once.
								   mInputCodeView.resetTimer();
							   }
						   },
						new Action1<Throwable>() {
							@Override
							public void call(Throwable throwable) {
								dismissDialog();
								int msgId = R.string.uc_component_send_email_fail;
								if (throwable instanceof NdUcSdkException) {
									String ndUcErrorCode = ((NdUcSdkException) throwable).getErrorCode();
									// When the server asks for an identify code, or rejects the
									// one given, the code field is shown with a fresh challenge;
									// the resend check then requires it to be filled.
									if ("UC/IDENTIFY_CODE_REQUIRED".equals(ndUcErrorCode)
											|| "UC/INVALID_IDENTIFY_CODE".equals(ndUcErrorCode)) {
										showIdentifyView();
									}
									msgId = UcErrorCodeUtil.getMessageId(ndUcErrorCode, R.string.uc_component_send_email_fail);
								}
								GlobalToast.showToast(UcEmailRegisterActivity.this, msgId, Toast.LENGTH_SHORT);
							}
						});
	}

	/**
	 * Reveals the identify-code field and reloads its challenge, which forces a new entry after an
	 * invalid one.
	 */
	private void showIdentifyView() {
		mIdentifyCodeLayout.setVisibility(View.VISIBLE);
		mInputIdentifyCodeView.refresh();
	}

	/**
	 * Next is enabled only when the email passes isValidEmail, the password has at least six
	 * characters, and, when migrated, the emailed code is not empty.
	 */
	private void refreshNextBtnEnable() {

		// Watchers can fire during setup or after onDestroy has cleared mBtnNext; either way this
		// returns without doing anything.
		if (mBtnNext == null || mEdtEmail == null || etPsw == null) {
			return;
		}

		boolean emailOk = true;
		boolean inputCodeOk = true;
		boolean pswOk = true;
		if (this.mIsMigrated) {
			String msgCode = mInputCodeView.getMsgCode();
			if (TextUtils.isEmpty(msgCode)) {
				inputCodeOk = false;
			}
		}
		emailOk = UcComponentUtils.isValidEmail(mEdtEmail.getText().toString().trim());
		// The length is counted without trimming, so "abcde" (5) keeps Next disabled while
		// "abcdef" (6) allows it; the separate checkPassword step runs only when Next is tapped.
		pswOk = etPsw.getText().toString().length() >= 6;
		mBtnNext.setEnabled(inputCodeOk && emailOk && pswOk);
	}

}
