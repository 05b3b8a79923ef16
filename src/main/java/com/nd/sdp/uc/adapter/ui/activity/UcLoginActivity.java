/*
 * Runs the login screen: account-and-password login, SMS login, third-party platform login, an
 * optional configured take-over login endpoint, and links to registration and password reset.
 * Settings come from the component and login-page config and from saved preferences, and they are
 * read before any view exists, then applied to the layout. A password login first needs a server
 * session from RefreshSessionTask. LoginTask then signs in and hands off to a chain of
 * interceptors: their onContinue runs the after-login step and finishes the activity, while
 * onInterrupt forces a logout. A local broadcast receiver lets other screens finish this activity,
 * show or hide its progress dialog, or report a chosen organization.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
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
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.nd.sdp.uc.adapter.AgreementManager;
import com.nd.sdp.uc.adapter.InterceptorManager;
import com.nd.sdp.uc.adapter.impl.BindMobileInterceptor;
import com.nd.sdp.uc.adapter.impl.ChooseIdentityInterceptor;
import com.nd.sdp.uc.adapter.impl.ChooseUserInterceptor;
import com.nd.sdp.uc.adapter.impl.SaveLoginInfoInterceptor;
import com.nd.sdp.uc.adapter.impl.SendAnalyzeLoginEventInterceptor;
import com.nd.sdp.uc.adapter.impl.SetInitPasswordInterceptor;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.adapter.interceptor.InterceptorException;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.interceptor.InterceptorService;
import com.nd.sdp.uc.adapter.interceptor.InterceptorServiceImpl;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.CustomRelativeLayoutView;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.ThirdLoginViewPager;
import com.nd.sdp.uc.utils.AntiHijackingUtil;
import com.nd.sdp.uc.utils.ClickUtils;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.sdp.uc.utils.UcApfUriHelper;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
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
import com.nd.sdp.uc.ui.activity.UcSmsLoginActivity;
import com.nd.sdp.uc.ui.activity.UcFindPasswordActivity;
import com.nd.sdp.uc.ui.activity.UcThirdUserBindActivity;

/**
 * Also implements the root layout's size-change callback, so the logo, the register/forget links
 * and the third-party row can be hidden when the reported space gets too small for them.
 */
public class UcLoginActivity extends UcBaseActivity implements CustomRelativeLayoutView.OnSizeChangedListener {

    private static final String TAG = "UcLoginActivity";
    /**
     * Request codes for startActivityForResult. onActivityResult finishes this screen when code 1,
     * 2 or 3 comes back with RESULT_OK.
     */
    private static final int REQUEST_CODE_REGISTER = 1;
    private static final int REQUEST_CODE_THIRD_USER_BIND = 2;
    private static final int REQUEST_CODE_REQUEST_PERMISSIONS = 4;
    private static final int REQUEST_CODE_SMS_LOGIN_SUCCESS = 3;
    /**
     * Public action strings matched by the receiver registered in initLocalBroadcast. They finish
     * the activity, dismiss the progress dialog or show it.
     */
    public static final String ACTION_FINISH_ACTIVITY = "com.nd.sdp.uc.ui.activity.action.FINISH_UC_LOGIN_ACTIVITY";
    public static final String ACTION_DISMISS_DIALOG = "com.nd.sdp.uc.ui.activity.action.DISMISS_UC_LOGIN_DIALOG";
    public static final String ACTION_SHOW_DIALOG = "com.nd.sdp.uc.ui.activity.action.SHOW_UC_LOGIN_DIALOG";
    private Button mBtnLogin;
    private Button mBtnSmsLogin;
    private EditText etPsw;
    private TextView mTvForgetPsw;
    private TextView mTvRegister;
    private CustomRelativeLayoutView mRootLayout;
    private CheckBox mCbProtocol;
    private TextView mTvProtocol;
    private View mRlProtocol;
    private TextView mTvChooseOrg;
    private TextView mTvLoginOrg;
    private InputMethodManager mInputMethodManager;
    /**
     * Toggled by the eye icon. It starts false, so the password field starts masked.
     */
    private boolean mIsShowPassword = false;
    private boolean mAutoLogin = false;
    /**
     * Prefilled account: the config user_name, or the saved account from preferences when that is
     * blank.
     */
    private String mUid = "";
    private String mOrg = "";
    private boolean mUseOrgInVorgLogin = false;
    private String mVOrg = "";
    /**
     * Stays -1 when the org_node_id config entry is missing or cannot be parsed as a long.
     */
    private long mOrgNodeId = -1l;
    private boolean mShowUserAgreement = false;
    private String mShowUserAgreementUrl = "";
    /**
     * Static, so the chosen organization is shared by all instances and outlives the activity. It
     * is set by the static setters, the IM_RETURN_SELECT_ORG broadcast or findComponents, and
     * LoginTask writes it to preferences after a successful login.
     */
    private static String mChooseOrgName = "";
    private static String mChooseOrgFullName = "";
    private LinearLayout mThirdLoginLayout;
    private View mVWLogo;
    /**
     * Static and only ever raised: onSizeChange keeps the largest login-button bottom it has seen,
     * for every instance in the process.
     */
    static int buttonBottom;
    private RelativeLayout mRegAndForgetLayout;
    private boolean mIsShowThirdLogin;
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;
    private boolean mShowUserLoginAgreement;
    private EditText mCetAccount;
    private ImageView mIvLogo, mIvDeleteAccount, mIvDeletePsw;
    private TextView mTVCustomerServicePhone;
    private String mCustomerServicePhone = "";
    private boolean mShowPasswordSwitch = false;
    private ImageView mIvShowPassword;
    private boolean mShowChooseOrg = false;
    private boolean mOpenGuestMode = false;//是否开启游客模式
    private String mForgetPdUri = "";
    private String mRegisterUri = "";
    /**
     * Prefilled password from config. initComponents clears the field when the intent extra
     * is_show_password is false.
     */
    private String mPsw = "";
    /**
     * When non-empty, the login button posts the credentials to this configured endpoint through
     * TakeOverLoginTask instead of the session-based UC login.
     */
    private String mTakeOverLoginUrl = "";
    private View mIdentifyCodeLayout;
    private InputIdentifyCodeView mEdtIdentifyCode;

    /**
     * Controls the anti-hijack toast in onPause. Each deliberate navigation (buttons, links, back
     * key) clears it first, so leaving on purpose raises no warning. onResume sets it back to
     * true.
     */
    private boolean mNeedAlarm = true;
    /**
     * Each running task is kept in a field, so a new click can cancel the previous task of the
     * same kind and onDestroy can cancel them all.
     */
    private AsyncTask mLoginTask;
    private AsyncTask mTakeOverLoginTask;
    private AsyncTask mRefreshLoginSessionTask;
    /**
     * Set by LoginTask when the server asks for or rejects an identify code. Once true it stays
     * true for this instance, which keeps the code row visible after later session refreshes.
     */
    private boolean mNeedIdentifyCode;
    private AsyncTask mnChooseIdentityTask;
    private boolean mOpenSmsLogin = false;
    private ThirdLoginViewPager mThirdLoginViewPager;

