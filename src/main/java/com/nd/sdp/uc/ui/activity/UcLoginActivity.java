/*
 * Runs the account login page. onCreate first reads component and login-page config into fields,
 * then builds the views, registers a local broadcast receiver and may jump straight into a
 * third-party login. A login click checks the agreement box, the account and the password. It then
 * either posts the credentials to a take-over URL, or runs LoginTask with a session that
 * RefreshSessionTask fetched first. A successful UC or third-party login runs a list of
 * interceptors and then afterLogin, which finishes the page. Background tasks hold the activity
 * only through weak references, and onDestroy cancels them and unregisters the receiver.
 */
package com.nd.sdp.uc.ui.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.avatar.loader.NDAvatarLoader;
import com.nd.sdp.android.common.ui.avatar.urlfactory.AccountAvatarUrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UrlFactory;
import com.nd.sdp.android.common.ui.avatar.urlfactory.UserAvatarUrlFactory;
import com.nd.sdp.uc.AgreementManager;
import com.nd.sdp.uc.InterceptorManager;
import com.nd.sdp.uc.UcComponent;
import com.nd.sdp.uc.impl.BindMobileInterceptor;
import com.nd.sdp.uc.adapter.impl.ChooseIdentityInterceptor;
import com.nd.sdp.uc.impl.ChooseUserInterceptor;
import com.nd.sdp.uc.impl.SaveLoginInfoInterceptor;
import com.nd.sdp.uc.adapter.impl.SendAnalyzeLoginEventInterceptor;
import com.nd.sdp.uc.adapter.impl.SetInitPasswordInterceptor;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.interceptor.InterceptorException;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.interceptor.InterceptorService;
import com.nd.sdp.uc.interceptor.InterceptorServiceImpl;
import com.nd.sdp.uc.adapter.model.agreement.Agreement;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.CustomRelativeLayoutView;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.ThirdLoginViewPager;
import com.nd.sdp.uc.utils.AntiHijackingUtil;
import com.nd.sdp.uc.utils.ClickUtils;
import com.nd.sdp.uc.utils.DialogUtils;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.nd.uc.thirdLogin.IThirdPlatformAuthFactory;
import com.nd.uc.thirdLogin.ThirdLoginManager;
import com.nd.uc.thirdLogin.common.ThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdLoginParam;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginInfo;
import com.nd.uc.thirdLogin.userInterface.IThirdPlatformLoginListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements OnSizeChangedListener so the root layout can report size changes to onSizeChange,
 * which hides or restores the logo and the lower rows.
 */
public class UcLoginActivity extends UcBaseActivity implements CustomRelativeLayoutView.OnSizeChangedListener {

	/**
	 * 显示登录页面对话框 广播 action
	 */
	public static final String ACTION_SHOW_DIALOG = "com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG";

	/**
	 * 关闭登录页面对话框 广播 action
	 */
	public static final String ACTION_DISMISS_DIALOG = "com.nd.sdp.uc.ui.activity.action.DISMISS_UC_LOGIN_DIALOG";

	/**
	 * 关闭登录页面 广播 action
	 */
	public static final String ACTION_FINISH_ACTIVITY = "com.nd.sdp.uc.ui.activity.action.FINISH_UC_LOGIN_ACTIVITY";

	private static final String TAG = "UcLoginActivity";

	/**
	 * onActivityResult finishes this page when any of the first three request codes comes back
	 * with RESULT_OK.
	 */
	private final static int REQUEST_CODE_REGISTER = 1;
	private final static int REQUEST_CODE_THIRD_USER_BIND = 2;
	private final static int REQUEST_CODE_SMS_LOGIN_SUCCESS = 3;
	/**
	 * Passed with the READ_PHONE_STATE runtime permission request made in onCreate.
	 */
	private final static int REQUEST_CODE_REQUEST_PERMISSIONS = 4;

	private CustomRelativeLayoutView mRootLayout;
	private RelativeLayout mRegAndForgetLayout;
	private LinearLayout mThirdLoginLayout;
	private EditText mCetAccount;
	private EditText etPsw;
	private ImageView mIvLogo;
	private ImageView mIvDeleteAccount;
	private ImageView mIvDeletePsw;
	private TextView mTvForgetPsw;
	private TextView mTvRegister;

	private Button mBtnLogin;
	private Button mBtnSmsLogin;

	private TextView mTVCustomerServicePhone;//客服电话view

	private ImageView mIvShowPassword;

	private TextView mTvChooseOrg;//选择身份
	private TextView mTvLoginOrg;//登录身份姓名
	/**
	 * Static, so the value outlives this activity and is shared by every instance.
	 * setChooseOrgName and the IM_RETURN_SELECT_ORG broadcast can set it. findComponents loads it
	 * from preferences only while it is empty, and LoginTask writes it back to preferences after a
	 * successful login.
	 */
	private static String mChooseOrgName = "";//选择身份 orgName
	private static String mChooseOrgFullName = ""; //选择身份 orgFullName

	/**
	 * Shown when the current session is not normal or the server asked for an identify code;
	 * hidden when RefreshSessionTask gets a normal session and no code is needed.
	 */
	private View mIdentifyCodeLayout;
	private InputIdentifyCodeView mEdtIdentifyCode;

	private InputMethodManager mInputMethodManager;

	/**
	 * Set by initThirdLoginView. onSizeChange reads it so that restoring the layout never shows
	 * the third-party row when it is switched off.
	 */
	private boolean mIsShowThirdLogin;
	private boolean mIsShowPassword = false;

	private boolean mAutoLogin = false;
	private String mUid = "";
	private String mOrg = "";

	/**
	 * When true, the org name is sent with the login even though a v_org is configured; see the
	 * orgName choice in loginListener.
	 */
	private boolean mUseOrgInVorgLogin = false;

	private String mVOrg = "";
	/**
	 * -1 is the default when org_node_id is missing from the config.
	 */
	private long mOrgNodeId = -1;

	private boolean mShowUserAgreement = false;
	private boolean mShowUserLoginAgreement;
	private String mShowUserAgreementUrl = "";
	private String mCustomerServicePhone = "";//客服电话
	private boolean mShowPasswordSwitch = false;
	private boolean mShowChooseOrg = false;
	private boolean mOpenGuestMode = false;
	private String mForgetPdUri = "";
	private String mRegisterUri = "";
	/**
	 * Password prefilled from the config; initComponents clears the field again when the intent
	 * extra is_show_password is false.
	 */
	private String mPsw = "";

	//接管登录地址
	private String mTakeOverLoginUrl = "";

	//onPause 时是否检查页面被覆盖并提示
	private boolean mNeedAlarm = true;
	private boolean mOpenSmsLogin = false;  //短信登录开关

	private BroadcastReceiver mReceiver;

