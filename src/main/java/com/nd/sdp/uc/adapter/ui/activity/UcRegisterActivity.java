/*
 * Registers a new account by mobile number, SMS code and a password typed twice. The Next button
 * is enabled only while all three text watchers report valid input. Sending an SMS code needs a
 * session from UCManager.getSession. refreshSession fetches it and then either sends the code at
 * once or reveals an image identify-code field, which happens when the session is not normal or
 * the server has asked for one. RegisterUserTask submits the registration with the session id and
 * key; on success it fires a "uc_register_success" event and runs four interceptors before leaving
 * for a configured success page or the after-login flow. The three AsyncTask fields hold in-flight
 * work and are cancelled in onDestroy.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.adapter.AgreementManager;
import com.nd.sdp.uc.adapter.impl.ChooseUserInterceptor;
import com.nd.sdp.uc.adapter.impl.CompleteInfoInterceptor;
import com.nd.sdp.uc.adapter.impl.SaveLoginInfoInterceptor;
import com.nd.sdp.uc.adapter.impl.SendAnalyzeLoginEventInterceptor;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorException;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.interceptor.InterceptorService;
import com.nd.sdp.uc.adapter.interceptor.InterceptorServiceImpl;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.EventAnalyzeUtil;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

public class UcRegisterActivity extends UcBaseActivity
{
	/**
	 * Request codes passed to startActivityForResult and matched again in onActivityResult to
	 * route each returning screen.
	 */
	private static final int REQUEST_CODE_CHOOSE_REGION = 2;
	private static final int REQUEST_CODE_COMPLETE_INFO = 1;
	private static final int REQUEST_CODE_EMAIL_REGISTER = 3;
	private static final String TAG = "UcRegisterActivity";
	private InputMobileView mInputMobile;
	private InputMsgCodeView mInputMsgCode;
	private Button mBtnNext;
	private EditText mEtPW;
	private EditText mEtCheckPW;
	private TextView mTvTip;
	/**
	 * These three flags are written by the text watchers and by onActivityResult; the Next button
	 * is enabled only when all of them are true.
	 */
	private boolean mHasMsgCode = false;
	private boolean mHasMobile = false;
	private boolean mHasPw = false;
	private InputMethodManager mInputMethodManager;
	/**
	 * At most one registration runs at a time: the Next handler starts a new task only when this
	 * one is null or not RUNNING.
	 */
	private RegisterUserTask mRegisterUserTask;
	/**
	 * Held so that a newer send can cancel an older one, and so onDestroy can cancel it.
	 */
	private AsyncTask mSendMsgCodeTask;
	private View mIdentifyCodeLayout;
	private InputIdentifyCodeView mEdtIdentifyCode;

	private String mOrg;
	/**
	 * Stays -1 when org_node_id is missing or cannot be parsed, which is the default given to
	 * parseStringToLong.
	 */
	private long mOrgNodeId;

	private boolean mOpenRegisterAccountByEmail;//是否开启邮箱注册
	private boolean mOpenAgreement;//是否显示用户协议勾选
	private boolean mOpenRegistrationAgreement;  //是否显示用户注册协议弹窗
	private String mAgreementUrl; //用户协议Url

	/**
	 * Set once the server answers UC/IDENTIFY_CODE_REQUIRED; nothing here clears it, so every
	 * later session refresh shows the identify-code field even when the session is normal.
	 */
	private boolean mNeedIdentify;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Must run before initComponent, which reads mOpenRegisterAccountByEmail to decide whether
		// the email-register link is visible.
		initData();
		setContentView(R.layout.uc_component_activity_reg);
		setTitle(R.string.uc_component_mobile_register);
		initComponent();
		initEvent();

		UcComponentUtils.useDataAnalytics(this);
		// Runs last, after the views and listeners exist, because the agreement callback may
		// finish the activity.
		showRegisterAgreementDialog();
	}

	/**
	 * 显示注册用户协议弹窗
	 */
	private void showRegisterAgreementDialog() {
		String appId = UcComponentUtils.getAppId();
		// The agreement dialog is skipped entirely when there is no app id. Otherwise a progress
		// dialog is shown until the callback arrives; type 1 closes this screen, and any other
		// type only dismisses the progress dialog.
		if (!TextUtils.isEmpty(appId)) {
			showDialog();
			AgreementManager.getInstance().showRegisterAgreementDialog(getApplicationContext(), new AgreementManager.OnAgreementListener() {
				@Override
				public void agree(int type) {
					dismissDialog();
					if (type == 1) {
						finish();
					}
				}
			});
		}
	}

	private void initData()
	{
		IConfigBean configBean = UcComponentUtils.getConfigBean();

		mOrg = UcComponentUtils.getPropertyOrgName();
		// For example, "123" parses to 123, while "" falls back to -1.
		mOrgNodeId = StringUtils.parseStringToLong(configBean.getProperty("org_node_id", ""), -1);

		IConfigBean loginConfigBean = UcComponentUtils.getLoginPageConfig();
		this.mOpenRegisterAccountByEmail = loginConfigBean.getPropertyBool("open_register_account_by_email", false);
		this.mOpenAgreement = loginConfigBean.getPropertyBool("show_user_agreement", false);
		this.mOpenRegistrationAgreement = loginConfigBean.getPropertyBool("show_modifiable_user_register_agreement", false);
		this.mAgreementUrl = loginConfigBean.getProperty("user_agreement_url", "");
	}

	private void initComponent()
	{
		mInputMethodManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
		mInputMsgCode = (InputMsgCodeView)findViewById(R.id.input_msg_code);
		mInputMobile = (InputMobileView)findViewById(R.id.input_mobile);
		mBtnNext = (Button)findViewById(R.id.btn_next);
		mEtPW = (EditText)findViewById(R.id.et_input_pw);
		mEtCheckPW = (EditText)findViewById(R.id.et_check_pw);
		mTvTip = (TextView)findViewById(R.id.tv_tip);
		mEtPW.setTypeface(Typeface.DEFAULT);
		mEtCheckPW.setTypeface(Typeface.DEFAULT);

		mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
		mEdtIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
		mEdtIdentifyCode.setAppId(UcComponentUtils.getCaptchaAppId());
		mEdtIdentifyCode.hideLeftIcon();

		//邮箱注册
		View tvEmailRegister = findViewById(R.id.tv_email_register);
		// INVISIBLE rather than GONE, so the link keeps its space in the layout when email
		// registration is off.
		tvEmailRegister.setVisibility(mOpenRegisterAccountByEmail ? View.VISIBLE : View.INVISIBLE);
		tvEmailRegister.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent(UcRegisterActivity.this, UcEmailRegisterActivity.class);
				startActivityForResult(intent, REQUEST_CODE_EMAIL_REGISTER);
			}
		});

	}

	protected void initEvent() {
		mInputMobile.setTextWatcher(mMobileWatch);
		// Starts with the default region; a choice made in UcChooseRegionCodeActivity replaces it
		// in onActivityResult.
		mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(),
				RegionCodeUtil.getDefaultRegionDisplayName());
		mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(UcRegisterActivity.this, UcChooseRegionCodeActivity.class);
				startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
			}
		});
		mInputMsgCode.setTextWatcher(mMsgCodeWatch);
		mEtPW.addTextChangedListener(mPwWatch);
		mEtCheckPW.addTextChangedListener(mPwWatch);
		mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
			@Override
			public void doResend() {
				// The resend path checks the network and the phone number first. With no session
				// yet, it only fetches one, and refreshSession sends the code itself once a normal
				// session arrives.
				if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
					GlobalToast.showToast(UcRegisterActivity.this,
							R.string.uc_component_network_error, Toast.LENGTH_SHORT);
				} else {
					if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
						GlobalToast.showToast(UcRegisterActivity.this,
								R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
					} else {
                        if (mSessionResult == null) {
                            refreshSession();
                        } else {
                            sendMsgCode();
                        }
                    }
				}
			}
		});
		mBtnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hides the soft keyboard before any toast so the message is not covered.
				if (mInputMethodManager != null && getCurrentFocus() != null) {
					mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				// The two password fields must match exactly before the strength rule is checked.
				if (!mEtPW.getText().toString().equals(mEtCheckPW.getText().toString())) {
					GlobalToast.showToast(UcRegisterActivity.this,
							R.string.uc_component_pw_not_match, Toast.LENGTH_SHORT);
				} else {
					// A positive value is the string resource of the rule the password breaks.
					// Zero or less means it passes.
					int msgResId = UcPasswordUtil.checkPassword(mEtPW.getText().toString());
					if (msgResId > 0) {
						GlobalToast.showToast(UcRegisterActivity.this, msgResId, Toast.LENGTH_SHORT);
					} else {
                        // With no session this click does not register: it starts a session fetch
                        // and tells the user the identify code is invalid, so a second click is
                        // needed after the fetch completes.
                        if (mSessionResult == null) {
                            refreshSession();
                            GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_identify_code_invalid, Toast.LENGTH_SHORT);
                        } else if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
                            GlobalToast.showToast(UcRegisterActivity.this,
                                        R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                        } else {
                            // Guards against a double tap submitting the same registration twice.
                            if (null == mRegisterUserTask || mRegisterUserTask.getStatus() != AsyncTask.Status.RUNNING) {
                                mRegisterUserTask = new RegisterUserTask();
                                mRegisterUserTask.execute();
                            }
                        }
                    }
				}
			}
		});
	}

	private void sendMsgCode()
    {
		// The views are nulled in onDestroy, so a session callback that arrives late returns here
		// without doing anything.
		if (mInputMobile == null || mEdtIdentifyCode == null) {
			return;
		}

		if (TextUtils.isEmpty(mInputMobile.getMobilePhone()))
		{
			GlobalToast.showToast(this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
		}
        else if (mSessionResult != null && !mSessionResult.isNormal() && TextUtils.isEmpty(mEdtIdentifyCode.getCode()))
        {
            GlobalToast.showToast(this, R.string.uc_component_input_identify_code, Toast.LENGTH_SHORT);
        }
		else
		{
			// Cancels any earlier send so that only the latest request updates the timer and the
			// tip.
			if (mSendMsgCodeTask != null){
				mSendMsgCodeTask.cancel(true);
			}
			mSendMsgCodeTask = new SendMsgCodeTask().executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
		}
	}

	private void goNextPage() {
		// When register_success_page is configured, that page is opened with a page_close_event
		// query parameter appended, and this screen closes with RESULT_OK. Otherwise the shared
		// after-login flow runs and the screen closes from its callback.
		String registerSuccessPage = UcComponentUtils.getLoginPageConfig().getProperty("register_success_page", "");
		if (!TextUtils.isEmpty(registerSuccessPage)) {
			Logger.i(TAG, "跳转至业务方注册成功页, url = " + registerSuccessPage);
			Uri.Builder builder = Uri.parse(registerSuccessPage).buildUpon();
			builder.appendQueryParameter("page_close_event", "uc_register_success_page_close");

			AppFactory.instance().goPage(this, builder.build().toString());
			setResult(RESULT_OK);
			finish();
		} else {
			UcComponentUtils.afterLogin(UcRegisterActivity.this, new OnAfterLoginListener() {
				@Override
				public void onAfterLogin(Context context) {
					setResult(RESULT_OK);
					finish();
				}
			});
		}
	}

	@Override
	protected void onDestroy()
	{
		// Cancels all three tasks and drops view references so that callbacks still in flight hit
		// their null checks. The try block ensures super.onDestroy still runs if cleanup throws.
		try {
			if (mInputMethodManager != null && getCurrentFocus() != null) {
				mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}
			if (mRegisterUserTask != null) {
				mRegisterUserTask.cancel(true);
				mRegisterUserTask = null;
			}
			if (mSendMsgCodeTask != null) {
				mSendMsgCodeTask.cancel(true);
				mSendMsgCodeTask = null;
			}
			if (mAsyncTask != null) {
				mAsyncTask.cancel(true);
				mAsyncTask = null;
			}
			mInputMsgCode = null;
			mInputMobile = null;
			mBtnNext = null;
			mTvTip = null;
			mInputMethodManager = null;
			mEtPW = null;
			mEtCheckPW = null;
			mOrg = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	private TextWatcher mMsgCodeWatch = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Any code of four or more characters counts as entered. For example, "123" leaves the
			// flag false and "1234" sets it true; the server does the real check.
			if (s.length() >= 4) {
				mHasMsgCode = true;
			} else {
				mHasMsgCode = false;
			}
			if (mBtnNext != null) {
				mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * Both password fields must reach this length before mHasPw turns true.
	 */
	private final int PW_MIN_LENGTH = 6;

	private TextWatcher mPwWatch = new TextWatcher() {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
            // One watcher is shared by both fields, so it rereads both texts no matter which one
            // changed. For example, "abcdef" with a confirmation of "abc" gives false.
            String pw = mEtPW.getText().toString();
            String checkPw =  mEtCheckPW.getText().toString();
            mHasPw = pw.length() >= PW_MIN_LENGTH && checkPw.length() >= PW_MIN_LENGTH;
            if (mBtnNext != null) {
                mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
            }
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	};

	private TextWatcher mMobileWatch = new TextWatcher()
	{
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count)
		{

			// Validity is decided by the view and depends on the current region code, which is why
			// it is also recomputed after a region change.
			mHasMobile = mInputMobile.isMobileValid();
            if (mBtnNext != null) {
                mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
            }
		}

		@Override
		public void afterTextChanged(Editable s)
		{

		}
	};



	/**
	 * Returns null on success and the AccountException on failure, so the error reaches
	 * onPostExecute on the UI thread instead of being thrown in the background.
	 */
	private class RegisterUserTask extends AsyncTask<Void, Void, Object>
	{

		private String mMobilePhone;
		private String mPassword;
		private String mMsgCode;
		private String mCountryCode;

		@Override
		protected void onPreExecute()
		{

			super.onPreExecute();
			// Reads the inputs on the UI thread before the background step, because views must not
			// be touched from doInBackground.
			mMobilePhone = mInputMobile.getMobilePhone();
			mPassword = mEtPW.getText().toString();
			mMsgCode = mInputMsgCode.getMsgCode();
			mCountryCode = mInputMobile.getRegionCode();
			showDialog();
		}

		@Override
		protected Object doInBackground(Void... params)
		{
			try
			{
				// Empty strings are sent when there is no session. The Next handler only starts
				// this task once mSessionResult is set.
				String sessionId = mSessionResult == null ? "" : mSessionResult.getSessionId();
				String sessionKey = mSessionResult == null ? "" : mSessionResult.getSessionKey();
				UCManager.getInstance().registerUserByMobile(mMobilePhone, mPassword, mMsgCode,
						mOrg, "", "", "", mOrgNodeId, mCountryCode, sessionId, sessionKey);
				return null;
			}
			catch (AccountException e)
			{
				return e;
			}
		}

		@Override
		protected void onPostExecute(Object result)
		{
			dismissDialog();
			if (result != null)
			{
				if (result instanceof AccountException)
				{
					AccountException exception = (AccountException)result;
					// Starts from the generic message for the error code, then overrides it for an
					// invalid phone format or an already registered number.
					int message = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_reg_fail);

					if (exception.getErrorInfo() != null)
					{
						String code = exception.getErrorInfo().getCode();
						LogHandler.d(TAG, "RegisterUser failed, code = " + code);
						LogHandler.d(TAG, "RegisterUser failed, message = " + exception.getErrorInfo().getMessage());
						if (TextUtils.equals(code, "UC/PHONE_NUMBER_FORMAT_INVALID"))
						{
							message = R.string.uc_component_mobile_incorrect;
						}
						else if (TextUtils.equals(code, "UC/PHONE_HAS_REGISTER"))
						{
							message = R.string.uc_component_mobile_has_register;
						}
					}
					GlobalToast.showToast(UcRegisterActivity.this, message, Toast.LENGTH_SHORT);
				}
			}
			else
			{
				Log.w("appPerformance","  UcAdapterComponent  uc注册成功事件消息开始 ");
				MapScriptable eventData = new MapScriptable();
				eventData.put("mobile", mMobilePhone);
				AppFactory.instance().triggerEvent(UcRegisterActivity.this, "uc_register_success", eventData);

				// 拦截器
				InterceptorParam param = new InterceptorParam()
						.with(new Bundle())
						.withContext(UcRegisterActivity.this)
						.withString("account", mMobilePhone);

				// 拦截器回调
				InterceptorCallback callback = new InterceptorCallback()
				{
					@Override
					public void onContinue(InterceptorParam param)
					{
						// Both callbacks post to the UI thread because they show toasts, change
						// pages and may finish the activity.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								EventAnalyzeUtil.sendRegisterEvent();
								GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_reg_ok, Toast.LENGTH_SHORT);
								goNextPage();
							}
						});
					}

					@Override
					public void onInterrupt(final Throwable exception)
					{
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// An InterceptorException shows its own message; any other failure
								// shows the generic relogin text. In both cases the session is
								// force-logged-out and the screen closes.
								if (exception instanceof InterceptorException)
								{
									GlobalToast.showToast(UcRegisterActivity.this, exception.getMessage(), Toast.LENGTH_SHORT);
								}
								else
								{
									GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_reg_relogin, Toast.LENGTH_SHORT);
								}
								UCManager.getInstance().logoutForce();
								finish();
							}
						});
					}
				};

				// The interceptors are handed to InterceptorServiceImpl in this order.
				List<Interceptor> interceptors = new ArrayList<Interceptor>();
				interceptors.add(new ChooseUserInterceptor());
				interceptors.add(new SaveLoginInfoInterceptor());
				interceptors.add(new SendAnalyzeLoginEventInterceptor());
				interceptors.add(new CompleteInfoInterceptor());
				InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
				interceptorService.doInterceptions(param, callback);
			}

		}
	}

	private class SendMsgCodeTask extends AsyncTask<Void, Void, Boolean>
	{
		private String mMobilePhone;

		private String mCountryCode;

        private String mTId;

        private String mIdentifyCode;

		/**
		 * Set only when the background call throws. A non-null value marks failure in
		 * onPostExecute whatever the returned Boolean is.
		 */
		AccountException exception;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			mMobilePhone = mInputMobile.getMobilePhone();

			mCountryCode = mInputMobile.getRegionCode();

			mTId = mEdtIdentifyCode.getTId();
			mIdentifyCode = mEdtIdentifyCode.getCode();
			// Before SDP migration, an identify code with an empty mTId is sent as an empty
			// string.
			if (!UcComponentUtils.isSdpMigrated() && TextUtils.isEmpty(mTId))
			{
				mIdentifyCode = "";
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			try
			{
				// Every shown caller of sendMsgCode reaches it only after mSessionResult has been
				// set, either in the resend listener's check or in refreshSession.
				return UCManager.getInstance().sendSMSCodeToUser(mMobilePhone, mOrg, SMSOpType.REGISTER, mCountryCode, mSessionResult.getSessionId(), mIdentifyCode, mTId);
			}
			catch (AccountException e)
			{
				exception = e;
				return false;
			}
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			if (exception != null)
			{
				int msgResId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_send_msg_fail);

				if (exception.getErrorInfo() != null)
				{
					String code = exception.getErrorInfo().getCode();
					LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
					LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getErrorInfo().getMessage());
					if (TextUtils.equals(code, "UC/REQUIRE_ARGUMENT"))
					{
						msgResId = R.string.uc_component_input_mobile;
					}
					else if (TextUtils.equals(code, "UC/PHONE_NUMBER_FORMAT_INVALID"))
					{
						msgResId = R.string.uc_component_mobile_incorrect;
					}
					else if (TextUtils.equals(code, "UC/PHONE_HAS_REGISTER"))
					{
						msgResId = R.string.uc_component_mobile_has_register;
					}

					// When the server demands an identify code, the session is refetched with
					// mNeedIdentify set, so the field is shown. Otherwise, if the field is already
					// visible, its image is refreshed because the previous code has been used.
					if ("UC/IDENTIFY_CODE_REQUIRED".equals(code))
					{
						mNeedIdentify = true;
						refreshSession();
					}
					else if (mIdentifyCodeLayout != null && mIdentifyCodeLayout.getVisibility() == View.VISIBLE && mEdtIdentifyCode != null)
					{
						mEdtIdentifyCode.refresh();
					}

				}
				GlobalToast.showToast(UcRegisterActivity.this, msgResId, Toast.LENGTH_SHORT);
			}
			else
			{
				// On success the resend countdown restarts and the tip line shows the number the
				// SMS went to. The number's length is passed to processTip.
				if (mInputMsgCode != null)
				{
					mInputMsgCode.resetTimer();
				}
				if (mTvTip != null)
				{
					mTvTip.setText(
							UcComponentUtils.processTip(UcRegisterActivity.this, UcRegisterActivity.this.getResources().getString(R.string.uc_component_sms_tip)
									+ " " + mInputMobile.getMobilePhone(), mInputMobile.getMobilePhone().length()));
					mTvTip.setVisibility(View.VISIBLE);
				}
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Returning from the complete-info screen always proceeds, whatever its result code.
		if (requestCode == REQUEST_CODE_COMPLETE_INFO) {
			goNextPage();
		} else if (requestCode == REQUEST_CODE_CHOOSE_REGION) {
			if (resultCode == RESULT_OK && data != null) {
				int regionCode = data.getIntExtra("RegionCode", 0);
				String regionDisplayName = data.getStringExtra("RegionDisplayName");
				// A region is applied only with a positive code and a non-empty display name;
				// anything else keeps the current region.
				if (regionCode > 0 && !TextUtils.isEmpty(regionDisplayName)) {
					mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode), regionDisplayName);
					// The mobile flag is recomputed because the same digits can be valid or
					// invalid depending on the region.
					mHasMobile = mInputMobile.isMobileValid();
					if (mBtnNext != null) {
						mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
					}
				}
			}
		} else if (requestCode == REQUEST_CODE_EMAIL_REGISTER) {
			if (resultCode == RESULT_OK) {
				goNextPage();
			} else if (resultCode == 2) {
				finish();
			}
		}
	}

    /**
     * Null until refreshSession succeeds. Both the resend path and the Next button check it to
     * decide whether a session must be fetched first.
     */
    SessionResult mSessionResult = null;

    private AsyncTask<Void, Void, SessionResult> mAsyncTask = null;

    private void refreshSession() {
        // Cancels any fetch still running, so only the newest session result is applied.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new AsyncTask<Void, Void, SessionResult>() {
            @Override
            protected SessionResult doInBackground(Void... params) {
                SessionResult result = null;
                try {
                    // A ResourceException is logged and turned into a null result, which
                    // onPostExecute reports as the network being unavailable.
                    result = UCManager.getInstance().getSession(0);
                } catch (ResourceException e) {
                    Logger.w(TAG, e.getMessage() + "");
                }
                return result;
            }

            @Override
            protected void onPostExecute(SessionResult result) {
                // The views are nulled in onDestroy, so a result that arrives after the screen is
                // destroyed is ignored.
                if (mIdentifyCodeLayout == null || mEdtIdentifyCode == null) {
                    return;
                }

                if (result != null) {
                    mSessionResult = result;
                    // A normal session with no identify-code demand hides the field and sends the
                    // SMS straight away. Any other session shows the field with a fresh image and
                    // waits for the user to resend.
                    if (result.isNormal() && !mNeedIdentify) {
                        mIdentifyCodeLayout.setVisibility(View.GONE);
                        sendMsgCode();
                    } else {
                        mIdentifyCodeLayout.setVisibility(View.VISIBLE);
                        mEdtIdentifyCode.refresh();
                    }
                } else {
                    GlobalToast.showToast(UcRegisterActivity.this, getString(R.string.uc_component_network_unavailable), Toast.LENGTH_SHORT);
                }
            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }
}