    /**
     * Password-login click handler. It validates the input, then either posts to the take-over URL
     * or runs the UC login, which needs a session to exist first.
     */
    View.OnClickListener loginListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //统计
            UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this, "uc_login_button_click", null);
            //反劫持取消
            mNeedAlarm = false;
            // Clearing focus fires the focus listeners from setDeleteView, which hide both delete
            // icons while the login runs.
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                getCurrentFocus().clearFocus();
            }
            // The agreement row is shown only when AgreementManager supplies text. While it is
            // visible, login is blocked until the checkbox is ticked.
            if (mRlProtocol.getVisibility() == View.VISIBLE && !mCbProtocol.isChecked()) {
                String msg = String.format(getResources().getString(R.string.uc_component_agreement_tip), AgreementManager.getInstance().getAgreementNames(getApplicationContext()));
                GlobalToast.showToast(UcLoginActivity.this, msg, Toast.LENGTH_SHORT);
            } else {
                String account = mCetAccount.getText().toString().trim();

                // External account checks run before the empty-name check, so listeners of
                // uc_component_account_check also see an empty account. Any message they return
                // stops the login.
                String checkResult = accountCheck(account);
                if (!TextUtils.isEmpty(checkResult)) {
                    GlobalToast.showToast(UcLoginActivity.this, checkResult, Toast.LENGTH_SHORT);
                    return;
                }
                if (TextUtils.isEmpty(account)) {
                    GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_name), Toast.LENGTH_SHORT);
                    return;
                }
                String psw = etPsw.getText().toString();

                if (TextUtils.isEmpty(psw)) {
                    GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_login_empty_psw), Toast.LENGTH_SHORT);
                    return;
                }
                // The dialog is shown before the branch, so each path that stops early must
                // dismiss it itself.
                showDialog();
                if (TextUtils.isEmpty(mTakeOverLoginUrl)) {
                    // With no session yet, this asks for one with tryLogin set and drops the
                    // dialog. If the new session is normal, RefreshSessionTask clicks the login
                    // button again, and this listener re-runs with mSessionResult set.
                    if (mSessionResult == null) {
                        refreshLoginSession(true);
                        dismissDialog();
                    } else {
                        String identifyCode = mEdtIdentifyCode.getCode();
                        // A session that is not normal needs an identify code. An empty code stops
                        // here without calling the server.
                        if (!mSessionResult.isNormal() && TextUtils.isEmpty(identifyCode)) {
                            GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_input_identify_code), Toast.LENGTH_SHORT);
                            dismissDialog();
                            return;
                        }
                        // Organization sent with the login. Example: v_org "a" with
                        // use_orgname_in_vorg_login false gives ""; v_org "a" with the flag true,
                        // or an empty v_org, gives the configured org.
                        String s = !TextUtils.isEmpty(mVOrg) && !mUseOrgInVorgLogin ? "" : mOrg;
                        // A second click cancels the login still in flight, so only the newest
                        // LoginTask reports its result.
                        if (mLoginTask != null) {
                            mLoginTask.cancel(true);
                        }
                        mLoginTask = new LoginTask(account, psw, s, mSessionResult.getSessionId(), mSessionResult.getSessionKey(), identifyCode, mEdtIdentifyCode.getTId(), UcLoginActivity.this).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
                    }
                } else {
                    // The take-over path skips the session and identify-code checks entirely.
                    if (mTakeOverLoginTask != null) {
                        mTakeOverLoginTask.cancel(true);
                    }
                    mTakeOverLoginTask = new TakeOverLoginTask(UcLoginActivity.this, account, psw).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
                }
            }
        }
    };

    /**
     * Updates only the static name. The organization label on screen is set from
     * mChooseOrgFullName in initComponents and by the receiver.
     */
    public static void setChooseOrgName(String OrgName) {
        mChooseOrgName = OrgName;
    }

    public static void setChooseOrgFullName(String OrgFullName) {
        mChooseOrgFullName = OrgFullName;
    }

    /**
     * Order matters here: configuration is read first, the layout is inflated, the views are bound
     * to that configuration, and only then do the broadcast receiver, the third-party redirect and
     * the agreement dialog start.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.i(TAG, "UcLoginActivity-------------------onCreate------------------------");
        Log.w("appPerformance", "  UcLoginActivity  onCreate ");
        // findComponents reads only config and preferences, so it can run before super.onCreate
        // and setContentView. initComponents depends on the fields it fills.
        findComponents();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_main);
        setTitle(R.string.uc_component_login);

        Log.w("appPerformance", "  end UcLoginActivity  setContentView ");
        initComponents();
        UcComponentUtils.useDataAnalytics(this);

        initLocalBroadcast();
        // A configured redirect starts third-party login straight away, before the first-launch
        // agreement dialog is requested.
        checkRedirectToThirdLogin();
        showAgreementDialogIfFirst();
        Log.w("appPerformance", "  end UcLoginActivity  onCreate ");
    }

    /**
     * Consumes a pending app URI once. Only login_type=thirdlogin is acted on, and it needs
     * open_id, source_plat and third_access_token to be non-empty. A missing app_id becomes "".
     * The organization is org, or v_org when org is empty.
     */
    private void doApfUri() {
        String apfUri = UcApfUriHelper.consumeUri();
        if (!TextUtils.isEmpty(apfUri)) {
            Uri uri = Uri.parse(apfUri);
            String loginType = uri.getQueryParameter("login_type");
            if ("thirdlogin".equals(loginType)) {
                String openId = uri.getQueryParameter("open_id");
                String appId = uri.getQueryParameter("app_id");
                if (appId == null) {
                    appId = "";
                }
                String sourcePlat = uri.getQueryParameter("source_plat");
                String thirdAccessToken = uri.getQueryParameter("third_access_token");
                if (!TextUtils.isEmpty(openId) && !TextUtils.isEmpty(sourcePlat) && !TextUtils.isEmpty(thirdAccessToken)) {
                    String s = TextUtils.isEmpty(mOrg) ? mVOrg : mOrg;
                    // The extra info encodes v_org, org and the node id the same way as in
                    // doThirdLogin, so both third-party paths send matching registration data.
                    String extraInfo = UcComponentUtils.getRegisterExtraInfo(mVOrg, mOrg, mOrgNodeId);
                    doThirdLoginWithInterceptor(extraInfo, openId, appId, sourcePlat, thirdAccessToken, s);
                }
            }
        }
    }

    /**
     * Runs only when an app id is configured, and shows a loading dialog until the agreement
     * callback arrives. With no app id, doApfUri is never called from here.
     */
    private void showAgreementDialogIfFirst() {
        String appId = UcComponentUtils.getAppId();
        if (!TextUtils.isEmpty(appId)) {
            showDialog(getString(R.string.uc_component_loading));
            AgreementManager.getInstance().showAgreementDialogIfFirst(this, new AgreementManager.OnAgreementListener() {
                @Override
                public void agree(int type) {
                    dismissDialog();
                    // Type 0 handles the pending URI, rebuilds the agreement text and ticks the
                    // checkbox. Type 1 closes the screen. Type 2 only handles the URI. Type 3
                    // handles the URI and shows the agreement failure toast.
                    if (type == 0) {
                        doApfUri();
                        initAgreement();
                        if (mRlProtocol != null && mCbProtocol != null && mTvProtocol != null) {
                            // 同意协议后默认勾选
                            mRlProtocol.setVisibility(View.VISIBLE);
                            mCbProtocol.setChecked(true);
                        }
                    } else if (type == 1) {
                        finish();
                    } else if (type == 2) {
                        doApfUri();
                    } else if (type == 3) {
                        doApfUri();
                        Toast.makeText(UcLoginActivity.this, R.string.uc_component_agreement_fail, Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * When another activity covers this one and mNeedAlarm is still true, AntiHijackingUtil
     * decides whether to warn the user with a long toast.
     */
    @Override
    public void onPause() {
        super.onPause();
        //反劫持检测
        if (mNeedAlarm && !AntiHijackingUtil.checkActivity(getApplicationContext())) {
            Toast.makeText(getApplicationContext(), R.string.uc_component_login_activity_covered, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Both input fields are emptied before their references are dropped. The try block makes sure
     * super.onDestroy still runs if any step throws; the error is logged.
     */
    @Override
    protected void onDestroy() {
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

            // mLocalBroadcastManager is set together with mReceiver in initLocalBroadcast, so a
            // non-null receiver means the manager is available.
            if (mReceiver != null) {
                mLocalBroadcastManager.unregisterReceiver(mReceiver);
                mReceiver = null;
            }
            if (mnChooseIdentityTask != null) {
                mnChooseIdentityTask.cancel(true);
                mnChooseIdentityTask = null;
            }
            // cancel(true) stops onPostExecute from running, so a finished task cannot touch the
            // views that were just cleared.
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
     * Fills the login fields from the component config (org, v_org, node id, guest mode) and the
     * login-page config. It falls back to preferences for the account, auto-login and the
     * organization names chosen last time.
     */
    private void findComponents() {
        IConfigBean configBean = UcComponentUtils.getConfigBean();
        if (configBean != null) {
            mOrg = configBean.getProperty("org", "");
            mVOrg = configBean.getProperty("v_org", "");
            mOrgNodeId = StringUtils.parseStringToLong(configBean.getProperty("org_node_id", ""), -1L);
            mOpenGuestMode = configBean.getPropertyBool("open_guest_mode", false);
            Logger.d(TAG, "OpenGuestMode = " + mOpenGuestMode);
            mUseOrgInVorgLogin = configBean.getPropertyBool("use_orgname_in_vorg_login", false);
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
        mCustomerServicePhone = loginPageConfig.getProperty("customer_service_phone", "");
        mShowPasswordSwitch = loginPageConfig.getPropertyBool("show_password_switch", false);
        mTakeOverLoginUrl = loginPageConfig.getProperty("take_over_login_url_android", "");
        mOpenSmsLogin = loginPageConfig.getPropertyBool("open_sms_login", false);
        // A blank or whitespace-only configured user name falls back to the last saved account, or
        // "" when none is stored.
        if (mUid == null || TextUtils.isEmpty(mUid.trim())) {
            mUid = PreferencesConfig.getInstance(this).getAccount("");
        }
        // Auto-login stays on only if both the saved preference (default true) and the config
        // auto_login (default true) allow it.
        mAutoLogin = PreferencesConfig.getInstance(this).isAutoLogin(true) && mAutoLogin;
        //虚拟组织下恢复上次选择的组织名称
        if (!TextUtils.isEmpty(mVOrg) && mShowChooseOrg) {
            String vorg = PreferencesConfig.getInstance(this).getVOrgName();
            //取上一次是否使用纯VOrg
            if (TextUtils.isEmpty(mChooseOrgName) && (TextUtils.isEmpty(vorg) || TextUtils.equals(mVOrg, vorg))) {
                mChooseOrgName = PreferencesConfig.getInstance(this).getChooseOrgName();
                mChooseOrgFullName = PreferencesConfig.getInstance(this).getChooseOrgFullName();
            }
        }
    }

    /**
     * Binds views, applies the config read by findComponents, and wires every click and text
     * listener. It must run after setContentView.
     */
    private void initComponents() {
        mRlProtocol = findViewById(R.id.rl_protocol);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        initAgreement();
        mBtnLogin = (Button) findViewById(R.id.btn_login);
        mBtnSmsLogin = (Button) findViewById(R.id.btn_sms_login);
        mTvChooseOrg = (TextView) findViewById(R.id.choose_org);
        mTvLoginOrg = (TextView) findViewById(R.id.login_org);
        mTvLoginOrg.setText(mChooseOrgFullName);
        mTvLoginOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);
        mTvChooseOrg.setVisibility(mShowChooseOrg ? View.VISIBLE : View.GONE);
        mBtnSmsLogin.setVisibility(mOpenSmsLogin ? View.VISIBLE : View.GONE);
        mCetAccount = (EditText) findViewById(R.id.login_account);
        if (!TextUtils.isEmpty(mUid)) {
            mCetAccount.setText(mUid);
            mCetAccount.setSelection(mCetAccount.getText().length());
        }
        etPsw = (EditText) findViewById(R.id.etPsw);
        etPsw.setText(mPsw);
        mVWLogo = findViewById(R.id.vw_login_img);
        mIvLogo = (ImageView) findViewById(R.id.login_img);
        mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
        mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
        mTvForgetPsw = (TextView) findViewById(R.id.tv_forget_psw);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mRootLayout = (CustomRelativeLayoutView) findViewById(R.id.root_layout);
        mRegAndForgetLayout = (RelativeLayout) findViewById(R.id.reg_and_forget_layout);
        mThirdLoginLayout = (LinearLayout) findViewById(R.id.third_login_layout);
        mRootLayout.setOnSizeChangedListener(this);
        mThirdLoginViewPager = (ThirdLoginViewPager) findViewById(R.id.third_login_view_pager);
        mTVCustomerServicePhone = (TextView) findViewById(R.id.tv_customer_service_phone);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
        mEdtIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
        mEdtIdentifyCode.setAppId(UcComponentUtils.getCaptchaAppId());

        // guest_login_force defaults to true, so the action bar is hidden unless the caller passes
        // false.
        if (getSupportActionBar() != null) {
            boolean isGuestLoginForce = this.getIntent().getBooleanExtra("guest_login_force", true);
            if (isGuestLoginForce) {
                getSupportActionBar().hide();
            }
        }

        mBtnLogin.setOnClickListener(loginListener);
        mBtnSmsLogin.setOnClickListener(smsLoginListener);
        mCetAccount.setTypeface(Typeface.DEFAULT);
        etPsw.setTypeface(Typeface.DEFAULT);
        applyPageProperties();
        setDeleteView();
        mTvForgetPsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //统计
                UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this, "uc_reset_password_button_click", null);
                mNeedAlarm = false;
                // A configured reset-password page URI takes priority over the built-in
                // find-password activity.
                if (!TextUtils.isEmpty(mForgetPdUri)) {
                    AppFactory.instance().goPage(UcLoginActivity.this, mForgetPdUri);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(UcLoginActivity.this, UcFindPasswordActivity.class);
                    startActivity(intent);
                }
            }
        });
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //统计
                UcComponentUtils.sentDataAnalyticsEvent(UcLoginActivity.this, "uc_register_button_click", null);
                mNeedAlarm = false;
                // The built-in register screen is started for a result, so a successful
                // registration (RESULT_OK) also closes this login screen.
                if (!TextUtils.isEmpty(mRegisterUri)) {
                    AppFactory.instance().goPage(UcLoginActivity.this, mRegisterUri);
                } else {
                    Intent intent = new Intent();
                    intent.setClass(UcLoginActivity.this, UcRegisterActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_REGISTER);
                }
            }
        });
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The extra defaults to true. Passing false discards any password prefilled from config.
        boolean isShowPassword = this.getIntent().getBooleanExtra("is_show_password", true);
        if (!isShowPassword) {
            etPsw.setText("");
        }
        mTvChooseOrg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNeedAlarm = false;
                AppFactory.instance().triggerEvent(UcLoginActivity.this, "im_select_org", null);
            }
        });
        initThirdLoginView();

        //用来显示客服电话
        if (!TextUtils.isEmpty(mCustomerServicePhone)) {
            mTVCustomerServicePhone.setVisibility(View.VISIBLE);
            String text = getString(R.string.uc_component_customer_service);
            int start = text.length();
            text += mCustomerServicePhone;
            SpannableString spannableString = new SpannableString(text);
            int end = spannableString.length();
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.skin_uc_component_input_msg_code_get_msg_code_text_color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            mTVCustomerServicePhone.setText(spannableString);
            //拨打电话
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
                                // Opens the dialer with the number filled in rather than placing
                                // the call. A failure to start it is only logged.
                                Intent intent = new Intent("android.intent.action.DIAL", Uri.parse("tel:" + mCustomerServicePhone));
                                startActivity(intent);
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
        // Applies the initial masked state and the matching accessibility description before the
        // toggle is wired.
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
     * Changing the transformation method moves the cursor, so the selection is saved first and
     * restored afterwards.
     */
    private void setShowPassword(boolean isShowPassword) {
        mIvShowPassword.setSelected(isShowPassword);
        if (isShowPassword) {
            mIvShowPassword.setContentDescription(getString(R.string.uc_component_hide_password));
        } else {
            mIvShowPassword.setContentDescription(getString(R.string.uc_component_show_password));
        }
        int start = etPsw.getSelectionStart();
        int end = etPsw.getSelectionEnd();
        etPsw.setTransformationMethod(isShowPassword ? null : new PasswordTransformationMethod());
        etPsw.setSelection(start, end);
    }

    /**
     * Called in initComponents, after the agreement is accepted, and in every onResume, so the
     * agreement text and its clickable links are rebuilt each time.
     */
    private void initAgreement() {
        setAgreementText();
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocol.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * A null builder means no agreement to show, and the row is hidden, which also switches off
     * the checkbox gate in loginListener. Clicking the span text toggles the checkbox.
     */
    private void setAgreementText() {
        SpannableStringBuilder builder = AgreementManager.getInstance().spanAgreementLoginPageText(getApplicationContext(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCbProtocol.performClick();
            }
        });
        if (builder == null) {
            mRlProtocol.setVisibility(View.GONE);
        } else {
            mRlProtocol.setVisibility(View.VISIBLE);
            mTvProtocol.setText(builder);
        }
    }

    /**
     * Fires uc_component_account_check synchronously and joins the messages of every listener that
     * returns result false. Example: two rejections "a" and "b" give "a\r\nb". Any exception is
     * logged and counts as passing, because "" is returned.
     */
    private String accountCheck(String account) {
        String result = "";
        try {
            final MapScriptable param = new MapScriptable();
            param.put("account", account);
            MapScriptable[] ret = AppFactory.instance().triggerEventSync(UcLoginActivity.this, "uc_component_account_check", param);
            if (ret != null) {
                for (MapScriptable map : ret) {
                    // A map with no result entry counts as true, so a listener only rejects the
                    // account by explicitly returning false.
                    boolean r = getMapBoolean(map, "result", true);
                    if (!r) {
                        String msg = getMapStr(map, "message", "");
                        if (!TextUtils.isEmpty(msg)) {
                            if (!TextUtils.isEmpty(result)) {
                                result += "\r\n";
                            }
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
     * 将 Map 类型转换为String
     *
     * @return 返回结果
     */
    private static String getMapStr(Map map, Object key, String def) {
        // Returns def when the key is missing or maps to null. Otherwise it returns String.valueOf
        // of the value, so Boolean.FALSE becomes "false".
        String result = def;
        Object res = getMapValue(map, key, def);
        if (res != null) {
            result = String.valueOf(res);
        }
        return result;
    }

    /**
     * 将 Map 类型转换为 boolean 类型
     *
     * @return 返回结果
     */
    private static boolean getMapBoolean(Map map, Object key, boolean def) {
        // Boolean.parseBoolean is case-insensitive and false for anything else. Example: "TRUE"
        // gives true, "yes" gives false, and a missing key gives def.
        return Boolean.parseBoolean(getMapStr(map, key, String.valueOf(def)));
    }

    /**
     * 将 Map 类型转换为 Object 类型
     *
     * @return 返回结果
     */
    private static Object getMapValue(Map map, Object key, Object def) {
        // containsKey and the null check together mean both an absent key and a null value give
        // def.
        Object result = def;
        if (map != null && map.containsKey(key)) {
            Object value = map.get(key);
            if (value != null) {
                result = value;
            }
        }
        return result;
    }

    /**
     * Request code 3 makes onActivityResult finish this screen when the SMS login returns
     * RESULT_OK.
     */
    View.OnClickListener smsLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(UcLoginActivity.this, UcSmsLoginActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SMS_LOGIN_SUCCESS);
        }
    };


    /**
     * The tag is the platform string set on each button in initThirdLoginView.
     */
    View.OnClickListener thirdLoginListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            doThirdLogin(((String) v.getTag()));
        }
    };


    /**
     * Starts a third-party login for one platform. ClickUtils blocks repeat clicks until a
     * callback, the catch block or onResume resets it.
     */
    private void doThirdLogin(String platFormType) {
        UcComponentUtils.sentDataAnalyticsEvent(this, "uc_third_party_login_button_click", null);
        mNeedAlarm = false;
        if (ClickUtils.isAllowClick()) {
            // Third-party login prefers org and falls back to v_org. Password login drops org
            // under a virtual organization instead.
            final String s = TextUtils.isEmpty(mOrg) ? mVOrg : mOrg;
            final String extraInfo = UcComponentUtils.getRegisterExtraInfo(mVOrg, mOrg, mOrgNodeId);
            IThirdLoginParam loginParam = new ThirdLoginParam.LoginParamBuilder()
                    .setPlatFormType(platFormType)
                    .setExtraInfo(extraInfo)
                    .build();

            try {
                final String orgName = s;
                ThirdLoginManager.getInstance().login(UcLoginActivity.this, loginParam, new IThirdPlatformLoginListener() {
                    @Override
                    public void onSuccess(IThirdPlatformLoginInfo loginInfo, int requestCode, IThirdLoginParam loginParam) {
                        ClickUtils.reset();
                        // With request code 3 the interceptor chain runs directly, without
                        // platform credentials. Any other code signs in to UC with the platform's
                        // user id and token through doThirdLoginWithInterceptor.
                        if (requestCode == 3) {
                            showDialog();
                            InterceptorParam interceptorParam = new InterceptorParam()
                                    .with(new Bundle())
                                    .withContext(UcLoginActivity.this);
                            InterceptorCallback interceptorCallback = new InterceptorCallback() {
                                @Override
                                public void onContinue(InterceptorParam param) {
                                    UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener() {
                                        @Override
                                        public void onAfterLogin(Context context) {
                                            dismissDialog();
                                            finish();
                                        }
                                    });
                                }

                                @Override
                                public void onInterrupt(final Throwable exception) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            dismissDialog();
                                            if (exception instanceof InterceptorException) {
                                                GlobalToast.showToast(UcLoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT);
                                            } else {
                                                GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
                                            }
                                            UCManager.getInstance().logoutForce();
                                        }
                                    });
                                }
                            };
                            // Four interceptors run in this order. The SetInitPassword and
                            // ChooseIdentity steps of the password path are not included here.
                            List<Interceptor> interceptors = new ArrayList<>();
                            interceptors.add(new BindMobileInterceptor());
                            interceptors.add(new ChooseUserInterceptor());
                            interceptors.add(new SaveLoginInfoInterceptor());
                            interceptors.add(new SendAnalyzeLoginEventInterceptor());
                            InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
                            interceptorService.doInterceptions(interceptorParam, interceptorCallback);
                        } else {
                            doThirdLoginWithInterceptor(loginParam.getExtraInfo(), loginInfo.getUserID(), loginParam.getAppKey(), loginParam.getPlatformType(), loginInfo.getAccessToken(), orgName);
                        }
                    }

                    @Override
                    public void onCancel(int requestCode, IThirdLoginParam loginParam) {
                        ClickUtils.reset();
                        Logger.e(TAG, "third login canceled");
                    }

                    @Override
                    public void onFail(int errorCode, int requestCode, IThirdLoginParam loginParam) {
                        ClickUtils.reset();
                        // Error code 16 is the one reported as the platform app not being
                        // installed. Every other failure gets the generic login-failed toast.
                        if ("16".equals(String.valueOf(errorCode))) {
                            Logger.e(TAG, "third login failed : apk not installed");
                            GlobalToast.showToast(UcLoginActivity.this, getString(R.string.uc_component_apk_not_installed), Toast.LENGTH_SHORT);
                        } else {
                            GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
                        }
                    }
                });
            } catch (Exception e) {
                // A throwing login call leaves no callback to reset the click gate, so it is reset
                // here.
                ClickUtils.reset();
                Logger.w(TAG, "thirdLoginListener:" + Log.getStackTraceString(e));
                dismissDialog();
            }
        }
    }

    /**
     * Passes the platform credentials and organization to InterceptorManager for the UC
     * third-party login. Both callbacks switch to the UI thread before touching the dialog or the
     * views.
     */
    private void doThirdLoginWithInterceptor(String extraInfo, String openId, String appId, String sourcePlat, String accessToken, String orgName) {
        showDialog();
        InterceptorParam interceptorParam = new InterceptorParam()
                .with(new Bundle())
                .withContext(UcLoginActivity.this)
                .withString("open_id", openId)
                .withString("app_id", appId)
                .withString("source_plat", sourcePlat)
                .withString("third_access_token", accessToken)
                .withString("extra_info", extraInfo)
                .withString("org_name", orgName)
                .withBoolean("bind_mobile_logout_on_back_pressed", true)
                .withBoolean("bind_mobile_show_skip", true);
        // onContinue finishes the screen only after the after-login step reports back.
        InterceptorCallback interceptorCallback = new InterceptorCallback() {
            @Override
            public void onContinue(InterceptorParam param) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();
                        UcComponentUtils.afterLogin(UcLoginActivity.this, new OnAfterLoginListener() {
                            @Override
                            public void onAfterLogin(Context context) {
                                finish();
                            }
                        });
                    }
                });
            }

            @Override
            public void onInterrupt(final Throwable exception) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissDialog();

                        // An interceptor error or an unknown error forces a logout. A server error
                        // does not; in its UC/THIRD_PART_USER_UNBIND case the credentials go to
                        // the bind screen, and a successful bind returns RESULT_OK, which finishes
                        // this activity.
                        if (exception instanceof InterceptorException) {
                            GlobalToast.showToast(UcLoginActivity.this, exception.getMessage(), Toast.LENGTH_SHORT);
                            UCManager.getInstance().logoutForce();
                        } else if (exception instanceof ResourceException) {
                            ResourceException e = (ResourceException) exception;
                            if (e.getExtraErrorInfo() != null) {
                                if (TextUtils.equals(e.getExtraErrorInfo().getCode(), "UC/THIRD_PART_USER_UNBIND")) {
                                    Intent intent = new Intent(UcLoginActivity.this, UcThirdUserBindActivity.class);
                                    intent.putExtra("open_id", openId);
                                    intent.putExtra("app_id", appId);
                                    intent.putExtra("source_plat", sourcePlat);
                                    intent.putExtra("third_access_token", accessToken);
                                    intent.putExtra("extra_info", extraInfo);
                                    startActivityForResult(intent, REQUEST_CODE_THIRD_USER_BIND);
                                } else {
                                    GlobalToast.showToast(UcLoginActivity.this, UcComponentUtils.getErrorMessage(UcLoginActivity.this, e), Toast.LENGTH_SHORT);
                                }
                            } else {
                                GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
                            }
                        } else {
                            GlobalToast.showToast(UcLoginActivity.this, R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
                            UCManager.getInstance().logoutForce();
                        }
                    }
                });
            }
        };
        InterceptorManager.getInstance().doThirdLoginToUcWithInterceptions(interceptorParam, interceptorCallback);
    }


    /**
     * Every bare showDialog call in this class shows the "logging in" text.
     */
    @Override
    protected void showDialog() {
        showDialog(getString(R.string.uc_component_login_login));
    }


    /**
     * Returning from any other screen re-arms the hijack warning, rebuilds the agreement text and
     * frees the third-party click gate.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mNeedAlarm = true;
        initAgreement();
        ClickUtils.reset();
    }

    /**
     * Hidden register and forget links use INVISIBLE rather than GONE, so the surrounding layout
     * keeps its place.
     */
    private void applyPageProperties() {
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
     * Sets the initial state of the delete icons, then keeps them in step: the text watchers react
     * to content, and the focus listeners hide an icon whenever its field loses focus.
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
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvDeleteAccount.setVisibility(View.INVISIBLE);
                } else {
                    mIvDeleteAccount.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        etPsw.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        mCetAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Losing focus hides the icon with GONE, while the text watchers use INVISIBLE.
                // Either way it cannot be tapped.
                if (v == mCetAccount) {
                    if (mIvDeleteAccount != null) {
                        mIvDeleteAccount.setVisibility((hasFocus && !TextUtils.isEmpty(((TextView) v).getText().toString())) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });

        etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == etPsw) {
                    if (mIvDeletePsw != null) {
                        mIvDeletePsw.setVisibility((hasFocus && !TextUtils.isEmpty(((TextView) v).getText().toString())) ? View.VISIBLE : View.GONE);
                    }
                }
            }
        });
        mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also clears the saved account, so findComponents will not prefill it on the next
                // launch.
                mCetAccount.setText("");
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
     * Hides the logo, links and third-party row when show is true and the button bottom plus
     * heightDiff reaches screenHeight. Example: bottom 1200 plus 800 gives 2000, which is at least
     * 1920, so they are hidden. The third-party row comes back only if third-party login is
     * enabled.
     */
    @Override
    public void onSizeChange(boolean show, int heightDiff) {
        buttonBottom = Math.max(buttonBottom, mBtnLogin.getBottom());
        if (show && buttonBottom + heightDiff >= mRootLayout.screenHeight) {
            mVWLogo.setVisibility(View.GONE);
            mRegAndForgetLayout.setVisibility(View.INVISIBLE);
            mThirdLoginLayout.setVisibility(View.INVISIBLE);
            return;
        }
        mVWLogo.setVisibility(View.VISIBLE);
        mRegAndForgetLayout.setVisibility(View.VISIBLE);
        if (mIsShowThirdLogin) {
            mThirdLoginLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Results are forwarded to ThirdLoginManager first, so a platform SDK started by doThirdLogin
     * gets its result even when this screen then finishes.
     */
    @Override
    /**
     *
     * @param requestCode +-*-+  REQUEST_CODE_REGISTER     1
     *                    +-*-+  REQUEST_CODE_THIRD_USER_BIND  2
     *                    +-*-+  REQUEST_CODE_SMS_LOGIN_SUCCESS  3
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.d(TAG, "onActivityResult, requestCode = " + requestCode + ", resultCode = " + resultCode + ", data is null : " + (data == null));
        ThirdLoginManager.getInstance().doActivityResult(requestCode, resultCode, data);
        if ((requestCode == REQUEST_CODE_REGISTER || requestCode == REQUEST_CODE_THIRD_USER_BIND || requestCode == REQUEST_CODE_SMS_LOGIN_SUCCESS) && resultCode == RESULT_OK) {
            finish();
        }
    }

    /**
     * Registers for four local actions. The receiver is removed in onDestroy.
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
                String action = intent.getAction();
                Logger.d(TAG, "onReceive : action = " + action);
                if (ACTION_FINISH_ACTIVITY.equals(action)) {
                    finish();
                } else if (ACTION_DISMISS_DIALOG.equals(action)) {
                    dismissDialog();
                } else if ("com.nd.sdp.uc.ui.activity.action.IM_RETURN_SELECT_ORG".equals(action)) {
                    // Overwrites the static names used by LoginTask and refreshes the label. A
                    // missing extra sets the name to null.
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
     * Builds one horizontal row per three valid platforms, and each row becomes one page of the
     * ViewPager. When third-party login is disabled, the row is made INVISIBLE and nothing is
     * built.
     */
    private void initThirdLoginView() {
        IConfigBean configBean = UcComponentUtils.getLoginPageConfig();
        mIsShowThirdLogin = configBean.getPropertyBool("open_third_login", false);

        if (mIsShowThirdLogin) {
            mThirdLoginLayout.setVisibility(View.VISIBLE);
            List<IThirdPlatformAuthFactory> thirdLoginInfoList = UcComponentUtils.getThirdPlatformAuthFactorys();
            Logger.d(TAG, "getThirdLoginInfoList:" + thirdLoginInfoList);
            if (thirdLoginInfoList != null && thirdLoginInfoList.size() > 0) {
                Logger.d(TAG, "ThirdLoginInfoList size:" + thirdLoginInfoList.size());
                List<View> thirdLoginLayoutLists = new ArrayList<>();

                LinearLayout ll;
                // 第一行
                ll = new LinearLayout(this);
                ll.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                llparams.weight = 1.0f;

                int count = 0;
                IThirdPlatformAuthFactory thirdPlatformAuthFactory;
                for (int i = 0; i < thirdLoginInfoList.size(); i++) {
                    thirdPlatformAuthFactory = thirdLoginInfoList.get(i);
                    String platform = thirdPlatformAuthFactory.getPlatform();
                    int drawable = thirdPlatformAuthFactory.getLogoId();
                    int text = thirdPlatformAuthFactory.getTextId();
                    // Entries with no platform, logo or text id are skipped and do not count
                    // toward the row of three.
                    if (TextUtils.isEmpty(platform) || drawable <= 0 || text <= 0) {
                        continue;
                    }
                    TextView tv = new TextView(this);
                    tv.setFocusable(true);
                    tv.setContentDescription(getString(text) + getString(R.string.uc_component_button));
                    tv.setGravity(Gravity.CENTER_HORIZONTAL);
                    tv.setOnClickListener(thirdLoginListener);
                    tv.setTag(platform);
                    tv.setCompoundDrawablesWithIntrinsicBounds(0, drawable, 0, 0);
                    boolean isShowThirdLoginText = configBean.getPropertyBool("open_third_login_text", false);
                    if (isShowThirdLoginText) {
                        tv.setText(text);
                        tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.uc_text_size_middle));
                        tv.setTextColor(getResources().getColor(R.color.skin_uc_component_login_third_login_logo_text_color));
                    }
                    ll.addView(tv, llparams);
                    count++;
                    // 一行显示三个平台，或者是最后一个平台
                    ll.setWeightSum(count);
                    // A row is closed at three buttons or at the last list entry. Example: five
                    // valid entries give rows of 3 and 2.
                    if (count == 3 || i == thirdLoginInfoList.size() - 1) {
                        thirdLoginLayoutLists.add(ll);
                        ll = new LinearLayout(this);
                        ll.setOrientation(LinearLayout.HORIZONTAL);
                        count = 0;
                    }
                }

                // Catches a row left open because the last entries were skipped. Example: four
                // valid entries followed by an invalid one leave a single-button row here.
                if (count > 0) {
                    thirdLoginLayoutLists.add(ll);
                }
                ThirdLoginAdapter thirdLoginAdapter = new ThirdLoginAdapter(thirdLoginLayoutLists);
                mThirdLoginViewPager.setAdapter(thirdLoginAdapter);
            }
        } else {
            mThirdLoginLayout.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Pager adapter over the prebuilt row layouts. Each page's key object is its own view.
     */
    private static class ThirdLoginAdapter extends PagerAdapter {
        List<View> viewLists;

        public ThirdLoginAdapter(List<View> mviewLists) {
            this.viewLists = mviewLists;
        }

        @Override
        public int getCount() {
            return viewLists.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the view itself, so identity comparison is enough to match a
            // page to its object.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(View view, int position, Object object) {
            ((ViewPager) view).removeView(viewLists.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(viewLists.get(position), 0);
            return viewLists.get(position);
        }
    }

    /**
     * Cancels any refresh in flight, so only the newest session result is applied.
     */
    private void refreshLoginSession(boolean tryLogin) {
        if (mRefreshLoginSessionTask != null) {
            mRefreshLoginSessionTask.cancel(true);
        }
        mRefreshLoginSessionTask = new RefreshSessionTask(this, tryLogin).executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    private void refreshLoginSession() {
        refreshLoginSession(false);
    }

    /**
     * Fetches a fresh session when there is none, or when the current one needs no code. Otherwise
     * only the captcha image is reloaded.
     */
    private void refreshIdentifyCode() {
        if (mSessionResult == null || (mSessionResult.isNormal() && !mNeedIdentifyCode)) {
            refreshLoginSession();
        } else {
            mEdtIdentifyCode.refresh();
        }
    }

    /**
     * Latest session from RefreshSessionTask. While it is null, the login button asks for a
     * session before it can log in.
     */
    SessionResult mSessionResult = null;

    @Override
    public void onBackPressed() {
        // Signals uc_cancel_login before the default back handling closes the screen.
        AppFactory.instance().triggerEvent(this, "uc_cancel_login", null);
        super.onBackPressed();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key press turns the hijack warning off; auto-repeats are ignored.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            mNeedAlarm = false;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Uses the configured logo drawable when it resolves to an id above 0, otherwise the skin
     * default. When a previous user id is saved, that user's avatar is loaded with the logo as
     * placeholder.
     */
    private void showLogo() {
        int defaultResId = R.drawable.skin_uc_component_logo_login;
        String logoPath = UcComponentUtils.getLoginPageConfig().getProperty("logo", "");
        if (!TextUtils.isEmpty(logoPath)) {
            int logoResId = ProtocolUtils.getDrawableId(this, logoPath);
            if (logoResId > 0) {
                defaultResId = logoResId;
            }
        }
        long uId = PreferencesConfig.getInstance(getApplicationContext()).getUId();
        if (uId > 0) {
            String accountType = PreferencesConfig.getInstance(getApplicationContext()).getAccountType("");
            UrlFactory urlFactory;
            // Account type "person" uses account avatar URLs. Any other type, including the
            // default "", uses user avatar URLs.
            if ("person".equals(accountType)) {
                urlFactory = new AccountAvatarUrlFactory();
            } else {
                urlFactory = new UserAvatarUrlFactory();
            }
            NDAvatarLoader.with(this)
                    .placeHolder(getResources().getDrawable(defaultResId))
                    .urlFactory(urlFactory)
                    .forceSize(640)
                    .invalidateCache()
                    .uid(uId)
                    .into(mIvLogo);
        } else {
            mIvLogo.setImageResource(defaultResId);
        }
    }

    /**
     * A non-empty redirect_to_third_login value names a platform and starts its login as soon as
     * the activity is created.
     */
    private void checkRedirectToThirdLogin() {
        IConfigBean config = UcComponentUtils.getLoginPageConfig();
        String tl = config.getProperty("redirect_to_third_login", "");
        if (!TextUtils.isEmpty(tl)) {
            doThirdLogin(tl);
        }
    }

    // 接管登录
    private static class TakeOverLoginTask extends AsyncTask<String, Void, Object> {

        /**
         * Weak references here and in the other tasks let a destroyed activity be collected.
         * onPostExecute checks for null before touching it.
         */
        private WeakReference<UcLoginActivity> ucLoginActivityWeakReference;
        private String loginName;
        private String password;

        public TakeOverLoginTask(UcLoginActivity ucLoginActivity, String loginName, String password) {
            this.ucLoginActivityWeakReference = new WeakReference<>(ucLoginActivity);
            this.loginName = loginName;
            this.password = password;
        }

        @Override
        protected Object doInBackground(String... params) {
            // Reads the URL, app key and app secret from config again on the background thread,
            // rather than using mTakeOverLoginUrl.
            String url = UcComponentUtils.getLoginPageConfig().getProperty("take_over_login_url_android", "");
            String takeOverAppKey = UcComponentUtils.getLoginPageConfig().getProperty("take_over_app_key_android", "");
            String takeOverAppSecret = UcComponentUtils.getLoginPageConfig().getProperty("take_over_app_secret_android", "");
            // 值经 JSON 转义后再拼接
            String body = String.format("{\"login_name\":%s,\"password\":%s,\"app_key\":%s,\"app_secret\":%s}",
                    JSONObject.quote(loginName),
                    JSONObject.quote(password),
                    JSONObject.quote(takeOverAppKey),
                    JSONObject.quote(takeOverAppSecret));
            // JSONObject.quote adds the quotes and escapes each value. Example: a login name a"b
            // becomes "a\"b" inside the body.
            ClientResource clientResource = new ClientResource(url);
            clientResource.addField(body);
            Object result;
            // A server error is returned as the result, so onPostExecute can show its message on
            // the UI thread.
            try {
                result = clientResource.post();
            } catch (ResourceException e) {
                result = e;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Object result) {
            super.onPostExecute(result);
            UcLoginActivity ucLoginActivity = ucLoginActivityWeakReference.get();
            if (ucLoginActivity != null) {
                ucLoginActivity.dismissDialog();
                if (result != null) {
                    // A String body must be JSON. Its four third-party fields are passed on
                    // through the thirdparty_login_finish event, and the login name is saved.
                    // Malformed JSON is only logged.
                    if (result instanceof String) {

                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            MapScriptable table = new MapScriptable();
                            table.put("open_id", jsonObject.optString("open_id"));
                            table.put("app_id", jsonObject.optString("app_id"));
                            table.put("source_plat", jsonObject.optString("source_plat"));
                            table.put("third_access_token", jsonObject.optString("third_access_token"));
                            AppFactory.instance().triggerEvent(ucLoginActivity, "thirdparty_login_finish", table);
                            UcComponentUtils.setLoginInfo(loginName);
                        } catch (JSONException e) {
                            Logger.e(TAG, "接管登录接口返回格式错误 : " + e.getMessage());
                        }
                    } else if (result instanceof ResourceException) {
                        ResourceException resourceException = (ResourceException) result;
                        GlobalToast.showToast(ucLoginActivity, UcComponentUtils.getErrorMessage(ucLoginActivity, resourceException), Toast.LENGTH_SHORT);
                    }
                }
            }
        }
    }

    // 刷新 session
    private static class RefreshSessionTask extends AsyncTask<Void, Void, SessionResult> {

        /**
         * When tryLogin is true and the new session is normal, the login button is clicked again
         * to continue a login started before any session existed.
         */
        private WeakReference<UcLoginActivity> ucLoginActivityWeakReference;
        private boolean tryLogin;

        public RefreshSessionTask(UcLoginActivity ucLoginActivity, boolean tryLogin) {
            this.ucLoginActivityWeakReference = new WeakReference<>(ucLoginActivity);
            this.tryLogin = tryLogin;
        }

        @Override
        protected SessionResult doInBackground(Void... params) {
            SessionResult session;
            try {
                session = UCManager.getInstance().getSession(1);
            } catch (ResourceException e) {
                Logger.w(TAG, "" + e.getMessage());
                session = null;
            }
            return session;
        }

        @Override
        protected void onPostExecute(SessionResult sessionResult) {
            UcLoginActivity ucLoginActivity = ucLoginActivityWeakReference.get();
            if (ucLoginActivity != null) {
                // A null session means the fetch failed, and the user sees the network-unavailable
                // toast.
                if (sessionResult != null) {
                    ucLoginActivity.mSessionResult = sessionResult;
                    // The code row is shown when the session is not normal or a code was already
                    // demanded. refreshIdentifyCode then reloads only the captcha, because this
                    // branch means a code is needed.
                    if (!sessionResult.isNormal() || ucLoginActivity.mNeedIdentifyCode) {
                        ucLoginActivity.mIdentifyCodeLayout.setVisibility(View.VISIBLE);
                        ucLoginActivity.refreshIdentifyCode();
                    } else {
                        ucLoginActivity.mIdentifyCodeLayout.setVisibility(View.GONE);
                        if (tryLogin && ucLoginActivity.mBtnLogin != null) {
                            ucLoginActivity.mBtnLogin.performClick();
                        }
                    }
                } else {
                    GlobalToast.showToast(ucLoginActivity, ucLoginActivity.getString(R.string.uc_component_network_unavailable), Toast.LENGTH_SHORT);
                }
            }
        }
    }

    /**
     * Runs the UC password login off the main thread. It returns null on success and the
     * ResourceException on failure, and onPostExecute branches on that.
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

        public LoginTask(String loginName, String password, String orgName, String sessionId, String sessionKey
                , String identifyCode, String tId, UcLoginActivity ucLoginActivity) {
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
            try {
                UCManager.getInstance().login(loginName, password, orgName, sessionId, sessionKey, identifyCode, tId);
                // The chosen organization is saved only after the login call returns without
                // throwing, so findComponents restores it next time.
                PreferencesConfig.getInstance(AppContextUtils.getContext()).setChooseOrgName(mChooseOrgName);
                PreferencesConfig.getInstance(AppContextUtils.getContext()).setChooseOrgFullName(mChooseOrgFullName);
            } catch (ResourceException e) {
                return e;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            final UcLoginActivity ucLoginActivity = ucLoginActivityWeakReference.get();
            if (ucLoginActivity != null) {
                ucLoginActivity.dismissDialog();
                if (o == null) {
                    InterceptorParam interceptorParam = new InterceptorParam()
                            .with(new Bundle())
                            .withContext(ucLoginActivity)
                            .withString("account", loginName);
                    InterceptorCallback interceptorCallback = new InterceptorCallback() {
                        @Override
                        public void onContinue(InterceptorParam param) {
                            // The callback thread is not fixed, so the success toast is posted to
                            // the UI thread.
                            ucLoginActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    GlobalToast.showToast(ucLoginActivity, R.string.uc_component_login_success_chs, Toast.LENGTH_SHORT);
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
                        public void onInterrupt(final Throwable exception) {
                            ucLoginActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (exception instanceof InterceptorException) {
                                        GlobalToast.showToast(ucLoginActivity, exception.getMessage(), Toast.LENGTH_SHORT);
                                    } else {
                                        GlobalToast.showToast(ucLoginActivity, R.string.uc_component_login_fail_chs, Toast.LENGTH_SHORT);
                                    }
                                    UCManager.getInstance().logoutForce();
                                }
                            });

                        }
                    };
                    // Six interceptors run in order. onInterrupt of any of them forces a logout
                    // and the screen stays open.
                    List<Interceptor> interceptors = new ArrayList<>();
                    interceptors.add(new BindMobileInterceptor());
                    interceptors.add(new ChooseUserInterceptor());
                    interceptors.add(new SaveLoginInfoInterceptor());
                    interceptors.add(new SendAnalyzeLoginEventInterceptor());
                    interceptors.add(new SetInitPasswordInterceptor());
                    interceptors.add(new ChooseIdentityInterceptor());
                    InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
                    interceptorService.doInterceptions(interceptorParam, interceptorCallback);
                } else if (o instanceof ResourceException) {
                    ResourceException e = (ResourceException) o;
                    if (e.getExtraErrorInfo() != null) {
                        String code = e.getExtraErrorInfo().getCode();
                        // Both code errors turn on the code requirement and fetch a new session.
                        // Any other server error with extra info just refreshes the code or the
                        // session. The error toast follows in every case.
                        if ("UC/IDENTIFY_CODE_REQUIRED".equals(code) || "INVALID_IDENTIFY_CODE".equals(code)) {
                            ucLoginActivity.mNeedIdentifyCode = true;
                            ucLoginActivity.refreshLoginSession();
                        } else {
                            ucLoginActivity.refreshIdentifyCode();
                        }
                    }
                    GlobalToast.showToast(ucLoginActivity, UcComponentUtils.getErrorMessage(ucLoginActivity, e), Toast.LENGTH_SHORT);
                }
            }
        }
    }

}
