/*
 * Runs a login screen where the user signs in with a mobile number and a code received by SMS. Two
 * text watchers keep the login button enabled only while the number is valid and the code has at
 * least four characters. Sending a code first needs a session. refreshSession fetches one in the
 * background and, if it is not normal and no identify code was collected yet, opens
 * UcSmsIdentifyCodeActivity. The result of that screen stores TId and IdentifyCode and retries.
 * Login calls smsLogin, runs an interceptor chain on success, then finishes with RESULT_OK.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.impl.ChooseUserInterceptor;
import com.nd.sdp.uc.impl.SaveLoginInfoInterceptor;
import com.nd.sdp.uc.adapter.impl.SendAnalyzeLoginEventInterceptor;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.interceptor.InterceptorException;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.interceptor.InterceptorService;
import com.nd.sdp.uc.interceptor.InterceptorServiceImpl;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.OnAfterLoginListener;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Shared state ties the flows together: mSessionResult, mTId and mIdentifyCode are written by the
 * session and identify-code steps and read by SendMsgCodeTask, while the region fields feed both
 * the mobile view and the identify-code screen.
 */
public class UcSmsLoginActivity extends UcBaseActivity {
    private static final String TAG = "UcSmsLoginActivity";
    private InputMobileView mInputMobile;
    private InputMsgCodeView mInputMsgCode;
    private Button mBtnSmsLogin;
    private TextView mTvTip;
    /**
     * Each flag is kept current by its own watcher. The login button is enabled only when both are
     * true.
     */
    private boolean mHasMsgCode = false;
    private boolean mHasMobile = false;

    /**
     * mOrg is sent with every SMS code request. Login sends it only when no vorg is configured or
     * use_orgname_in_vorg_login is true.
     */
    private String mOrg = "";
    private String mVOrg = "";
    private boolean mUseOrgInVorgLogin = false;

    /**
     * Values returned by UcSmsIdentifyCodeActivity and passed along with the SMS request. They are
     * reset to empty after a successful send or when the server rejects the identify code.
     */
    private String mIdentifyCode = "";
    private String mTId = "";

    /**
     * Starts from the device locale's country and is replaced only by a valid pick from the region
     * chooser.
     */
    private int regionCode = RegionCodeUtil.getRegionCode(Locale.getDefault().getCountry());
    private String regionDisplayName = Locale.getDefault().getDisplayCountry();
    /**
     * Request codes for startActivityForResult. onActivityResult tells the two child screens apart
     * by these values.
     */
    public static final int REQUEST_CODE_CHOOSE_REGION = 2;
    private static final int REQUEST_CODE_SMS_IDENTIFY_CODE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        setContentView(R.layout.uc_component_activity_sms_login);
        setTitle(R.string.uc_component_sms_login);
        // initComponent must run before initEvent, because initEvent attaches listeners to the
        // views that initComponent looks up.
        initComponent();
        initEvent();

