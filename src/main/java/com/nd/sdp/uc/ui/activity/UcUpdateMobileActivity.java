/*
 * Lets the signed-in user change their bound mobile number by entering the phone number with a
 * region code, an SMS code and, when required, a password. Text watchers keep one validity flag
 * per field, and refreshNextBtnEnable combines those flags to enable the Next button. Resend first
 * fetches a session through refreshSession when none is held. For a normal session that needs no
 * captcha, the SMS is sent at once; otherwise the captcha layout is shown first. SendMsgCodeTask
 * sends the SMS using the stored session id and captcha. UpdateMobileTask then submits the change
 * through the org, person or current-user account, chosen by the AccountType intent extra.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.auth.UCOrgCurrentUser;
import com.nd.sdp.uc.auth.UCPersonCurrentUser;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

public class UcUpdateMobileActivity extends UcResultActivity {

    public static final int REQUEST_CODE_CHOOSE_REGION = 2;
    private static final String TAG = "UcUpdateMobileActivity";

    private InputMobileView mInputMobile; // 手机号码控件
    private InputMethodManager mInputMethodManager;
    private InputMsgCodeView mInputMsgCode; // 验证码控件
    private Button mBtnNext; // 下一步按钮
    private TextView mTvTip;

    private UpdateMobileTask mUpdateMobileTask;
    private EditText mEdtPassword; // 密码控件
    private ImageView mIvDeletePsw; // 清空密码按钮
    private View mVwPassword; // 密码控件Layout

    private boolean mIsShowPassword = false;
    private boolean mShowPasswordSwitch = false;
    private ImageView mIvShowPassword;
    private View mIdentifyCodeLayout;
    private InputIdentifyCodeView mEdtIdentifyCode;
    private boolean mHasMsgCode = false;
    private boolean mHasMobile = false;
    private boolean mNeedPassword = false;
    private boolean mIsPasswordValid = false;
    private String mAccountType;
    private String mOrg;
    // 是否需要验证码
    private boolean mNeedIdentifyCode;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only reads configuration values into fields and touches no views, so it can run before
        // the layout exists.
        findComponents();
        super.onCreate(savedInstanceState);
        // finish() only schedules the close and does not return, so the layout and listeners below
        // are still set up on this pass.
        if (null == UCManager.getInstance().getCurrentUser()) {
            finish();
        }
        setContentView(R.layout.uc_component_activity_update_mobile);
        setTitle(R.string.uc_component_mobile_phone);

        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
        // mAccountType is read later by onBackPressed and UpdateMobileTask; it stays null when the
        // extra is absent.
        getAccountTypeFromIntent();
    }

    private void getAccountTypeFromIntent() {
        Intent intent = getIntent();
        mAccountType = intent.getStringExtra("AccountType");
    }

    private void findComponents() {
        mOrg = UcComponentUtils.getPropertyOrgName();
        mShowPasswordSwitch = UcComponentUtils.getLoginPageConfig()
                .getPropertyBool("show_password_switch", false);
    }

    private void initComponent() {
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mInputMsgCode = (InputMsgCodeView) findViewById(R.id.input_msg_code);
        mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        mTvTip = (TextView) findViewById(R.id.tv_tip);
        mVwPassword = findViewById(R.id.vw_password);
        mEdtPassword = (EditText) findViewById(R.id.etPsw);
        mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
        mEdtIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
        mEdtIdentifyCode.setAppId(UcComponentUtils.getCaptchaAppId());
        mEdtIdentifyCode.hideLeftIcon();
        // The show/hide toggle exists only when the login page config enables
        // show_password_switch; without it the password always stays masked.
        mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
        setShowPassword(mIsShowPassword);
        mIvShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsShowPassword = !mIsShowPassword;
                setShowPassword(mIsShowPassword);
            }
        });
        mEdtPassword.setCompoundDrawables(null, null, null, null);
        mEdtPassword.addTextChangedListener(new TextWatcher() {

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
                // A password counts as valid from six characters, so "abc12" keeps Next disabled
                // and "abc123" lets it through, provided the other fields are valid.
                mIsPasswordValid = s.toString().length() >= 6;
                refreshNextBtnEnable();
            }
        });

        mEdtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean b) {
                // The clear icon is shown only while the password field has focus and holds text.
                if (view == mEdtPassword && b && !TextUtils.isEmpty(mEdtPassword.getText().toString())) {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }

            }
        });

        mIvDeletePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtPassword.setText("");
            }
        });

        mIvDeletePsw.setVisibility(View.INVISIBLE);

    }

    /**
     * Selection is read before and restored after swapping the transformation method, so the
     * cursor stays where the user left it when visibility toggles.
     */
    private void setShowPassword(boolean isShowPassword) {
        mIvShowPassword.setSelected(isShowPassword);
        int start = mEdtPassword.getSelectionStart();
        int end = mEdtPassword.getSelectionEnd();
        // A null transformation shows the password as plain text, while
        // PasswordTransformationMethod masks it.
        mEdtPassword.setTransformationMethod(isShowPassword ?
                null : new PasswordTransformationMethod());
        mEdtPassword.setSelection(start, end);
    }

    protected void initEvent() {
        mInputMobile.setTextWatcher(mMobileWatch);
        // Starts with the default region, which the user can replace through
        // UcChooseRegionCodeActivity; the result arrives in onActivityResult.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), RegionCodeUtil.getDefaultRegionDisplayName());
        mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UcUpdateMobileActivity.this, UcChooseRegionCodeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
            }
        });
        mInputMsgCode.setTextWatcher(mMsgCodeWatch);
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {

            @Override
            public void doResend() {
                // Checks run in order: network, then a non-empty phone number, then a held
                // session. Without a session, refreshSession fetches one and may send the SMS
                // itself once it arrives.
                if (!UcComponentUtils.JudgeNetWorkStatus(UcUpdateMobileActivity.this)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_network_error,
                            Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_input_mobile,
                            Toast.LENGTH_SHORT);
                } else if (null == mSessionResult) {
                    refreshSession();
                } else {
                    sendMsgCode();
                }
            }

        });

        mBtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before validating so that toasts and the result are not
                // covered.
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }
                // The password is checked only when mNeedPassword is set; a positive id from
                // checkPassword is the string resource of the error to show.
                if (mNeedPassword) {
                    String password = mEdtPassword.getText().toString().trim();
                    int msgId = UcPasswordUtil.checkPassword(password);
                    if (msgId > 0) {
                        GlobalToast.showToast(UcUpdateMobileActivity.this, msgId, Toast.LENGTH_SHORT);
                        return;
                    }
                }
                if (!UcComponentUtils.JudgeNetWorkStatus(UcUpdateMobileActivity.this)) {
                    GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_network_error,
                            Toast.LENGTH_SHORT);
                } else if (mUpdateMobileTask == null || mUpdateMobileTask.getStatus() != AsyncTask.Status.RUNNING) {
                    mUpdateMobileTask = new UpdateMobileTask();
                    mUpdateMobileTask.execute();
                }
            }

        });

    }

    @Override
    public void onBackPressed() {
        // When the screen was opened with an AccountType extra, leaving through Back forces a
        // logout instead of keeping the session.
        if (!TextUtils.isEmpty(mAccountType)) {
            UCManager.getInstance().logoutForce();
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Fields are cleared so late callbacks find nulls; refreshNextBtnEnable and
        // SendMsgCodeTask's success branch check for them.
        try {
            if (mInputMethodManager != null && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                        0);
            }
            mInputMsgCode = null;
            mInputMobile = null;
            mBtnNext = null;
            mTvTip = null;
            mInputMethodManager = null;
            mUpdateMobileTask = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE_REGION && resultCode == RESULT_OK) {
            if (data == null) {
                return;
            }
            // Defaults to 0 so a missing extra fails the regionCode > 0 test; both the code and a
            // display name are required before anything changes.
            int regionCode = data.getIntExtra("RegionCode", 0);
            String regionDisplayName = data
                    .getStringExtra("RegionDisplayName");

            if (regionCode > 0 && !TextUtils.isEmpty(regionDisplayName)) {
                mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode), regionDisplayName);
                // Mobile validity is recomputed because whether the number is valid depends on the
                // chosen region.
                mHasMobile = mInputMobile.isMobileValid();
                refreshNextBtnEnable();
            }
        }
    }

    private void refreshNextBtnEnable() {
        if (mBtnNext != null) {
            // Example: a 4-digit SMS code plus a valid mobile enables Next when no password is
            // needed; with mNeedPassword set, a 5-character password still disables it.
            mBtnNext.setEnabled(mHasMsgCode && mHasMobile
                    && (!mNeedPassword || mIsPasswordValid));
        }
    }

    private TextWatcher mMsgCodeWatch = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The SMS code counts as entered from four characters, so "123" disables Next and
            // "1234" allows it.
            mHasMsgCode = s.length() >= 4;
            refreshNextBtnEnable();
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
            // Validity comes from the view's own check, which covers the region code, rather than
            // from the raw text s.
            mHasMobile = mInputMobile.isMobileValid();
            refreshNextBtnEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Submits the number change off the UI thread. It reports one of three outcomes: no current
     * user, an AccountException, or success.
     */
    private class UpdateMobileTask extends AsyncTask<Void, Void, Void> {
        private String mMobilePhone;
        private String mMsgCode;
        private String mCountryCode;
        private String mPassword;
        private boolean mNoUser;
        AccountException exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Inputs are captured on the UI thread here because doInBackground must not read
            // views.
            mMobilePhone = mInputMobile.getMobilePhone();
            mMsgCode = mInputMsgCode.getMsgCode();
            mCountryCode = mInputMobile.getRegionCode();
            mPassword = mEdtPassword.getText().toString().trim();
        }

        @Override
        protected Void doInBackground(Void... params) {

            try {
                // "org" and "person" select the matching account singleton; any other value,
                // including a null from a missing extra, falls through to the current user.
                if ("org".equals(mAccountType)) {
                    UCOrgCurrentUser.getInstance().updateMobile(mMobilePhone,
                            mMsgCode, mCountryCode, mPassword);
                } else if ("person".equals(mAccountType)) {
                    UCPersonCurrentUser.getInstance().updateMobile(mMobilePhone,
                            mMsgCode, mCountryCode, mPassword);
                } else {
                    // This fallback needs a current user. onCreate only checked that at start-up,
                    // so a user logged out since then ends the task without an update.
                    if (null == UCManager.getInstance().getCurrentUser()) {
                        mNoUser = true;
                        return null;
                    }
                    UCManager.getInstance().getCurrentUser().updateMobile(mMobilePhone,
                            mMsgCode, mCountryCode, mPassword);
                }
            } catch (AccountException e) {
                // Only AccountException is caught; it is kept so onPostExecute can turn it into a
                // message on the UI thread.
                exception = e;
            }
            return null;

        }

        @Override
        protected void onPostExecute(Void result) {
            if (mNoUser) {
                GlobalToast.showToast(UcUpdateMobileActivity.this, R.string.uc_component_bind_fail,
                        Toast.LENGTH_SHORT);
                finish();
            } else if (null != exception) {
                int resId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_bind_fail);
                if (null != exception.getErrorInfo()) {
                    String code = exception.getErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = "
                            + exception.getErrorInfo().getMessage());
                    // A phone already registered gets its own message, overriding the mapped one.
                    if (TextUtils.equals(code, "UC/PHONE_HAS_REGISTER")) {
                        resId = R.string.uc_component_mobile_has_register;
                    }
                    // An invalid session closes the screen, but the toast below is still shown.
                    if (TextUtils.equals("UC/INVALID_SESSION_ID", code)) {
                        finish();
                    }
                }
                GlobalToast.showToast(UcUpdateMobileActivity.this, resId, Toast.LENGTH_SHORT);
            } else {
                GlobalToast.showToast(UcUpdateMobileActivity.this,
                        R.string.uc_component_mobile_phone_success, Toast.LENGTH_SHORT);
                // RESULT_OK is set before finish so the caller learns the number changed.
                setPageResult(RESULT_OK, null);
                finish();
            }
        }
    }

    /**
     * Requests an SMS code for the update-mobile operation using the stored session id and any
     * captcha. It restarts the resend countdown on success or maps the server error to a message
     * on failure.
     */
    private class SendMsgCodeTask extends AsyncTask<Void, Void, Boolean> {

        private String mMobilePhone;
        private String mCountryCode;
        private String mTId;
        private String mIdentifyCode;
        AccountException exception;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMobilePhone = mInputMobile.getMobilePhone();
            mCountryCode = mInputMobile.getRegionCode();
            mTId = mEdtIdentifyCode.getTId();
            mIdentifyCode = mEdtIdentifyCode.getCode();
            // When not migrated and no captcha ticket exists, the captcha code is blanked so no
            // stale code is sent.
            if (!UcComponentUtils.isSdpMigrated() && TextUtils.isEmpty(mTId)) {
                mIdentifyCode = "";
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = true;
            try {
                isSuccess = UCManager.getInstance().sendSMSCodeToUser(mMobilePhone, mOrg,
                        SMSOpType.UPDATEMOBILE, mCountryCode, mSessionResult.getSessionId(), mIdentifyCode,
                        mTId);
            } catch (AccountException e) {
                isSuccess = false;
                exception = e;
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // onPostExecute branches only on exception, so a failed send is identified by the
            // caught AccountException.
            if (exception != null) {
                int resId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_send_msg_fail);
                if (null != exception.getErrorInfo()) {
                    String code = exception.getErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = "
                            + exception.getErrorInfo().getMessage());
                    // Argument, format and already-registered errors get specific messages; other
                    // codes keep the message mapped by UcErrorCodeUtil.
                    if (TextUtils.equals(code, "UC/REQUIRE_ARGUMENT")) {
                        resId = R.string.uc_component_input_mobile;
                    } else if (TextUtils.equals(code, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                        resId = R.string.uc_component_mobile_incorrect;
                    } else if (TextUtils.equals(code, "UC/PHONE_HAS_REGISTER")) {
                        resId = R.string.uc_component_mobile_has_register;
                    }
                    // When the server demands a captcha, the flag is set and a new session is
                    // fetched. Because the flag is never cleared in this class, every later
                    // session shows the captcha layout.
                    if ("UC/IDENTIFY_CODE_REQUIRED".equals(code)) {
                        mNeedIdentifyCode = true;
                        refreshSession();
                    } else {
                        // For other errors, the captcha image is reloaded whenever a captcha is in
                        // use, that is, when the session is abnormal or a captcha was demanded.
                        if (mSessionResult != null && (!mSessionResult.isNormal() || mNeedIdentifyCode)) {
                            if (mEdtIdentifyCode != null) {
                                mEdtIdentifyCode.refresh();
                            }
                        }
                    }
                }
                GlobalToast.showToast(UcUpdateMobileActivity.this, resId, Toast.LENGTH_SHORT);
            } else {
                // On success the resend countdown restarts and the tip shows the target number,
                // with its length passed to processTip.
                if (null != mInputMsgCode) {
                    mInputMsgCode.resetTimer();
                }
                if (null != mTvTip) {
                    mTvTip.setText(
                            UcComponentUtils.processTip(UcUpdateMobileActivity.this,
                                    getResources().getString(R.string.uc_component_sms_tip) + " " + mInputMobile.getMobilePhone(),
                                    mInputMobile.getMobilePhone().length()));
                    mTvTip.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    /**
     * Null until refreshSession first succeeds. doResend uses it to choose between fetching a
     * session and sending directly, and sendMsgCode uses it to decide whether a captcha is
     * required.
     */
    SessionResult mSessionResult = null;
    /**
     * The pending session fetch, kept so a new request can cancel the previous one.
     */
    private AsyncTask<Void, Void, SessionResult> mAsyncTask = null;

    private void sendMsgCode() {
        // Returns quietly when called after onDestroy cleared the views.
        if (mInputMobile == null || mEdtIdentifyCode == null) {
            return;
        }
        if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
            GlobalToast.showToast(this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
        } else if (mSessionResult != null && !mSessionResult.isNormal()
                && TextUtils.isEmpty(mEdtIdentifyCode.getCode())) {
            GlobalToast.showToast(this, R.string.uc_component_input_identify_code, Toast.LENGTH_SHORT);
        } else {
            SendMsgCodeTask task = new SendMsgCodeTask();
            task.execute();
        }
    }

    private void refreshSession() {

        // Cancelling the earlier fetch means its onPostExecute is skipped, as AsyncTask does for
        // cancelled tasks, so only the newest session result is applied.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }

        mAsyncTask = new AsyncTask<Void, Void, SessionResult>() {

            @Override
            protected SessionResult doInBackground(Void... params) {
                SessionResult sessionResult = null;

                try {
                    sessionResult = UCManager.getInstance().getSession(13);
                } catch (ResourceException e) {
                    // A failed fetch yields null, which onPostExecute reports as the network being
                    // unavailable.
                    Logger.w(TAG, e.getMessage() + "");
                }
                return sessionResult;
            }

            @Override
            protected void onPostExecute(SessionResult sessionResult) {
                // Skips the result when the captcha views are absent, so nothing is shown or sent.
                if (mIdentifyCodeLayout == null || mEdtIdentifyCode == null) {
                    return;
                }
                if (sessionResult != null) {
                    mSessionResult = sessionResult;
                    // With a normal session and no captcha demanded, the SMS goes out immediately.
                    // Otherwise the captcha is shown and reloaded, and the user must press resend
                    // again, which now reaches sendMsgCode because a session is held.
                    if (mSessionResult.isNormal() && !mNeedIdentifyCode) {
                        mIdentifyCodeLayout.setVisibility(View.GONE);
                        sendMsgCode();
                    } else {
                        mIdentifyCodeLayout.setVisibility(View.VISIBLE);
                        mEdtIdentifyCode.refresh();
                    }
                } else {
                    GlobalToast.showToast(UcUpdateMobileActivity.this,
                            UcUpdateMobileActivity.this.getString(R.string.uc_component_network_unavailable),
                            Toast.LENGTH_SHORT);
                }
            }
        };

        // Runs on the shared network executor rather than AsyncTask's default executor.
        mAsyncTask.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }
}