	private LocalBroadcastManager mLocalBroadcastManager;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// findComponents runs before super.onCreate and before any view exists; it reads only
		// config and preferences, and initComponents depends on the fields it fills.
		Logger.i(TAG, "UcLoginActivity-------------------onCreate------------------------");
		Log.w("appPerformance", "  UcLoginActivity  onCreate ");
		findComponents();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.uc_component_activity_main);
		setTitle(R.string.uc_component_login);
		Log.w("appPerformance", "  end UcLoginActivity  setContentView ");
		// Must follow setContentView, because initComponents looks up every view by id.
		initComponents();
		UcComponentUtils.useDataAnalytics(this);

		// The receiver registered here is unregistered in onDestroy.
		initLocalBroadcast();

		// Runs after the views exist, because doThirdLogin can show the progress dialog and toasts
		// at once.
		checkRedirectToThirdLogin();

		//Android 6.0 及以上运行时申请读取手机状态权限
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
				&& checkSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.READ_PHONE_STATE}, REQUEST_CODE_REQUEST_PERMISSIONS);
		}
		Log.w("appPerformance", "  end UcLoginActivity  onCreate ");
	}

	/**
	 * 无论是哪个activity被打开
	 * 只要发生了切换activity,本activity的onPause就会被执行
	 */
	@Override
	public void onPause() {
		// AntiHijackingUtil.checkActivity returning false shows the covered-page toast; mNeedAlarm
		// being false skips the check when this page itself started the navigation.
		super.onPause();
		if (mNeedAlarm
				&& !AntiHijackingUtil.checkActivity(getApplicationContext())) {   //禁止第三方劫持
			Toast.makeText(getApplicationContext(), R.string.uc_component_login_activity_covered, Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected void onDestroy() {
		// Drops view references, blanks the account and password fields, unregisters the receiver
		// and cancels all four tasks. A cancelled AsyncTask gets onCancelled instead of
		// onPostExecute, so none of them touches the nulled views. Exceptions are only logged so
		// that super.onDestroy always runs.
		try {
			mTvProtocol = null;
			mCbProtocol = null;
			mRlProtocol = null;

			mBtnLogin = null;
			mBtnSmsLogin = null;

			mTvChooseOrg = null;
			mTvLoginOrg = null;

			if (mCetAccount != null) {
				mCetAccount.setText("");
				mCetAccount = null;
			}
			if (etPsw != null) {
				etPsw.setText("");
				etPsw = null;
			}

			mIvLogo = null;
			mIvDeleteAccount = null;
			mIvDeletePsw = null;

			mTvForgetPsw = null;
			mTvRegister = null;

			mRootLayout = null;
			mRegAndForgetLayout = null;
			mThirdLoginLayout = null;
			mUid = null;
			mOrg = null;
			mInputMethodManager = null;

			// mReceiver is non-null only once initLocalBroadcast has run, which is also when
			// mLocalBroadcastManager is set.
			if (mReceiver != null) {
				mLocalBroadcastManager.unregisterReceiver(mReceiver);
				mReceiver = null;
			}

			if (mnChooseIdentityTask != null) {
				mnChooseIdentityTask.cancel(true);
				mnChooseIdentityTask = null;
			}

			if (mLoginTask != null) {
				mLoginTask.cancel(true);
				mLoginTask = null;
			}
			if (mTakeOverLoginTask != null) {
				mTakeOverLoginTask.cancel(true);
				mTakeOverLoginTask = null;
			}

			if (mRefreshLoginSessionTask != null) {
				mRefreshLoginSessionTask.cancel(true);
				mRefreshLoginSessionTask = null;
			}

		} catch (Exception e) {
			Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
		}
		super.onDestroy();
	}

	/**
	 * Static setter for the chosen org. A value set before this page opens wins, because
	 * findComponents only restores the saved name while the static is empty.
	 */
	public static void setChooseOrgName(String chooseOrgName) {
		mChooseOrgName = chooseOrgName;
	}

	public static void setChooseOrgFullName(String chooseOrgFullName) {
		mChooseOrgFullName = chooseOrgFullName;
	}


	/**
	 * Reads every setting this page uses into fields. Component properties come first, and a
	 * missing component is only logged, leaving the field defaults. Login-page properties follow,
	 * then preference fallbacks for the account, auto-login and the chosen org.
	 */
	private void findComponents() {
		ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
		if (componentBase != null) {
			mOrg = componentBase.getProperty("org", "");
			mVOrg = componentBase.getProperty("v_org", "");

			// org_node_id comes from the component config bean, not from getProperty, and falls
			// back to -1.
			mOrgNodeId = StringUtils.parseStringToLong(
					componentBase.getComponentConfigBean().getProperty("org_node_id", ""), -1);

			mOpenGuestMode = componentBase.getPropertyBool("open_guest_mode", false);

			Logger.d(TAG, "OpenGuestMode = " + mOpenGuestMode);

			mUseOrgInVorgLogin = componentBase.getComponentConfigBean().
					getPropertyBool("use_orgname_in_vorg_login", false);
		} else {
			Logger.e(TAG, "AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
		}

		IConfigBean loginPageConfig = UcComponentUtils.getLoginPageConfig();

		mUid = loginPageConfig.getProperty("user_name", "");
		mPsw = loginPageConfig.getProperty("password", "");
		mAutoLogin = loginPageConfig.getPropertyBool("auto_login", true);
		mShowChooseOrg = loginPageConfig.getPropertyBool("show_choose_org", false);
		mForgetPdUri = loginPageConfig.getProperty("on_reset_password_button_click", "");
		mRegisterUri = loginPageConfig.getProperty("on_account_register_button_click", "");

		mShowUserAgreement = loginPageConfig.getPropertyBool("show_user_agreement", false);
		mShowUserLoginAgreement = loginPageConfig.getPropertyBool("show_modifiable_user_login_agreement", false);
		mShowUserAgreementUrl = loginPageConfig.getProperty("user_agreement_url", "");
		mCustomerServicePhone = loginPageConfig.getProperty("customer_service_phone", "");//登陆页面客服电话
		mShowPasswordSwitch = loginPageConfig.getPropertyBool("show_password_switch", false);
		mTakeOverLoginUrl = loginPageConfig.getProperty("take_over_login_url_android", "");
		mOpenSmsLogin = loginPageConfig.getPropertyBool("open_sms_login", false);

		// A null or whitespace-only user_name in the config falls back to the last saved account,
		// so the field is prefilled after a previous login.
		if (mUid == null || TextUtils.isEmpty(mUid.trim())) {
			mUid = PreferencesConfig.getInstance(this).getAccount("");
		}
		// Auto-login stays on only when both the saved preference and the config allow it; both
		// default to true.
		mAutoLogin = PreferencesConfig.getInstance(this).isAutoLogin(true) && mAutoLogin;

		// Applies only when a v_org is configured and org choosing is shown.
		if (!TextUtils.isEmpty(mVOrg) && mShowChooseOrg) {
			//企业版
			String vorg = PreferencesConfig.getInstance(this).getVOrgName();

			// Restores the saved org only if nothing was chosen yet, and only if the saved v_org
			// is empty or equals the current one. For example, with mVOrg "a" and a saved v_org
			// "b", nothing is restored, so an org from another v_org is not reused.
			if (TextUtils.isEmpty(mChooseOrgName)) {
				if (TextUtils.isEmpty(vorg) || TextUtils.equals(mVOrg, vorg)) {
					mChooseOrgName = PreferencesConfig.getInstance(this).getChooseOrgName();
					mChooseOrgFullName = PreferencesConfig.getInstance(this).getChooseOrgFullName();
				}
			}
		}
	}

	/**
	 * Binds views, applies config-driven visibility and text, and wires every click, text and
	 * focus listener. It needs the fields from findComponents and must run after setContentView.
	 */
	private void initComponents() {

		// The protocol views are looked up first because initAgreement uses all three.
		mRlProtocol = findViewById(R.id.rl_protocol);
		mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
		mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
		initAgreement();

		mBtnLogin = (Button) this.findViewById(R.id.btn_login);
		mBtnSmsLogin = (Button) this.findViewById(R.id.btn_sms_login);

		mTvChooseOrg = (TextView) this.findViewById(R.id.choose_org);
		mTvLoginOrg = (TextView) this.findViewById(R.id.login_org);
		// Shows the org full name restored in findComponents, or set earlier through the static
		// setter.
		mTvLoginOrg.setText(mChooseOrgFullName);
		mTvLoginOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);
		mTvChooseOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);

		mBtnSmsLogin.setVisibility(mOpenSmsLogin ? View.VISIBLE : View.GONE);


		mCetAccount = (EditText) this.findViewById(R.id.login_account);
		// The cursor is moved to the end so typing continues after the prefilled account.
		if (!TextUtils.isEmpty(mUid)) {
			mCetAccount.setText(mUid);
			mCetAccount.setSelection(mCetAccount.getText().length());
		}

		etPsw = (EditText) this.findViewById(R.id.etPsw);
		etPsw.setText(mPsw);

		mVWLogo = this.findViewById(R.id.vw_login_img);
		mIvLogo = (ImageView) this.findViewById(R.id.login_img);
		mIvDeleteAccount = (ImageView) this.findViewById(R.id.delete_account);
		mIvDeletePsw = (ImageView) this.findViewById(R.id.delete_psw);

		mTvForgetPsw = (TextView) this.findViewById(R.id.tv_forget_psw);
		mTvRegister = (TextView) this.findViewById(R.id.tv_register);

		mRootLayout = (CustomRelativeLayoutView) this.findViewById(R.id.root_layout);
		mRegAndForgetLayout = (RelativeLayout) findViewById(R.id.reg_and_forget_layout);
		mThirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);

		mRootLayout.setOnSizeChangedListener(this);

		mThirdLoginViewPager = (ThirdLoginViewPager) findViewById(R.id.third_login_view_pager);

		mTVCustomerServicePhone = (TextView) findViewById(R.id.tv_customer_service_phone);//客服电话

		mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);

		mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
		mEdtIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
		// The captcha view needs its app id before any refresh call from refreshIdentifyCode.
		mEdtIdentifyCode.setAppId(UcComponentUtils.getCaptchaAppId());

		if (this.getSupportActionBar() != null) {
			// guest_login_force defaults to true, so the action bar is hidden unless the caller
			// passes false.
			boolean isGuestLoginForce = getIntent().getBooleanExtra("guest_login_force",
					true);

			if (isGuestLoginForce) {
				this.getSupportActionBar().hide();
			}
		}

		mBtnLogin.setOnClickListener(loginListener);
		mBtnSmsLogin.setOnClickListener(smsLoginListener);

		// Both fields get the default typeface so the account and password render in the same
		// font.
		mCetAccount.setTypeface(Typeface.DEFAULT);
		etPsw.setTypeface(Typeface.DEFAULT);

		// applyPageProperties sets the hints, logo and link visibility. setDeleteView then reads
		// the already prefilled field text to decide the initial visibility of the clear icons.
		applyPageProperties();
		setDeleteView();

		mTvForgetPsw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this,
						"uc_reset_password_button_click", null);

				// Cleared so that the onPause caused by leaving for the reset page does not show
				// the covered-page warning.
				mNeedAlarm = false;
				// A configured reset URI takes priority over the built-in UcFindPasswordActivity.
				if (!TextUtils.isEmpty(mForgetPdUri)) {
					AppFactory.instance().goPage(
							UcLoginActivity.this,
							mForgetPdUri);
				} else {
					Intent intent = new Intent();
					intent.setClass(UcLoginActivity.this, UcFindPasswordActivity.class);
					startActivity(intent);
				}
			}
		});

		mTvRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this,
						"uc_register_button_click", null);

				mNeedAlarm = false;
				if (!TextUtils.isEmpty(mRegisterUri)) {
					AppFactory.instance().goPage(
							UcLoginActivity.this,
							mRegisterUri);
				} else {
					Intent intent = new Intent();
					intent.setClass(UcLoginActivity.this, UcRegisterActivity.class);
					// Started for a result: a RESULT_OK from registration finishes this login page
					// in onActivityResult.
					startActivityForResult(intent, REQUEST_CODE_REGISTER);
				}
			}
		});

		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

		// is_show_password defaults to true; false wipes any password prefilled from the config.
		boolean isShowPassword = this.getIntent().getBooleanExtra("is_show_password", true);

		if (!isShowPassword) {
			etPsw.setText("");
		}

		mTvChooseOrg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mNeedAlarm = false;
				// The chosen org comes back through the IM_RETURN_SELECT_ORG broadcast handled in
				// initLocalBroadcast.
				AppFactory.instance().triggerEvent(UcLoginActivity.this, "im_select_org", null);
			}
		});

		initThirdLoginView();

		// 设置 客服电话
		if (!TextUtils.isEmpty(mCustomerServicePhone)) {
			mTVCustomerServicePhone.setVisibility(View.VISIBLE);
			String text = getString(R.string.uc_component_customer_service);
			// start is the label length, so the colour span covers only the appended phone number.
			// With a 5-character label and an 8-digit number, the span runs from 5 to 13.
			int start = text.length();
			text += mCustomerServicePhone;
			SpannableString spannableString = new SpannableString(text);
			int end = spannableString.length();
			spannableString.setSpan(new ForegroundColorSpan(
							getResources().getColor(R.color.skin_uc_component_input_msg_code_get_msg_code_text_color)),
					start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			mTVCustomerServicePhone.setText(spannableString);
			mTVCustomerServicePhone.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mNeedAlarm = false;
					AlertDialog.Builder builder = new AlertDialog.Builder(UcLoginActivity.this);
					builder.setMessage(mCustomerServicePhone);
					builder.setTitle(R.string.uc_component_customer_service_phone);
					builder.setPositiveButton(R.string.uc_component_call, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							try {
								// ACTION_DIAL only opens the dialer with the number filled in. If
								// no activity can handle it, the exception is logged and the
								// dialog stays open.
								Intent intent1 = new Intent(Intent.ACTION_DIAL,
										Uri.parse("tel:" + mCustomerServicePhone));
								UcLoginActivity.this.startActivity(intent1);
								dialog.dismiss();
							} catch (Exception e) {
								Logger.w(TAG, e.getMessage());
							}
						}
					});
					builder.setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});
		} else {
			mTVCustomerServicePhone.setVisibility(View.GONE);
		}

		mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
		// Applies the initial hidden state so the transformation and content description match
		// mIsShowPassword before the first toggle.
		setShowPassword(mIsShowPassword);
		mIvShowPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mIsShowPassword = !mIsShowPassword;
				setShowPassword(mIsShowPassword);
			}
		});
	}

	/**
	 * 设置显示密码
	 *
	 * @param isShowPassword 是否显示密码： 显示明文
	 */
	private void setShowPassword(boolean isShowPassword) {
		// The selected state and the content description always describe the next action: when the
		// password is shown, the description says hide.
		mIvShowPassword.setSelected(isShowPassword);
		if (isShowPassword) {
			mIvShowPassword.setContentDescription(getString(R.string.uc_component_hide_password));
		} else {
			mIvShowPassword.setContentDescription(getString(R.string.uc_component_show_password));
		}
		// The selection is read before and restored after the transformation swap, so the caret
		// stays where the user left it. A null transformation shows plain text.
		int start = etPsw.getSelectionStart();
		int end = etPsw.getSelectionEnd();
		etPsw.setTransformationMethod(
				isShowPassword ? null : new PasswordTransformationMethod());
		etPsw.setSelection(start, end);
	}

	private void initAgreement() {
		// The saved check state is applied before the listener is attached, so restoring an
		// unchecked box does not open the disagreement dialog.
		mCbProtocol.setChecked(PreferencesConfig.getInstance(getApplication()).getLastAgreementCheckState());
		mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Only unchecking a visible box opens the dialog; its second button re-checks the
				// box. That setChecked(true) calls the listener again with true, which does
				// nothing, so there is no loop.
				if (!isChecked && buttonView.getVisibility() == View.VISIBLE) {
					DialogUtils.showDisagreementDialog(buttonView.getContext(), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					}, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							mCbProtocol.setChecked(true);
							dialog.dismiss();
						}
					});
				}
			}
		});
		// The URL agreement takes precedence over the modifiable agreement; with neither enabled,
		// the whole row is hidden.
		if (mShowUserAgreement) {
			initUserAgreement();
		} else if (mShowUserLoginAgreement) {
			initUserLoginAgreement();
		} else {
			mRlProtocol.setVisibility(View.GONE);
		}
	}

	private void initUserLoginAgreement() {
		Agreement agreement = AgreementManager.getInstance().getAgreement(getApplicationContext());
		// A missing agreement, display value 0, or no items hides the row. Checkout mode 0 hides
		// only the checkbox, and the login click then skips the check.
		if (agreement == null
				|| agreement.getDisplay() == 0
				|| CollectionUtils.isEmpty(agreement.getItems())) {
			mRlProtocol.setVisibility(View.GONE);
		} else {
			if (agreement.getCheckoutMode() == 0) {
				mCbProtocol.setVisibility(View.GONE);
			}
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			Resources res = getResources();

			// Builds the agreement text into the builder. Clicking the plain part calls
			// performClick on the checkbox, so the same listener and disagreement dialog apply as
			// for a direct tap.
			AgreementManager.getInstance().
					spanAgreementText(getApplicationContext(), spannableStringBuilder, agreement.getProtocolContent(),
							res.getColor(R.color.skin_uc_component_front_protocol_text_color), new View
									.OnClickListener() {
								@Override
								public void onClick(View v) {
									mCbProtocol.performClick();
								}
							}, agreement.getItems(),
							res.getColor(R.color.skin_uc_component_protocol_text_color));
			mTvProtocol.setText(spannableStringBuilder);
			// The spans' click listeners only fire with LinkMovementMethod set, and the
			// transparent highlight keeps other spans from lighting up.
			mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
			mTvProtocol.setHighlightColor(res.getColor(android.R.color.transparent));
		}
	}

	private void initUserAgreement() {
		// An empty agreement URL hides the row, so loginListener never requires the box to be
		// checked.
		if (TextUtils.isEmpty(mShowUserAgreementUrl)) {
			mRlProtocol.setVisibility(View.GONE);
		} else {
			Resources res = getResources();
			String front = res.getString(R.string.uc_component_read_and_agree);
			String protocol = res.getString(R.string.uc_component_read_and_accept_user_agreement);
			SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
			// Two spans are appended in order: the leading text toggles the checkbox, and the
			// agreement text opens mShowUserAgreementUrl.
			AgreementManager.getInstance().
					spanWithColorAndListener(spannableStringBuilder, res.getColor(R.color
									.skin_uc_component_front_protocol_text_color),
							front, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									mCbProtocol.performClick();
								}
							});
			AgreementManager.getInstance().
					spanWithColorAndListener(spannableStringBuilder, res.getColor(R.color
									.skin_uc_component_protocol_text_color),
							protocol, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									AppFactory.instance().getIApfPage().goPage(v.getContext(), mShowUserAgreementUrl);
								}
							});
			mTvProtocol.setText(spannableStringBuilder);
			//添加点击事件才会有效
			mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
			//设置为透明色,否则会出现点击一处的时候，其余地方也都是高亮颜色
			mTvProtocol.setHighlightColor(res.getColor(android.R.color.transparent));
		}
	}

	/**
	 * Login click handler. The checks run in a fixed order: agreement, accountCheck, empty
	 * account, empty password. Then the dialog is shown and one of three paths is taken: take-over
	 * login, fetching a missing session, or LoginTask. Each path after showDialog dismisses the
	 * dialog, either here or in the task's onPostExecute.
	 */
	View.OnClickListener loginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {

			UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this,
					"uc_login_button_click", null);

			mNeedAlarm = false;
			// The keyboard is hidden only when the window's soft input mode is unspecified and a
			// view has focus.
			if (mInputMethodManager != null && getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED) {
				if (getCurrentFocus() != null)
					mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
			}

			// The agreement must be checked only while its row and checkbox are visible.
			if ((mRlProtocol.getVisibility() == View.VISIBLE && mCbProtocol.getVisibility() == View.VISIBLE
					&& !mCbProtocol.isChecked())) {
				GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_user_agreement_tip, Toast.LENGTH_SHORT);
				return;
			}

			// The account is trimmed but the password is not, so leading or trailing spaces count
			// as part of the password.
			final String account = mCetAccount.getText().toString().trim();

			// accountCheck runs before the empty-account check, so its listeners also see an empty
			// account and their messages take precedence.
			final String accountCheckMsg = accountCheck(account);
			if (!TextUtils.isEmpty(accountCheckMsg)) {
				GlobalToast.showToast(UcLoginActivity.this, accountCheckMsg, Toast.LENGTH_SHORT);
				return;
			}

			if (TextUtils.isEmpty(account)) {
				GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_name), Toast.LENGTH_SHORT);
				return;
			}

			final String psw = etPsw.getText().toString();

			if (TextUtils.isEmpty(psw)) {
				GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_psw), Toast.LENGTH_SHORT);
				return;
			}

			showDialog();

			// A configured take-over URL skips the session, identify code and org handling
			// entirely.
			if (!TextUtils.isEmpty(mTakeOverLoginUrl)) {
				//如果接管登录地址不为空,则使用接管登录
				if (mTakeOverLoginTask != null) {
					// Any earlier take-over request is cancelled so only the latest result reaches
					// the UI.
					mTakeOverLoginTask.cancel(true);
				}
				mTakeOverLoginTask = new TakeOverLoginTask(UcLoginActivity.this, account, psw).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor(), new String[0]);
				return;
			}

			// With no session yet, one is fetched with tryLogin true. If it comes back normal and
			// no code is needed, RefreshSessionTask clicks this button again, re-entering this
			// listener with mSessionResult set.
			if (mSessionResult == null) {
				refreshLoginSession(true);
				dismissDialog();
				return;
			}

			final String identifyCode = mEdtIdentifyCode.getCode();
			// A session that is not normal requires an identify code; an empty code stops here
			// with a prompt.
			if (!mSessionResult.isNormal() && TextUtils.isEmpty(identifyCode)) {
				GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_input_identify_code), Toast.LENGTH_SHORT);
				dismissDialog();
				return;
			}

			// The org is sent when no v_org is configured or when use_orgname_in_vorg_login is on.
			// For example, with v_org "x" and the flag off, orgName is "" even if mOrg is set.
			final String orgName = (TextUtils.isEmpty(mVOrg) || mUseOrgInVorgLogin) ? mOrg : "";
			if (mLoginTask != null) {
				mLoginTask.cancel(true);
			}
			// The session id and key from RefreshSessionTask and the captcha's tId travel with the
			// code, so they must come from the same session.
			mLoginTask = new LoginTask(account, psw, orgName, mSessionResult.getSessionId(), mSessionResult.getSessionKey(),
					identifyCode, mEdtIdentifyCode.getTId(), UcLoginActivity.this).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
		}
	};

	/**
	 * Posts the account and password to the take-over URL. A successful reply is turned into a
	 * thirdparty_login_finish event instead of running the UC interceptor list.
	 */
	private static class TakeOverLoginTask extends AsyncTask<String, Void, Object> {

		private WeakReference<UcLoginActivity> ucLoginActivityWeakReference;
		private String loginName;
		private String password;

		public TakeOverLoginTask(UcLoginActivity ucLoginActivity, String loginName, String password) {
			ucLoginActivityWeakReference = new WeakReference<>(ucLoginActivity);
			this.loginName = loginName;
			this.password = password;
		}

		@Override
		protected Object doInBackground(String... params) {
			// Config is read again here because the static nested class cannot reach the
			// activity's fields.
			String url = UcComponentUtils.getLoginPageConfig().getProperty("take_over_login_url_android", "");
			String takeOverAppKey = UcComponentUtils.getLoginPageConfig().getProperty("take_over_app_key_android", "");
			String takeOverAppSecret = UcComponentUtils.getLoginPageConfig().getProperty("take_over_app_secret_android", "");
			// JSONObject.quote escapes each value and wraps it in quotes, so the format yields
			// valid JSON even when the password contains quotes or backslashes.
			String body = String.format("{\"login_name\":%s,\"password\":%s,\"app_key\":%s,\"app_secret\":%s}",
					JSONObject.quote(loginName), JSONObject.quote(password),
					JSONObject.quote(takeOverAppKey), JSONObject.quote(takeOverAppSecret));
			ClientResource clientResource = new ClientResource(url);
			clientResource.addField(body);
			Object response;
			// A ResourceException is returned as the result, so onPostExecute can tell failure
			// (exception) from success (String).
			try {
				response = clientResource.post();
			} catch (ResourceException e) {
				response = e;
			}
			return response;
		}

		@Override
		protected void onPostExecute(Object response) {
			super.onPostExecute(response);

			UcLoginActivity ucLoginActivity;
			// If the activity has been collected, the result is dropped without any UI work.
			if ((ucLoginActivity = ucLoginActivityWeakReference.get()) != null) {
				ucLoginActivity.dismissDialog();
				if (response != null) {
					if (response instanceof String) {
						try {
							// Missing keys become empty strings through optString. A body that is
							// not JSON is only logged: the dialog is already dismissed and no
							// toast appears.
							JSONObject jsonObject = new JSONObject(response.toString());
							MapScriptable table = new MapScriptable<>();
							table.put("open_id", jsonObject.optString("open_id"));
							table.put("app_id", jsonObject.optString("app_id"));
							table.put("source_plat", jsonObject.optString("source_plat"));
							table.put("third_access_token", jsonObject.optString("third_access_token"));
							AppFactory.instance().triggerEvent(ucLoginActivity, "thirdparty_login_finish", table);
							// Saves the login name only after the event has been triggered for a
							// parsable reply.
							UcComponentUtils.setLoginInfo(loginName);
						} catch (JSONException e) {
							Logger.e(TAG, "接管登录接口返回格式错误 : " + e.getMessage());
						}
					} else if (response instanceof ResourceException) {
						ResourceException resourceException = (ResourceException) response;
						GlobalToast.showToast(ucLoginActivity, UcComponentUtils.getErrorMessage(ucLoginActivity, resourceException), Toast.LENGTH_SHORT);
					}
				}
			}
		}
	}

	/**
	 * Opens SMS login for a result; a RESULT_OK there finishes this page in onActivityResult.
	 */
	View.OnClickListener smsLoginListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			Intent intent = new Intent(UcLoginActivity.this, UcSmsLoginActivity.class);
			startActivityForResult(intent, REQUEST_CODE_SMS_LOGIN_SUCCESS);
		}

	};

	/**
	 * Runs the uc_component_account_check event synchronously and collects every failure message.
	 * Messages are joined with CRLF. For example, replies {result:false, message:"A"} and
	 * {result:"false", message:"B"} give "A\r\nB". A reply without result counts as success, and
	 * any exception yields "", which lets login continue.
	 */
	private String accountCheck(String account) {
		String result = "";

		try {
			final MapScriptable param = new MapScriptable();
			param.put("account", account);

			MapScriptable[] maps = AppFactory.instance().triggerEventSync(this, "uc_component_account_check", param);

			if (maps != null) {
				for (MapScriptable map : maps) {
					// The default true means a listener must state a false result to block login.
					boolean success = getMapBoolean(map, "result", true);

					if (!success) {
						final String msg = getMapStr(map, "message", "");
						if (!TextUtils.isEmpty(msg)) {

							// The separator goes only between messages, never before the first
							// one.
							if (!TextUtils.isEmpty(result))
								result += "\r\n";

							result += msg;
						}
					}
				}
			}
		} catch (Exception e) {
			Logger.e(TAG, "accountCheck:" + e.getMessage());
		}

		return result;
	}

	/**
	 * Converts the looked-up value with String.valueOf. Because getMapValue already returns def
	 * for a missing or null value, res is only null when def itself is null.
	 */
	private static String getMapStr(Map map, Object key, String def) {
		String result = def;

		final Object res = getMapValue(map, key, def);

		if (res != null) {
			result = String.valueOf(res);
		}

		return result;
	}

	/**
	 * Boolean.parseBoolean is true only for "true" in any letter case. A present value such as
	 * "yes" or "1" counts as false, which accountCheck treats as a failure.
	 */
	private static boolean getMapBoolean(Map map, Object key, boolean def) {
		boolean result;

		result = Boolean.parseBoolean(getMapStr(map, key, String.valueOf(def)));

		return result;
	}

	/**
	 * Returns def when the map is null, the key is absent, or the stored value is null.
	 */
	private static Object getMapValue(Map map, Object key, Object def) {
		Object result = def;

		if (map != null && map.containsKey(key)) {
			final Object res = map.get(key);

			if (res != null) {
				return res;
			}
		}

		return result;
	}


	private ThirdLoginViewPager mThirdLoginViewPager;


	/**
	 * The tag holds the platform type that initThirdLoginView set on each logo view.
	 */
	View.OnClickListener thirdLoginListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			doThirdLogin((String) v.getTag());
		}
	};
	private View mRlProtocol;
	private CheckBox mCbProtocol;
	private TextView mTvProtocol;

	private View mVWLogo;

	private AsyncTask mnChooseIdentityTask;
	/**
	 * Set to true only when LoginTask sees an identify-code error and never reset here. From then
	 * on, RefreshSessionTask keeps the code layout visible for this instance.
	 */
	private boolean mNeedIdentifyCode;
	private AsyncTask mLoginTask;
	/**
	 * Null until RefreshSessionTask first succeeds. A failed refresh leaves the previous session
	 * in place.
	 */
	SessionResult mSessionResult = null;
	private AsyncTask mTakeOverLoginTask;
	private AsyncTask mRefreshLoginSessionTask;

	/**
	 * 第三方登录
	 *
	 * @param platFormType 第三方平台类型
	 */
	private void doThirdLogin(String platFormType) {

		// The analytics event is sent before the click guard, so rejected repeat clicks are still
		// counted.
		UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this,
				"uc_third_party_login_button_click", null);

		mNeedAlarm = false;
		// ClickUtils blocks repeated clicks. The success, cancel, fail and exception paths each
		// reset it, and onResume resets it too.
		if (!ClickUtils.isAllowClick()) {
			return;
		}

		// mOrg wins; mVOrg is the fallback when no org is configured.
		final String org = TextUtils.isEmpty(mOrg) ? mVOrg : mOrg;

		String extraInfo = UcComponentUtils.getRegisterExtraInfo(mVOrg, mOrg, mOrgNodeId);

		IThirdLoginParam loginParam =
				new ThirdLoginParam.LoginParamBuilder().setPlatFormType(platFormType).setExtraInfo(extraInfo).build();
		try {
			// The second argument of each callback selects the path. When it is 3, only the
			// four-interceptor list runs. Otherwise the UC third-party login runs with
			// interceptors, using the platform's user id and access token.
			ThirdLoginManager.getInstance().login(this, loginParam, new IThirdPlatformLoginListener() {
				@Override
				public void onSuccess(final IThirdPlatformLoginInfo loginInfo, int second, final IThirdLoginParam loginParam) {
					ClickUtils.reset();
					// The dialog is shown only on success, so onCancel and onFail have no dialog
					// to dismiss.
					UcLoginActivity.this.showDialog();
					switch (second) {
						case 3:
							InterceptorParam interceptorParam = new InterceptorParam()
									.with(new Bundle())
									.withContext(UcLoginActivity.this);
							InterceptorCallback interceptorCallback = new InterceptorCallback() {
								@Override
								public void onContinue(InterceptorParam interceptorParam) {
									// On continue, the dialog is dismissed and the page finished
									// only once afterLogin reports completion.
									UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener() {
										@Override
										public void onAfterLogin(Context context) {
											dismissDialog();
											// finish 登录界面
											UcLoginActivity.this.finish();
										}
									});
								}

								@Override
								public void onInterrupt(final Throwable exception) {
									// Any interruption forces a logout, so no half-finished
									// session survives; InterceptorException messages are shown as
									// they are.
									UcLoginActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											UcLoginActivity.this.dismissDialog();
											if (exception instanceof InterceptorException) {
												GlobalToast.showToast(UcLoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT);
											} else {
												GlobalToast.showToast(UcLoginActivity.this,
														R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);

											}
											//强制登出
											UCManager.getInstance().logoutForce();
										}
									});
								}
							};
							List<Interceptor> interceptors = new ArrayList<>();
							interceptors.add(new BindMobileInterceptor());
							interceptors.add(new ChooseUserInterceptor());
							interceptors.add(new SaveLoginInfoInterceptor());
							interceptors.add(new SendAnalyzeLoginEventInterceptor());
							InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
							interceptorService.doInterceptions(interceptorParam, interceptorCallback);
							break;

						default:
							final String orgName = org;
							// The bind-mobile flags ask for a skip option and a logout when the
							// user backs out of binding.
							InterceptorParam loginInterceptorParam = new InterceptorParam()
									.with(new Bundle())
									.withContext(UcLoginActivity.this)
									.withString("open_id", loginInfo.getUserID())
									.withString("app_id", loginParam.getAppKey())
									.withString("source_plat", loginParam.getPlatformType())
									.withString("third_access_token", loginInfo.getAccessToken())
									.withString("extra_info", loginParam.getExtraInfo())
									.withString("org_name", orgName)
									.withBoolean("bind_mobile_logout_on_back_pressed", true)//绑定手机点击返回退出登录
									.withBoolean("bind_mobile_show_skip", true)//显示跳过绑定手机
									;
							//登录拦截回调
							InterceptorCallback loginInterceptorCallback = new InterceptorCallback() {
								@Override
								public void onContinue(InterceptorParam interceptorParam) {
									UcLoginActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismissDialog();
											UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener
													() {
												@Override
												public void onAfterLogin(Context context) {
													UcLoginActivity.this.finish();
												}
											});
										}
									});
								}

								@Override
								public void onInterrupt(Throwable exception) {
									UcLoginActivity.this.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											dismissDialog();
											// The outcomes differ by exception type.
											// InterceptorException shows its message and logs out.
											// A ResourceException with UC/THIRD_PART_USER_UNBIND
											// opens the bind page with the same ids and token, and
											// other codes show the server message. An exception of
											// any other type shows the generic failure and logs
											// out. The ResourceException branches do not log out.
											if (exception instanceof InterceptorException) {
												GlobalToast.showToast(UcLoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT);
												//强制登出
												UCManager.getInstance().logoutForce();
											} else if (exception instanceof ResourceException) {
												ResourceException e = (ResourceException) exception;
												if (e.getExtraErrorInfo() != null) {
													if (TextUtils.equals(e.getExtraErrorInfo().getCode(),
															"UC/THIRD_PART_USER_UNBIND")) {
														Intent intent = new Intent(UcLoginActivity.this,
																UcThirdUserBindActivity.class);
														intent.putExtra("open_id", loginInfo.getUserID());
														intent.putExtra("app_id", loginParam.getAppKey());
														intent.putExtra("source_plat", loginParam.getPlatformType());
														intent.putExtra("third_access_token",
																loginInfo.getAccessToken());
														intent.putExtra("extra_info", loginParam.getExtraInfo());
														// A RESULT_OK from the bind page finishes this page
														// in onActivityResult.
														startActivityForResult(intent, REQUEST_CODE_THIRD_USER_BIND);
													} else {
														GlobalToast.showToast(UcLoginActivity.this,
																UcComponentUtils.getErrorMessage(UcLoginActivity.this, e),
																Toast.LENGTH_SHORT);
													}
												} else {
													GlobalToast.showToast(UcLoginActivity.this,
															R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
												}
											} else {
												GlobalToast.showToast(UcLoginActivity.this,
														R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
												//强制登出
												UCManager.getInstance().logoutForce();
											}
										}
									});
								}
							};
							//调用第三方登录统一接口，并执行登录拦截
							InterceptorManager.getInstance().doThirdLoginToUcWithInterceptions(loginInterceptorParam,
									loginInterceptorCallback);
							break;
					}
				}

				@Override
				public void onCancel(int second, IThirdLoginParam loginParam) {
					// Cancelling only re-enables clicks and logs; no dialog was shown on this
					// path.
					ClickUtils.reset();
					Logger.e(TAG, "third login canceled");
				}

				@Override
				public void onFail(int errorCode, int second, IThirdLoginParam loginParam) {
					ClickUtils.reset();

					// Comparing strings is equivalent to errorCode == 16, which gets the dedicated
					// not-installed message; every other code shows the generic failure.
					if ("16".equals(String.valueOf(errorCode))) {
						Logger.e(TAG, "third login failed : apk not installed");
						GlobalToast.showToast(UcLoginActivity.this,
								getString(R.string.uc_component_apk_not_installed), Toast.LENGTH_SHORT);
					} else {
						GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
					}
				}
			});

		} catch (Exception e) {
			// An exception from the login call itself re-enables clicks and dismisses any dialog.
			ClickUtils.reset();
			Logger.w(TAG, "thirdLoginListener:" + Log.getStackTraceString(e));
			dismissDialog();
		}
	}

	/**
	 * Returns "" when the SDP migration flag is set or when neither value is present. Otherwise it
	 * returns JSON with org_name when org is non-empty and node_id when orgNodeId is at least 0.
	 * For example, org "a" with node id -1 gives {"org_name":"a"}.
	 */
	private String getExtraInfo(String org, long orgNodeId) {
		String extraInfo = "";

		if (!UcComponentUtils.isSdpMigrated()) {
			try {
				JSONObject jo = new JSONObject();

				if (!TextUtils.isEmpty(org)) {
					jo.put("org_name", org);
				}

				if (orgNodeId >= 0) {
					jo.put("node_id", orgNodeId);
				}

				if (jo.length() >= 1) {
					extraInfo = jo.toString();
				}
			} catch (JSONException e) {
				Logger.w("UCManager", "loginThirdPlatform:" + e.getMessage());
			}
		}

		return extraInfo;
	}

	/**
	 * Every progress dialog on this page uses the login text.
	 */
	@Override
	protected void showDialog() {
		showDialog(getString(R.string.uc_component_login_login));
	}

	@Override
	protected void onResume() {
		// Coming back to the foreground re-arms the covered-page warning and the third-party click
		// guard.
		super.onResume();
		mNeedAlarm = true;
		ClickUtils.reset();
	}

	private void applyPageProperties() {
		// Config hints replace the layout hints only when non-empty.
		String accountHint = UcComponentUtils.getLoginPageConfig().getProperty("account_hint", "");
		if (!TextUtils.isEmpty(accountHint)) {
			mCetAccount.setHint(accountHint);
		}

		String passwordHint = UcComponentUtils.getLoginPageConfig().getProperty("psw_hint", "");
		if (!TextUtils.isEmpty(passwordHint)) {
			etPsw.setHint(passwordHint);
		}

		showLogo();

		boolean isShowRegister = UcComponentUtils.getLoginPageConfig().getPropertyBool("open_register_account", false);
		// INVISIBLE rather than GONE keeps the links' space, so the surrounding layout does not
		// shift.
		if (isShowRegister) {
			mTvRegister.setVisibility(View.VISIBLE);

		} else {
			mTvRegister.setVisibility(View.INVISIBLE);
		}

		boolean isShowForgetPassword = UcComponentUtils.getLoginPageConfig().getPropertyBool("open_forget_password", false);
		if (isShowForgetPassword) {
			mTvForgetPsw.setVisibility(View.VISIBLE);
		} else {
			mTvForgetPsw.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Sets the initial clear-icon visibility from text and focus, then keeps it updated. The text
	 * watchers show an icon whenever the field has text, even without focus. The focus listeners
	 * require both focus and text and use GONE instead of INVISIBLE.
	 */
	private void setDeleteView() {
		if (!TextUtils.isEmpty(mCetAccount.getText().toString()) && mCetAccount.isFocused()) {
			mIvDeleteAccount.setVisibility(View.VISIBLE);
		} else {
			mIvDeleteAccount.setVisibility(View.INVISIBLE);
		}
		if (!TextUtils.isEmpty(etPsw.getText().toString()) && etPsw.isFocused()) {
			mIvDeletePsw.setVisibility(View.VISIBLE);
		} else {
			mIvDeletePsw.setVisibility(View.INVISIBLE);
		}

		mCetAccount.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				if (TextUtils.isEmpty(s)) {
					mIvDeleteAccount.setVisibility(View.INVISIBLE);
				} else {
					mIvDeleteAccount.setVisibility(View.VISIBLE);
				}
			}
		});
		etPsw.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
			}

			public void beforeTextChanged(CharSequence s, int start,
										  int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start,
									  int before, int count) {
				if (TextUtils.isEmpty(s)) {
					mIvDeletePsw.setVisibility(View.INVISIBLE);
				} else {
					mIvDeletePsw.setVisibility(View.VISIBLE);
				}
			}
		});

		mCetAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// The icon is null-checked because onDestroy clears these fields while the view
				// may still receive focus changes.
				if (v == mCetAccount && mIvDeleteAccount != null) {
					mIvDeleteAccount.setVisibility(
							hasFocus && !TextUtils.isEmpty(mCetAccount.getText().toString()) ?
									View.VISIBLE : View.GONE);
				}
			}
		});

		etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (v == etPsw && mIvDeletePsw != null) {
					mIvDeletePsw.setVisibility(
							hasFocus && !TextUtils.isEmpty(etPsw.getText().toString()) ?
									View.VISIBLE : View.GONE);
				}
			}
		});

		mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mCetAccount.setText("");
				// Clearing the account also clears the saved account, so findComponents will not
				// prefill it next time.
				PreferencesConfig.getInstance(UcLoginActivity.this).setAccount("");
			}
		});
		mIvDeletePsw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				etPsw.setText("");
			}
		});
	}

	/**
	 * Static, so the largest login-button bottom seen is kept across calls and across instances.
	 */
	static int buttonBottom;

	@Override
	public void onSizeChange(boolean flag, int i) {
		// Math.max keeps the largest bottom seen, so a later layout that moves the button up does
		// not lower the threshold.
		buttonBottom = Math.max(buttonBottom, mBtnLogin.getBottom());
		// When flag is true and buttonBottom plus i reaches the screen height, the logo is removed
		// and the two rows are hidden. For example, 900 + 400 against a height of 1200 hides them,
		// and 900 + 200 restores them.
		if (flag && buttonBottom + i >= mRootLayout.screenHeight) {
			mVWLogo.setVisibility(View.GONE);
			mRegAndForgetLayout.setVisibility(View.INVISIBLE);
			mThirdLoginLayout.setVisibility(View.INVISIBLE);
		} else {
			mVWLogo.setVisibility(View.VISIBLE);
			mRegAndForgetLayout.setVisibility(View.VISIBLE);
			// The third-party row is restored only if it was enabled, leaving a switched-off row
			// invisible.
			if (mIsShowThirdLogin) {
				mThirdLoginLayout.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		Logger.d(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode + ", data" +
				" is " +
				"null : " + (data == null));
		// Every result goes to ThirdLoginManager before this page checks its own request codes.
		ThirdLoginManager.getInstance().doActivityResult(requestCode, resultCode, data);
		if ((requestCode == REQUEST_CODE_REGISTER
				|| requestCode == REQUEST_CODE_THIRD_USER_BIND
				|| requestCode == REQUEST_CODE_SMS_LOGIN_SUCCESS)
				&& resultCode == RESULT_OK) {
			finish();

		}
	}

	/**
	 * Local broadcasts let other parts of the app finish this page, toggle its dialog, or report
	 * the org chosen after the im_select_org event.
	 */
	private void initLocalBroadcast() {
		mLocalBroadcastManager = LocalBroadcastManager.getInstance(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTION_FINISH_ACTIVITY);
		filter.addAction(ACTION_DISMISS_DIALOG);
		filter.addAction(ACTION_SHOW_DIALOG);
		filter.addAction("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG");
		mReceiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				final String action = intent.getAction();
				Logger.d(TAG, "onReceive : action = " + action);
				if (ACTION_FINISH_ACTIVITY.equals(action)) {
					finish();
				} else if (ACTION_DISMISS_DIALOG.equals(action)) {
					dismissDialog();
				} else if ("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG".equals(action)) {
					// Updates the static org fields that LoginTask later saves, and refreshes the
					// visible org label.
					mChooseOrgName = intent.getStringExtra("org_name");
					mChooseOrgFullName = intent.getStringExtra("org_full_name");
					mTvLoginOrg.setText(mChooseOrgFullName);
				} else if (ACTION_SHOW_DIALOG.equals(action)) {
					showDialog();
				}
			}
		};
		mLocalBroadcastManager.registerReceiver(mReceiver, filter);
	}


	/**
	 * Builds the third-party logo pages for the ViewPager. If the component or the page config is
	 * missing, it returns without touching the row's visibility.
	 */
	private void initThirdLoginView() {
		IConfigBean loginPageConfig = AppFactory.instance().getConfigManager().
				getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
		final UcComponent ucComponent = (UcComponent) AppFactory.instance().getComponent("com.nd.sdp.uc_component");
		if (ucComponent == null || loginPageConfig == null) {
			return;
		}

		//首先判断是否显示第三方视图
		mIsShowThirdLogin = loginPageConfig.getPropertyBool("open_third_login", false);
		// With third-party login off, the row is made invisible and mIsShowThirdLogin stays false
		// for onSizeChange.
		if (!mIsShowThirdLogin) {
			mThirdLoginLayout.setVisibility(View.INVISIBLE);
			return;
		}

		mThirdLoginLayout.setVisibility(View.VISIBLE);

		//如果需要显示第三方登录则获取第三方登录信息
		List<IThirdPlatformAuthFactory> thirdLoginInfoList = UcComponentUtils.getThirdPlatformAuthFactorys();
		Logger.d(TAG, "getThirdLoginInfoList:" + thirdLoginInfoList);
		// An empty platform list leaves the row visible but with no adapter on the pager.
		if (thirdLoginInfoList == null || thirdLoginInfoList.size() <= 0) {
			return;
		}

		Logger.d(TAG, "ThirdLoginInfoList size:" + thirdLoginInfoList.size());

		//获取第三方登录可视布局
		List<View> thirdLoginLayoutLists = new ArrayList<View>();

		//每页一个线性布局,在线性布局中动态添加view
		LinearLayout linearLayout = new LinearLayout(this);
		linearLayout.setOrientation(LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams
				(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// One LayoutParams with weight 1 is shared by every logo, so each logo on a page takes an
		// equal share of the width.
		layoutParams.weight = 1;

		int pageNum = 0;
		for (int i = 0; i < thirdLoginInfoList.size(); i++) {
			IThirdPlatformAuthFactory thirdLoginInfo = thirdLoginInfoList.get(i);
			final String platformType = thirdLoginInfo.getPlatform();
			final int id = thirdLoginInfo.getLogoId();
			int tId = thirdLoginInfo.getTextId();

			// Entries without a platform type, a logo id or a text id are skipped and do not count
			// toward a page.
			if (TextUtils.isEmpty(platformType) || (id <= 0) || tId <= 0) {
				continue;
			}

			pageNum++;
			final TextView textViewLogo = new TextView(this);
			textViewLogo.setFocusable(true);
			// The content description appends the button word to the platform name for screen
			// readers.
			textViewLogo.setContentDescription(getString(tId) +
					getString(R.string.uc_component_button));
			textViewLogo.setGravity(Gravity.CENTER_HORIZONTAL);
			textViewLogo.setOnClickListener(thirdLoginListener);
			textViewLogo.setTag(platformType);
			textViewLogo.setCompoundDrawablesWithIntrinsicBounds(0, id, 0, 0);

			//如果设置有文字,则进行设置
			boolean hasText = loginPageConfig.getPropertyBool("open_third_login_text", false);
			if (hasText) {
				textViewLogo.setText(tId);
				textViewLogo.setTextSize(TypedValue.COMPLEX_UNIT_PX,
						getResources().getDimension(R.dimen.uc_text_size_middle));
				textViewLogo.setTextColor(getResources().getColor(R.color.skin_uc_component_login_third_login_logo_text_color));
			}

			linearLayout.addView(textViewLogo, layoutParams);

			// weightSum follows the number of logos on the current page, so two logos each take
			// half the width.
			linearLayout.setWeightSum(pageNum);

			//每页最多3个,满3个或到最后一项时加入一页
			if (pageNum == 3 || i == thirdLoginInfoList.size() - 1) {
				thirdLoginLayoutLists.add(linearLayout);
				linearLayout = new LinearLayout(this);
				linearLayout.setOrientation(LinearLayout.HORIZONTAL);
				pageNum = 0;
			}

		}

		// Catches a final page left open when the last entries were skipped. For example, with
		// three entries and the third one invalid, two logos remain when the loop ends. If the
		// last entry was valid, pageNum is already 0 and nothing is added twice.
		if (pageNum > 0) {
			thirdLoginLayoutLists.add(linearLayout);
		}

		ThirdLoginAdapter thirdLoginAdapter = new ThirdLoginAdapter(thirdLoginLayoutLists);
		mThirdLoginViewPager.setAdapter(thirdLoginAdapter);
	}

	/**
	 * Performs the UC account login off the main thread. Success returns null and a
	 * ResourceException is returned as the result, so onPostExecute can branch on it.
	 */
	private static class LoginTask extends AsyncTask {

		private String loginName;
		private String password;
		private String orgName;
		private String sessionId;
		private String sessionKey;
		private String identifyCode;
		private String tId;
		private WeakReference<UcLoginActivity> ucLoginActivityWeakReference;


		public LoginTask(String loginName, String password, String orgName, String sessionId, String sessionKey, String identifyCode, String tId, UcLoginActivity ucLoginActivity) {
			this.loginName = loginName;
			this.password = password;
			this.orgName = orgName;
			this.sessionId = sessionId;
			this.sessionKey = sessionKey;
			this.identifyCode = identifyCode;
			this.tId = tId;
			this.ucLoginActivityWeakReference = new WeakReference<>(ucLoginActivity);
		}

		@Override
		protected Object doInBackground(Object[] params) {
			Object response;
			try {
				UCManager.getInstance().login(loginName, password, orgName, sessionId, sessionKey, identifyCode, tId);

				// Runs only after login succeeds, saving the static org choice so findComponents
				// can restore it later.
				PreferencesConfig.getInstance(AppContextUtils.getContext()).setChooseOrgName(mChooseOrgName);

				PreferencesConfig.getInstance(AppContextUtils.getContext()).setChooseOrgFullName(mChooseOrgFullName);
				response = null;
			} catch (ResourceException e) {
				response = e;
			}

			return response;
		}


		@Override
		protected void onPostExecute(Object response) {
			super.onPostExecute(response);
			final UcLoginActivity ucLoginActivity;
			if ((ucLoginActivity = ucLoginActivityWeakReference.get()) != null) {
				ucLoginActivity.dismissDialog();
				// A null response means success: the six-interceptor list runs with the account
				// name, and only onContinue finishes the page, after afterLogin.
				if (response == null) {
					InterceptorParam interceptorParam = new InterceptorParam()
							.with(new Bundle())
							.withContext(ucLoginActivity)
							.withString("account", loginName);
					InterceptorCallback interceptorCallback = new InterceptorCallback() {
						@Override
						public void onContinue(InterceptorParam interceptorParam) {
							// The success toast is posted to the UI thread, while afterLogin is
							// called directly from onContinue.
							ucLoginActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									GlobalToast.showToast(ucLoginActivity,
											R.string.uc_component_login_success_chs,
											Toast.LENGTH_SHORT);
								}
							});
							UcComponentUtils.afterLogin(ucLoginActivity, new OnAfterLoginListener() {
								@Override
								public void onAfterLogin(Context context) {
									ucLoginActivity.finish();
								}
							});
						}

						@Override
						public void onInterrupt(Throwable exception) {
							ucLoginActivity.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									if (exception instanceof InterceptorException) {
										GlobalToast.showToast(ucLoginActivity, exception.getMessage(), Toast.LENGTH_SHORT);
									} else {
										GlobalToast.showToast(ucLoginActivity,
												R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
									}
									// Any interruption of the list forces a logout after the
									// toast.
									UCManager.getInstance().logoutForce();
								}
							});
						}
					};
					List<Interceptor> interceptors = new ArrayList<>();
					interceptors.add(new BindMobileInterceptor());
					interceptors.add(new ChooseUserInterceptor());
					interceptors.add(new SaveLoginInfoInterceptor());
					interceptors.add(new SendAnalyzeLoginEventInterceptor());
					interceptors.add(new SetInitPasswordInterceptor());
					interceptors.add(new ChooseIdentityInterceptor());

					InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
					interceptorService.doInterceptions(interceptorParam, interceptorCallback);
				} else if (response instanceof ResourceException) {
					ResourceException e = (ResourceException) response;
					if (e.getExtraErrorInfo() != null) {
						String code = e.getExtraErrorInfo().getCode();
						// Either identify-code error sets mNeedIdentifyCode and fetches a new
						// session without retrying. That makes RefreshSessionTask show the code
						// layout and refresh the captcha. Other errors only refresh the captcha.
						// With no extra error info, neither refresh happens, but the error toast
						// always appears.
						if ("UC/IDENTIFY_CODE_REQUIRED".equals(code)
								|| "INVALID_IDENTIFY_CODE".equals(code)) {
							ucLoginActivity.mNeedIdentifyCode = true;
							ucLoginActivity.refreshLoginSession();
						} else {
							ucLoginActivity.refreshIdentifyCode();
						}
					}
					GlobalToast.showToast(ucLoginActivity, UcComponentUtils.getErrorMessage(ucLoginActivity, e),
							Toast.LENGTH_SHORT);
				}
			}
		}
	}

	/**
	 * Cancels any running refresh so that only the newest session reaches mSessionResult.
	 */
	private void refreshLoginSession(boolean tryLogin) {
		if (mRefreshLoginSessionTask != null) {
			mRefreshLoginSessionTask.cancel(true);
		}
		mRefreshLoginSessionTask = new RefreshSessionTask(this, tryLogin).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
	}

	/**
	 * Fetches a login session and decides whether the identify-code layout is needed. When asked,
	 * it retries the login with a click on the button.
	 */
	private static class RefreshSessionTask extends AsyncTask<Void, Void, SessionResult> {

		private WeakReference<UcLoginActivity> ucLoginActivityWeakReference;
		private boolean tryLogin;

		public RefreshSessionTask(UcLoginActivity ucLoginActivity, boolean tryLogin) {
			this.ucLoginActivityWeakReference = new WeakReference<>(ucLoginActivity);
			this.tryLogin = tryLogin;
		}

		@Override
		protected SessionResult doInBackground(Void... params) {
			SessionResult session = null;
			try {
				// A ResourceException is only logged and turns into null, which onPostExecute
				// reports as a network problem.
				session = UCManager.getInstance().getSession(1);
			} catch (ResourceException e) {
				Logger.w(TAG, e.getMessage() + "");
			}
			return session;
		}

		@Override
		protected void onPostExecute(SessionResult sessionResult) {
			UcLoginActivity ucLoginActivity;
			if ((ucLoginActivity = ucLoginActivityWeakReference.get()) != null) {
				if (sessionResult != null) {
					ucLoginActivity.mSessionResult = sessionResult;
					// A normal session with no code demanded hides the code layout and, when
					// tryLogin is set, clicks login again.
					if (sessionResult.isNormal() && !ucLoginActivity.mNeedIdentifyCode) {
						ucLoginActivity.mIdentifyCodeLayout.setVisibility(View.GONE);
						if (tryLogin && ucLoginActivity.mBtnLogin != null) {
							ucLoginActivity.mBtnLogin.performClick();
						}
					} else {
						ucLoginActivity.mIdentifyCodeLayout.setVisibility(View.VISIBLE);
						// This never loops back into a refresh: this branch runs only when the
						// session is not normal or a code is needed, so refreshIdentifyCode takes
						// its captcha branch.
						ucLoginActivity.refreshIdentifyCode();
					}
				} else {
					GlobalToast.showToast(ucLoginActivity, ucLoginActivity.getString(R.string.uc_component_network_unavailable), Toast.LENGTH_SHORT);
				}
			}
		}
	}

	private void refreshLoginSession() {
		refreshLoginSession(false);
	}

	/**
	 * When no code is needed, or no session exists yet, a new session is fetched instead.
	 * Otherwise only the captcha image is reloaded.
	 */
	private void refreshIdentifyCode() {
		if (mSessionResult == null || (mSessionResult.isNormal() && !mNeedIdentifyCode)) {
			refreshLoginSession();
		} else {
			mEdtIdentifyCode.refresh();
		}
	}

	@Override
	public void onBackPressed() {
		// The cancel event is sent before super.onBackPressed finishes the page.
		AppFactory.instance().triggerEvent(this, "uc_cancel_login", null);
		super.onBackPressed();
	}

	/**
	 * Pages are built up front, and each prebuilt view serves as its own page key.
	 */
	private static class ThirdLoginAdapter extends PagerAdapter {

		List<View> viewLists;

		public ThirdLoginAdapter(List<View> viewLists) {
			this.viewLists = viewLists;
		}

		@Override
		public int getCount() {
			return viewLists.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}


		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(viewLists.get(position));
		}


		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(viewLists.get(position), 0);
			return viewLists.get(position);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back key event, not auto-repeats, clears the alarm, so leaving by back
		// shows no covered-page warning.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			mNeedAlarm = false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 展示登录页LOGO
	 */
	private void showLogo() {
		// A configured logo overrides the default only when ProtocolUtils resolves it to an id
		// above 0.
		int defaultResId = R.drawable.skin_uc_component_logo_login;
		String logoPath = UcComponentUtils.getLoginPageConfig().getProperty("logo", "");
		if (!TextUtils.isEmpty(logoPath)) {
			int drawableId = ProtocolUtils.getDrawableId(this, logoPath);
			if (drawableId > 0) {
				defaultResId = drawableId;
			}
		}
		long uId = PreferencesConfig.getInstance(getApplicationContext()).getUId();
		// With a saved uid above 0, the user's avatar replaces the logo, with the logo drawable as
		// the placeholder. Account type "person" selects AccountAvatarUrlFactory and any other
		// value selects UserAvatarUrlFactory.
		if (uId > 0L) {
			String accountType = PreferencesConfig.getInstance(getApplicationContext()).getAccountType("");
			UrlFactory factory;
			if ("person".equals(accountType)) {
				factory = new AccountAvatarUrlFactory();
			} else {
				factory = new UserAvatarUrlFactory();
			}
			NDAvatarLoader.with(this)
					.placeHolder(getResources().getDrawable(defaultResId))
					.urlFactory(factory)
					.forceSize(640)
					.invalidateCache()
					.uid(uId)
					.into(mIvLogo);
		} else {
			mIvLogo.setImageResource(defaultResId);
		}
	}

	private void checkRedirectToThirdLogin() {
		// 如果有跳转第三方登录 直接跳转
		String tl = UcComponentUtils.getLoginPageConfig().getProperty("redirect_to_third_login", "");
		if (!TextUtils.isEmpty(tl)) {
			this.doThirdLogin(tl);
		}
	}


}