        UcComponentUtils.useDataAnalytics(UcSmsLoginActivity.this);
    }

    private void initData() {
        mOrg = UcComponentUtils.getPropertyOrgName();
        mVOrg = UcComponentUtils.getPropertyVOrgName();
        // parseBoolean is true only for "true" in any letter case. A missing property falls back
        // to "", so the flag defaults to false.
        mUseOrgInVorgLogin = Boolean.parseBoolean(UcComponentUtils.getProperty("use_orgname_in_vorg_login", ""));
    }

    private void initEvent() {
        mInputMobile.setTextWatcher(mMobileWatch);
        // Shows the locale-derived region before the user picks one. Changing the region later
        // goes through onActivityResult.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode),
                regionDisplayName);
        mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UcSmsLoginActivity.this, UcChooseRegionCodeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
            }
        });

        mInputMsgCode.setTextWatcher(mMsgCodeWatch);
        // Resend checks the network and a non-empty number first. With no session yet it goes
        // through refreshSession, which sends the code itself once a session arrives.
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {

            @Override
            public void doResend() {
                if (!UcComponentUtils.JudgeNetWorkStatus(UcSmsLoginActivity.this)) {
                    GlobalToast.showToast(UcSmsLoginActivity.this, R.string.uc_component_network_error, Toast
                            .LENGTH_SHORT);
                } else {
                    if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                        GlobalToast.showToast(UcSmsLoginActivity.this, R.string.uc_component_input_mobile, Toast
                                .LENGTH_SHORT);
                    } else if (mSessionResult == null) {
                        refreshSession();
                    } else {
                        sendMsgCode();
                    }
                }
            }
        });

        mBtnSmsLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard only if some view has focus, since the window token
                // comes from that view.
                if (UcSmsLoginActivity.this.getCurrentFocus() != null) {
                    InputMethodManager manager = (InputMethodManager) UcSmsLoginActivity.this
                            .getSystemService(INPUT_METHOD_SERVICE);
                    manager.hideSoftInputFromWindow(UcSmsLoginActivity.this.
                            getCurrentFocus().getWindowToken(), 0);
                }

                if (!UcComponentUtils.JudgeNetWorkStatus(UcSmsLoginActivity.this)) {
                    GlobalToast.showToast(UcSmsLoginActivity.this, R.string.uc_component_network_error, Toast
                            .LENGTH_SHORT);
                } else {
                    showDialog();
                    // Example: with mVOrg "a" and the flag false, organization is "". With mVOrg
                    // empty, or the flag true, mOrg is used.
                    String organization = (!TextUtils.isEmpty(mVOrg) && !mUseOrgInVorgLogin) ? "" : mOrg;
                    // Read once and kept final, so the same number is passed to the interceptors
                    // as "account" even if the field changes during the request.
                    final String mobile = mInputMobile.getMobilePhone();
                    UCManager.getInstance().smsLogin(mobile, mInputMsgCode.getMsgCode(),
                            organization, new LoginCallback() {
                        @Override
                        public void onSuccess(CurrentUser currentUser) {
                            // The progress dialog closes as soon as the server accepts the login,
                            // before the interceptor chain runs.
                            dismissDialog();
                            InterceptorParam interceptorParam = new InterceptorParam()
                                    .with(new Bundle())
                                    .withContext(UcSmsLoginActivity.this)
                                    .withString("account", mobile);
                            InterceptorCallback interceptorCallback = new InterceptorCallback() {
                                @Override
                                public void onContinue(InterceptorParam interceptorParam) {
                                    // Both outcomes post to the UI thread, so the toasts,
                                    // setResult and finish run there whichever thread calls back.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            GlobalToast.showToast(UcSmsLoginActivity.this,
                                                    getString(R.string.uc_component_login_success_chs), Toast
                                                            .LENGTH_SHORT);
                                            UcComponentUtils.afterLogin(UcSmsLoginActivity.this, new
                                                    OnAfterLoginListener() {
                                                        @Override
                                                        public void onAfterLogin(Context context) {
                                                            // Reports success to the caller only after
                                                            // afterLogin has called back.
                                                            setResult(Activity.RESULT_OK);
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
                                            // An InterceptorException carries a message meant for
                                            // the user and is shown as is. Any other Throwable
                                            // gets the generic login failure text.
                                            if (exception instanceof InterceptorException) {
                                                GlobalToast.showToast(UcSmsLoginActivity.this,
                                                        exception.getMessage(), Toast.LENGTH_SHORT);
                                            } else {
                                                GlobalToast.showToast(UcSmsLoginActivity.this,
                                                        R.string.uc_component_login_fail_chs, Toast
                                                                .LENGTH_SHORT);
                                            }
                                        }
                                    });
                                }
                            };

                            // The interceptors are added in this order and handed to
                            // InterceptorServiceImpl as one list, together with a param carrying a
                            // fresh Bundle, this activity and the account.
                            List<Interceptor> interceptors = new ArrayList<>();
                            interceptors.add(new ChooseUserInterceptor());
                            interceptors.add(new SaveLoginInfoInterceptor());
                            interceptors.add(new SendAnalyzeLoginEventInterceptor());

                            InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
                            interceptorService.doInterceptions(interceptorParam, interceptorCallback);
                        }

                        @Override
                        public void onFailed(AccountException e) {
                            // Server or account errors are turned into user text by
                            // UcComponentUtils.getErrorMessage.
                            dismissDialog();
                            GlobalToast.showToast(UcSmsLoginActivity.this,
                                    UcComponentUtils.getErrorMessage(UcSmsLoginActivity.this, e), Toast
                                            .LENGTH_SHORT);
                        }

                        @Override
                        public void onCanceled() {
                            // Cancellation only closes the dialog and shows nothing to the user.
                            dismissDialog();
                        }
                    });
                }
            }
        });
    }

    private TextWatcher mMsgCodeWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Only the length is checked, not the content. "123" leaves the button disabled, while
            // "1234" sets the flag and enables it if the mobile is also valid.
            if (s.length() >= 4) {
                mHasMsgCode = true;
            } else {
                mHasMsgCode = false;
            }
            // The button check covers the view being null, which happens after onDestroy clears
            // the fields.
            if (mBtnSmsLogin != null) {
                mBtnSmsLogin.setEnabled(mHasMsgCode && mHasMobile);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private TextWatcher mMobileWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Validity is decided by InputMobileView, which also holds the selected region code.
            mHasMobile = mInputMobile.isMobileValid();
            if (mBtnSmsLogin != null) {
                mBtnSmsLogin.setEnabled(mHasMsgCode && mHasMobile);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void initComponent() {
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
        mInputMsgCode = (InputMsgCodeView) findViewById(R.id.input_msg_code);
        mBtnSmsLogin = (Button) findViewById(R.id.btn_sms_login);
        // Sets the starting state in case the mobile view already holds a number. The code flag is
        // still false, so the button starts disabled.
        mHasMobile = mInputMobile.isMobileValid();
        if (mBtnSmsLogin != null) {
            mBtnSmsLogin.setEnabled(mHasMsgCode && mHasMobile);
        }
    }

    @Override
    protected void onDestroy() {
        // Cleanup sits inside try so that a failure in it never skips super.onDestroy.
        try {
            if (this.getCurrentFocus() != null) {
                InputMethodManager manager = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
                manager.hideSoftInputFromWindow(this.
                        getCurrentFocus().getWindowToken(), 0);
            }

            // Cancelling the session task means its onPostExecute is not run, so it cannot start
            // another screen or send a code after destroy.
            if (mAsyncTask != null) {
                mAsyncTask.cancel(true);
                mAsyncTask = null;
            }

            // SendMsgCodeTask.onPostExecute and sendMsgCode check these fields for null, so a task
            // that finishes after destroy does nothing.
            mInputMsgCode = null;
            mInputMobile = null;
            mBtnSmsLogin = null;
            mTvTip = null;
            mOrg = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_REGION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                // A missing extra reads as 0. The chosenCode > 0 check then rejects it, and the
                // current region is kept.
                int chosenCode = data.getIntExtra("RegionCode", 0);
                String chosenName = data.getStringExtra("RegionDisplayName");
                if (chosenCode > 0 && !TextUtils.isEmpty(chosenName)) {
                    regionCode = chosenCode;
                    regionDisplayName = chosenName;
                    mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode),
                            regionDisplayName);
                    // The region affects whether the number is valid, so the mobile flag and
                    // button state are checked again here.
                    mHasMobile = mInputMobile.isMobileValid();
                    if (mBtnSmsLogin != null) {
                        mBtnSmsLogin.setEnabled(mHasMsgCode && mHasMobile);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_SMS_IDENTIFY_CODE && resultCode == Activity.RESULT_OK && data != null) {
            // After the user passes the identify-code screen, the code is sent again. A session is
            // fetched first only if none exists yet.
            mTId = data.getStringExtra("TId");
            mIdentifyCode = data.getStringExtra("IdentifyCode");
            if (mSessionResult == null) {
                refreshSession();
            } else {
                sendMsgCode();
            }
        }
    }

    /**
     * Written only in refreshSession's onPostExecute on the UI thread. Every path into sendMsgCode
     * runs after it is non-null.
     */
    SessionResult mSessionResult = null;
    private AsyncTask<Void, Void, SessionResult> mAsyncTask = null;

    /**
     * Only one session fetch runs at a time, because any earlier task is cancelled first. A null
     * result means the fetch failed and shows a network toast.
     */
    private void refreshSession() {
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        mAsyncTask = new AsyncTask<Void, Void, SessionResult>() {
            @Override
            protected SessionResult doInBackground(Void... params) {
                SessionResult session = null;
                try {
                    // A ResourceException is logged and turned into a null result, which
                    // onPostExecute treats as the network being unavailable.
                    session = UCManager.getInstance().getSession(11);
                } catch (ResourceException e) {
                    Logger.w(TAG, "" + e.getMessage());
                }
                return session;
            }

            @Override
            protected void onPostExecute(SessionResult result) {
                if (result != null) {
                    mSessionResult = result;
                    if (!mSessionResult.isNormal()) {
                        // session失效
                        // 已经识别过的不再进入验证页面
                        if (TextUtils.isEmpty(mTId)) {
                            // 清空验证码
                            mInputMsgCode.clearMsgCode();
                            Intent intentIdentifyCode = new Intent(UcSmsLoginActivity.this, UcSmsIdentifyCodeActivity.class);
                            intentIdentifyCode.putExtra("mobile", mInputMobile.getMobilePhone());
                            intentIdentifyCode.putExtra("regionCode", regionCode);
                            intentIdentifyCode.putExtra("regionDisplayName", regionDisplayName);
                            startActivityForResult(intentIdentifyCode, REQUEST_CODE_SMS_IDENTIFY_CODE);
                        } else {
                            sendMsgCode();
                        }
                    } else {
                        sendMsgCode();
                    }
                } else {
                    GlobalToast.showToast(UcSmsLoginActivity.this, getString(R.string.uc_component_network_unavailable), Toast.LENGTH_SHORT);
                }
            }
        };
        // Runs on the shared network executor from ExecutorsHelper rather than AsyncTask's default
        // executor.
        mAsyncTask.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    private void sendMsgCode() {
        // mInputMobile is null after onDestroy, so a late call does nothing.
        if (mInputMobile != null) {
            if (!UcComponentUtils.JudgeNetWorkStatus(UcSmsLoginActivity.this)) {
                GlobalToast.showToast(UcSmsLoginActivity.this, R.string.uc_component_network_error, Toast
                        .LENGTH_SHORT);
                return;
            }
            if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                GlobalToast.showToast(UcSmsLoginActivity.this, R.string.uc_component_input_mobile, Toast
                        .LENGTH_SHORT);
                return;
            }
            SendMsgCodeTask task = new SendMsgCodeTask();
            task.execute();
        }
    }

    /**
     * Sends the SMS code off the UI thread. The number and region are read in onPreExecute on the
     * UI thread, and a failure is carried to onPostExecute in the exception field, not in the
     * Boolean result.
     */
    private class SendMsgCodeTask extends AsyncTask<Void, Void, Boolean> {
        private String mMobilePhone;
        private String mCountryCode;
        AccountException exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMobilePhone = mInputMobile.getMobilePhone();
            mCountryCode = mInputMobile.getRegionCode();
            if (mTvTip != null) {
                // Hides any previous "code sent" tip while a new request runs.
                mTvTip.setVisibility(View.GONE);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // mSessionResult is non-null here because every caller of sendMsgCode runs after
                // it is set. mIdentifyCode and mTId may be empty when no identify step was needed.
                UCManager.getInstance().sendSMSCodeToUser(mMobilePhone, mOrg, SMSOpType.SMSLOGIN, mCountryCode,
                        mSessionResult.getSessionId(), mIdentifyCode, mTId);
                return true;
            } catch (AccountException e) {
                exception = e;
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // The activity was destroyed while the request ran, so the views can no longer be
            // updated.
            if (mInputMobile == null || mInputMsgCode == null) {
                return;
            }
            if (exception != null) {
                // Falls back to the generic send failure string when UcErrorCodeUtil has no
                // specific message. Error codes are only checked when error info is present.
                int message = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_send_msg_fail);
                if (exception.getErrorInfo() != null) {
                    String code = exception.getErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getErrorInfo().getMessage());
                    if (TextUtils.equals(code, "UC/REQUIRE_ARGUMENT")) {
                        message = R.string.uc_component_input_mobile;
                        GlobalToast.showToast(UcSmsLoginActivity.this, message, Toast.LENGTH_SHORT);
                    } else if (TextUtils.equals(code, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                        message = R.string.uc_component_mobile_incorrect;
                        GlobalToast.showToast(UcSmsLoginActivity.this, message, Toast.LENGTH_SHORT);
                    } else if ("UC/SESSION_EXPIRED".equals(code)) {
                        refreshSession();
                    } else if ("UC/IDENTIFY_CODE_REQUIRED".equals(code) ||
                            "UC/IDENTIFY_CODE_INVALID".equals(code)) {
                        // The old identify values are cleared so they are not sent again. The user
                        // is then sent back through the identify-code screen, and its result
                        // repeats the send.
                        mTId = "";
                        mIdentifyCode = "";
                        // 清空验证码
                        mInputMsgCode.clearMsgCode();
                        Intent intentIdentifyCode = new Intent(UcSmsLoginActivity.this, UcSmsIdentifyCodeActivity.class);
                        intentIdentifyCode.putExtra("mobile", mInputMobile.getMobilePhone());
                        intentIdentifyCode.putExtra("regionCode", regionCode);
                        intentIdentifyCode.putExtra("regionDisplayName", regionDisplayName);
                        startActivityForResult(intentIdentifyCode, REQUEST_CODE_SMS_IDENTIFY_CODE);
                    } else {
                        GlobalToast.showToast(UcSmsLoginActivity.this, message, Toast.LENGTH_SHORT);
                    }
                }
            } else {
                // A successful send uses up the identify values, so a later resend starts without
                // them. resetTimer restarts the resend countdown in the code view.
                mTId = "";
                mIdentifyCode = "";
                if (mInputMsgCode != null) {
                    mInputMsgCode.resetTimer();
                }
                if (mTvTip != null) {
                    String str = getResources().getString(R.string.uc_component_sms_tip)
                            + " " + mInputMobile.getMobilePhone();
                    // The tip text ends with the phone number, and its length is passed so
                    // processTip can work on that trailing part.
                    CharSequence tip = UcComponentUtils.processTip(UcSmsLoginActivity.this,
                            str, mInputMobile.getMobilePhone().length());
                    mTvTip.setText(tip);
                    mTvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    protected void showDialog() {
        this.showDialog(getString(R.string.uc_component_login_login));
    }
}
