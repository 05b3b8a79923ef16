/*
 * Runs the mobile-phone registration screen, where the user enters a phone number with region
 * code, a password twice and an SMS code, may tick an agreement, and then submits. Three text
 * watchers enable the next button only while all three input groups pass their length or validity
 * checks. Sending the SMS code needs a captcha session fetched by refreshSession. That session is
 * kept in mSessionResult and read by SendMsgCodeTask and RegisterUserTask, and when the server
 * demands a picture code the captcha row is shown instead. A successful registration fires an app
 * event and runs a chain of interceptors, after which goNextPage leaves either to a configured
 * success page or through the post-login flow.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.AgreementManager;
import com.nd.sdp.uc.impl.ChooseUserInterceptor;
import com.nd.sdp.uc.adapter.impl.CompleteInfoInterceptor;
import com.nd.sdp.uc.impl.SaveLoginInfoInterceptor;
import com.nd.sdp.uc.adapter.impl.SendAnalyzeLoginEventInterceptor;
import com.nd.sdp.uc.adapter.interceptor.Interceptor;
import com.nd.sdp.uc.adapter.interceptor.InterceptorCallback;
import com.nd.sdp.uc.interceptor.InterceptorException;
import com.nd.sdp.uc.adapter.interceptor.InterceptorParam;
import com.nd.sdp.uc.adapter.interceptor.InterceptorService;
import com.nd.sdp.uc.interceptor.InterceptorServiceImpl;
import com.nd.sdp.uc.adapter.model.agreement.Agreement;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.DialogUtils;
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
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示注册界面，获取短信验证码
 * */
public class UcRegisterActivity extends UcBaseActivity {

    /**
     * Log tag used by LogHandler and Logger for the SMS, registration and session messages.
     */
    private static final String TAG = "UcRegisterActivity";

    /**
     * Request codes for startActivityForResult; onActivityResult branches on these three values,
     * so each must stay distinct.
     */
    private static final int REQUEST_CODE_COMPLETE_INFO = 1;
    private static final int REQUEST_CODE_CHOOSE_REGION = 2;
    private static final int REQUEST_CODE_EMAIL_REGISTER = 3;

    /**
     * The tip view stays as laid out until an SMS code is sent, after which it shows the SMS tip
     * followed by the phone number.
     */
    private TextView mTvTip;
    private TextView mTvProtocol;

    /**
     * The next button's enabled state is set only from the three validity flags, and every access
     * is null-checked because onDestroy clears this field.
     */
    private Button mBtnNext;

    private InputMobileView mInputMobile;
    private EditText mEtPW;
    private EditText mEtCheckPW;
    private InputMsgCodeView mInputMsgCode;
    private InputIdentifyCodeView mEdtIdentifyCode;
    private InputMethodManager mInputMethodManager;
    private RegisterUserTask mRegisterUserTask;
    private CheckBox mCbProtocol;

    private String mOrg;
    private long mOrgNodeId;
    /**
     * One validity flag per input group, each written by its own watcher. The next button is
     * enabled only when all three are true, and all start false.
     */
    private boolean mHasMsgCode = false, mHasMobile = false, mHasPw = false;
    /**
     * Minimum length in characters that each of the two password fields must reach before mHasPw
     * turns true.
     */
    private final int PW_MIN_LENGTH = 6;

    private View mIdentifyCodeLayout;

    /**
     * Set once the server answers UC/IDENTIFY_CODE_REQUIRED and never cleared in this class. From
     * then on, every session refresh shows the captcha row instead of sending the SMS directly.
     */
    private boolean mNeedIdentify;

    /**
     * Filled from the login page config in initData; they stay false, and mAgreementUrl stays
     * null, when that page config is missing.
     */
    private boolean mOpenRegisterAccountByEmail;
    private boolean mOpenAgreement;
    private boolean mOpenRegistrationAgreement;
    private String mAgreementUrl;

    /**
     * Row holding the agreement checkbox and text. The next button demands a tick only while both
     * this row and the checkbox are visible.
     */
    private View mRlProtocol;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initComponent, because initComponent and initProtocol read the
        // flags and URL it fills in.
        initData();
        setContentView(R.layout.uc_component_activity_reg);
        setTitle(R.string.uc_component_mobile_register);
        initComponent();
        initEvent();

        UcComponentUtils.useDataAnalytics(this);
    }

    private void initData() {
        // The organisation and node id come from the uc component's properties. A missing or
        // unparsable org_node_id becomes -1, which RegisterUserTask passes on unchanged.
        ComponentBase component = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        mOrg = component.getProperty("org", "");
        mOrgNodeId = StringUtils.parseStringToLong(component.getComponentConfigBean().getProperty("org_node_id", ""), -1);

        IConfigBean loginBean = AppFactory.instance().getConfigManager().getPageConfigBean("cmp://com.nd.sdp.uc_component/login");
        if(loginBean != null) {
            mOpenRegisterAccountByEmail = loginBean.getPropertyBool("open_register_account_by_email", false);
            mOpenAgreement = loginBean.getPropertyBool("show_user_agreement", false);
            mOpenRegistrationAgreement = loginBean.getPropertyBool("show_modifiable_user_register_agreement", false);
            mAgreementUrl = loginBean.getProperty("user_agreement_url", "");
        }
    }


    private void initComponent() {
        mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        mInputMsgCode = (InputMsgCodeView) findViewById(R.id.input_msg_code);
        mInputMobile = (InputMobileView) findViewById(R.id.input_mobile);
        mRlProtocol = findViewById(R.id.rl_protocol);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        // initProtocol must run after the protocol row, checkbox and text view are found, since
        // every branch it takes writes to one of them.
        initProtocol();
        mBtnNext = (Button) findViewById(R.id.btn_next);

        mEtPW = (EditText) findViewById(R.id.et_input_pw);
        mEtCheckPW = (EditText) findViewById(R.id.et_check_pw);
        mTvTip = (TextView) findViewById(R.id.tv_tip);

        // Password input types otherwise render in a monospace face; this keeps both password
        // fields in the default face.
        mEtPW.setTypeface(Typeface.DEFAULT);
        mEtCheckPW.setTypeface(Typeface.DEFAULT);

        mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
        mEdtIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
        mEdtIdentifyCode.setAppId(UcComponentUtils.getCaptchaAppId());
        mEdtIdentifyCode.hideLeftIcon();

        View tvEmailRegister = findViewById(R.id.tv_email_register);
        // INVISIBLE rather than GONE keeps the link's space in the layout when email registration
        // is turned off.
        tvEmailRegister.setVisibility(mOpenRegisterAccountByEmail ? View.VISIBLE : View.INVISIBLE);
        tvEmailRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(UcRegisterActivity.this, UcEmailRegisterActivity.class);
                // The email screen's result comes back under REQUEST_CODE_EMAIL_REGISTER and is
                // handled in onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_EMAIL_REGISTER);
            }
        });
    }

    /**
     * Chooses which agreement text to show. With show_user_agreement true and a URL set, the
     * fixed-URL text from initUserAgreement is used. With only the modifiable-agreement flag true
     * and no URL, the server-side agreement from initUserLoginAgreement is used. With neither flag
     * set, or show_user_agreement alone with an empty URL, the whole row is hidden.
     */
    private void initProtocol() {
        if ((mOpenAgreement && !TextUtils.isEmpty(mAgreementUrl)) || mOpenRegistrationAgreement) {
            if (mOpenAgreement || (mOpenRegistrationAgreement && !TextUtils.isEmpty(mAgreementUrl))) {
                initUserAgreement();
            } else if (mOpenRegistrationAgreement) {
                initUserLoginAgreement();
            } else {
                mRlProtocol.setVisibility(View.GONE);
            }
        } else {
            mRlProtocol.setVisibility(View.GONE);
        }
    }

    /**
     * Builds two clickable spans. The lead-in text toggles the checkbox through performClick, so
     * the checked listener runs as if the box were tapped. The agreement text opens mAgreementUrl
     * through the app's page router.
     */
    private void initUserAgreement() {
        if (TextUtils.isEmpty(mAgreementUrl)) {
            mRlProtocol.setVisibility(View.GONE);
        } else {
            Resources resources = getResources();
            String front = resources.getString(R.string.uc_component_read_and_agree);
            String protocol = resources.getString(R.string.uc_component_read_and_accept_user_agreement);

            SpannableStringBuilder builder = new SpannableStringBuilder();
            AgreementManager.getInstance().spanWithColorAndListener(builder, resources.getColor(R.color.skin_uc_component_front_protocol_text_color), front, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mCbProtocol.performClick();
                }
            });

            AgreementManager.getInstance().spanWithColorAndListener(builder, resources.getColor(R.color.skin_uc_component_protocol_text_color), protocol, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppFactory.instance().getIApfPage().goPage(v.getContext(), mAgreementUrl);
                }
            });

            mTvProtocol.setText(builder);
            // LinkMovementMethod routes taps to the clickable spans, so without it neither
            // listener fires. The transparent highlight keeps a tapped span from being tinted.
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvProtocol.setHighlightColor(resources.getColor(android.R.color.transparent));
        }
    }

    /**
     * Shows the agreement held by AgreementManager. A null agreement, a display value of 0 or an
     * empty item list hides the row. A checkout mode of 0 keeps the text but hides the checkbox,
     * and since the next button checks the checkbox's visibility, no tick is then required.
     */
    private void initUserLoginAgreement() {
        Agreement agreement = AgreementManager.getInstance().getAgreement(getApplicationContext());
        if (agreement == null || agreement.getDisplay() == 0
                || CollectionUtils.isEmpty(agreement.getItems())) {
            mRlProtocol.setVisibility(View.GONE);
        } else {
            if (agreement.getCheckoutMode() == 0) {
                mCbProtocol.setVisibility(View.GONE);
            }

            SpannableStringBuilder builder = new SpannableStringBuilder();
            Resources resources = getResources();
            // The protocol content gets the lead-in colour and a checkbox-toggling listener, and
            // the item list is passed with a second colour for the agreement entries.
            AgreementManager.getInstance().spanAgreementText(getApplicationContext(), builder,
                    agreement.getProtocolContent(),
                    resources.getColor(R.color.skin_uc_component_front_protocol_text_color),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCbProtocol.performClick();
                        }
                    }, agreement.getItems(), resources.getColor(R.color.skin_uc_component_protocol_text_color));
            mTvProtocol.setText(builder);
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvProtocol.setHighlightColor(resources.getColor(android.R.color.transparent));
        }
    }

    /**
     * Marks the SMS code present once it reaches 4 characters. For example, "123" leaves the flag
     * false; a fourth digit sets it and, if the other two flags hold, enables the button.
     */
    private TextWatcher mMsgCodeWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() >= 4) {
                mHasMsgCode = true;
            } else {
                mHasMsgCode = false;
            }
            // mBtnNext is nulled in onDestroy, so each watcher checks it before use.
            if (mBtnNext != null)
                mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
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
            // Validity comes from the mobile view itself and depends on the selected region;
            // onActivityResult repeats this check after a region change.
            mHasMobile = mInputMobile.isMobileValid();
            if (mBtnNext != null)
                mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * One watcher is registered on both password fields, so it ignores the changed text and reads
     * both fields each time. For example, "abcdef" and "abc" leave mHasPw false because the second
     * has only 3 characters. Whether the two match is checked only on the next click.
     */
    private TextWatcher mPwWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String pw = mEtPW.getText().toString();
            String checkPw = mEtCheckPW.getText().toString();
            mHasPw = (pw.length() >= PW_MIN_LENGTH && checkPw.length() >= PW_MIN_LENGTH);
            if (mBtnNext != null)
                mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    protected void initEvent() {
        mInputMobile.setTextWatcher(mMobileWatch);
        // Starts with the default region code and display name from RegionCodeUtil; tapping the
        // code opens the region chooser.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), RegionCodeUtil.getDefaultRegionDisplayName());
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

        // Unticking a visible checkbox opens a disagreement dialog: the first button only
        // dismisses it and leaves the box unticked, while the second re-ticks it. Re-ticking calls
        // this listener again with isChecked true, which does nothing, and a hidden checkbox never
        // shows the dialog.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked && buttonView.getVisibility() == View.VISIBLE) {
                    DialogUtils.showDisagreementDialog(UcRegisterActivity.this,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            },
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mCbProtocol.setChecked(true);
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

        // With no session yet, refreshSession fetches one and, when no captcha is needed, sends
        // the SMS itself from its onPostExecute. With a session already held, sendMsgCode runs
        // directly and asks for a picture code if the session is not normal.
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
                } else if (mSessionResult == null) {
                    refreshSession();
                } else {
                    sendMsgCode();
                }
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                // Checks run in a fixed order and stop at the first failure: agreement tick,
                // password match, password rule, captcha session, network, and finally a guard
                // that starts no second task while one is RUNNING.
                if (mRlProtocol.getVisibility() == View.VISIBLE && mCbProtocol.getVisibility() == View.VISIBLE
                        && !mCbProtocol.isChecked()) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_user_agreement_tip, Toast.LENGTH_SHORT);
                } else if (!mEtPW.getText().toString().equals(mEtCheckPW.getText().toString())) {
                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_pw_not_match, Toast.LENGTH_SHORT);
                } else {
                    // A positive return is a string resource id for the password rule that was
                    // broken; 0 or less means the password passes. The value RegisterUserTask
                    // sends is the one checked.
                    int checkPw = UcPasswordUtil.checkPassword(mEtPW.getText().toString());
                    if (checkPw > 0) {
                        GlobalToast.showToast(UcRegisterActivity.this, checkPw, Toast.LENGTH_SHORT);
                    } else {
                        // Without a session nothing is registered: this click only starts a
                        // session fetch and shows the identify-code toast. If that session is
                        // normal, refreshSession also sends an SMS code, and a later click can
                        // proceed once the session is stored.
                        if (mSessionResult == null) {
                            refreshSession();
                            GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_identify_code_invalid,
                                    Toast.LENGTH_SHORT);
                        } else if (!UcComponentUtils.JudgeNetWorkStatus(UcRegisterActivity.this)) {
                            GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                        } else if (mRegisterUserTask == null || mRegisterUserTask.getStatus() != AsyncTask.Status.RUNNING) {
                            mRegisterUserTask = new RegisterUserTask();
                            mRegisterUserTask.execute();
                        }
                    }
                }
            }
        });
    }

    /**
     * mInputMobile is cleared in onDestroy, hence the null checks. A picture code is demanded only
     * when a session is present and not normal; with a normal session the SMS goes out without
     * one.
     */
    private void sendMsgCode() {
        if (mInputMobile != null && mEdtIdentifyCode != null) {
            if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
            } else if (mSessionResult != null && !mSessionResult.isNormal() && TextUtils.isEmpty(mEdtIdentifyCode.getCode())) {
                GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_input_identify_code, Toast.LENGTH_SHORT);
            } else {
                // Each send creates a fresh task, run on AsyncTask's default serial executor.
                SendMsgCodeTask sendMsgCodeTask = new SendMsgCodeTask();
                sendMsgCodeTask.execute();
            }
        }
    }

    /**
     * Sends the register-type SMS code. Inputs are captured on the UI thread before the background
     * call, which stores any AccountException in a field. onPostExecute branches on that field
     * alone, so the absence of an exception counts as sent.
     */
    private class SendMsgCodeTask extends AsyncTask<Void, Void, Boolean> {
        AccountException exception;

        private String mMobilePhone;
        private String mCountryCode;
        private String mTId;
        private String mIdentifyCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mMobilePhone = mInputMobile.getMobilePhone();
            mCountryCode = mInputMobile.getRegionCode();
            mTId = mEdtIdentifyCode.getTId();
            mIdentifyCode = mEdtIdentifyCode.getCode();
            if (!UcComponentUtils.isSdpMigrated() && TextUtils.isEmpty(mTId)) {
                // SDP未迁移且没有tId时不提交图形验证码
                mIdentifyCode = "";
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                // Both paths into sendMsgCode run only after mSessionResult holds a session, whose
                // id this call sends.
                result = UCManager.getInstance().sendSMSCodeToUser(mMobilePhone, mOrg, SMSOpType.REGISTER, mCountryCode, mSessionResult.getSessionId(), mIdentifyCode, mTId);
            } catch (AccountException e) {
                exception = e;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (exception != null) {
                // Starts from the generic message mapped for the exception and then overrides it
                // for three known server codes; for example, UC/PHONE_HAS_REGISTER shows the
                // already-registered text.
                int resId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_send_msg_fail);

                if (exception.getErrorInfo() != null) {
                    String code = exception.getErrorInfo().getCode();
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
                    LogHandler.d(TAG, "sendSMSCodeToUser failed, message = " + exception.getErrorInfo().getMessage());
                    if (TextUtils.equals(code, "UC/REQUIRE_ARGUMENT")) {
                        resId = R.string.uc_component_input_mobile;
                    } else if (TextUtils.equals(code, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                        resId = R.string.uc_component_mobile_incorrect;
                    } else if (TextUtils.equals(code, "UC/PHONE_HAS_REGISTER")) {
                        resId = R.string.uc_component_mobile_has_register;
                    }

                    // A captcha demand sets the sticky mNeedIdentify flag and fetches a fresh
                    // session, whose arrival then shows the captcha row. Any other coded failure
                    // reloads the captcha image.
                    if ("UC/IDENTIFY_CODE_REQUIRED".equals(code)) {
                        mNeedIdentify = true;
                        refreshSession();
                    } else {
                        if (mEdtIdentifyCode != null) {
                            mEdtIdentifyCode.refresh();
                        }
                    }
                }
                GlobalToast.showToast(UcRegisterActivity.this, resId, Toast.LENGTH_SHORT);
            } else {
                if (mInputMsgCode != null) {
                    // On success the message-code view's timer is reset, and the tip text appends
                    // the phone number after a space, with processTip given that number's length.
                    mInputMsgCode.resetTimer();
                }
                if (mTvTip != null) {
                    String tip = getResources().getString(R.string.uc_component_sms_tip) + " "
                            + mInputMobile.getMobilePhone();
                    mTvTip.setText(UcComponentUtils.processTip(UcRegisterActivity.this, tip,
                            mInputMobile.getMobilePhone().length()));
                    mTvTip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Leaves the screen after registration. A configured register_success_page is opened with
     * page_close_event set to uc_register_success_page_close, and the activity finishes at once
     * with RESULT_OK. Otherwise the post-login flow runs first, and the activity finishes with
     * RESULT_OK only when that flow calls back.
     */
    private void goNextPage() {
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
    protected void onDestroy() {
        // Hides the keyboard, then drops references to views, the input manager, the register task
        // and the org, so pending callbacks that check for null skip their work. The catch lets
        // super.onDestroy run even if any of this throws.
        try {
            if (mInputMethodManager != null && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }
            mInputMsgCode = null;
            mInputMobile = null;

            mBtnNext = null;
            mTvTip = null;
            mInputMethodManager = null;
            mRegisterUserTask = null;

            mEtPW = null;
            mEtCheckPW = null;
            mOrg = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Registers the account by mobile. doInBackground returns the caught AccountException, or null
     * on success, and onPostExecute treats null as success.
     */
    private class RegisterUserTask extends AsyncTask<Void, Void, Object> {
        private String mMobilePhone;
        private String mPassword;
        private String mMsgCode;
        private String mCountryCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Inputs are read on the UI thread, so the background call works on a snapshot taken
            // at submit time. showDialog here pairs with dismissDialog in onPostExecute.
            mMobilePhone = mInputMobile.getMobilePhone();
            mPassword = mEtPW.getText().toString();
            mMsgCode = mInputMsgCode.getMsgCode();
            mCountryCode = mInputMobile.getRegionCode();
            showDialog();
        }

        @Override
        protected Object doInBackground(Void... params) {
            AccountException exception = null;
            try {
                // A missing session sends empty strings for the session id and key instead of
                // stopping the request.
                String sessionId = mSessionResult == null ? "" : mSessionResult.getSessionId();
                String sessionKey = mSessionResult == null ? "" : mSessionResult.getSessionKey();
                UCManager.getInstance().registerUserByMobile(mMobilePhone, mPassword, mMsgCode, mOrg, "", "", "", mOrgNodeId, mCountryCode, sessionId, sessionKey);
            } catch (AccountException e) {
                exception = e;
            }
            return exception;
        }

        @Override
        protected void onPostExecute(Object result) {
            // The dialog is dismissed first so it closes on both the failure and the success path.
            dismissDialog();
            if (result != null) {
                // Only an AccountException can arrive here, since doInBackground returns nothing
                // else that is non-null.
                if (result instanceof AccountException) {
                    AccountException exception = (AccountException) result;
                    int resId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_reg_fail);

                    if (exception.getErrorInfo() != null) {
                        String code = exception.getErrorInfo().getCode();
                        LogHandler.d(TAG, "RegisterUser failed, code = " + code);
                        LogHandler.d(TAG, "RegisterUser failed, message = " + exception.getErrorInfo().getMessage());
                        if (TextUtils.equals(code, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                            resId = R.string.uc_component_mobile_incorrect;
                        } else if (TextUtils.equals(code, "UC/PHONE_HAS_REGISTER")) {
                            resId = R.string.uc_component_mobile_has_register;
                        }
                    }
                    GlobalToast.showToast(UcRegisterActivity.this, resId, Toast.LENGTH_SHORT);
                }
            } else {
                Log.w("appPerformance", "  UcComponent  uc注册成功事件消息开始 ");
                MapScriptable mapScriptable = new MapScriptable();
                mapScriptable.put("mobile", mMobilePhone);
                // Other components can listen for uc_register_success; its payload carries only
                // the mobile number.
                AppFactory.instance().triggerEvent(UcRegisterActivity.this, "uc_register_success", mapScriptable);

                // The interceptors receive an empty bundle, this activity as context and the
                // mobile number under "account".
                InterceptorParam interceptorParam = new InterceptorParam()
                        .with(new Bundle())
                        .withContext(UcRegisterActivity.this)
                        .withString("account", mMobilePhone);
                // Both callbacks post to runOnUiThread before showing toasts, changing page or
                // finishing, so they are safe to deliver from any thread.
                InterceptorCallback interceptorCallback = new InterceptorCallback() {
                    @Override
                    public void onContinue(InterceptorParam postcard) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                EventAnalyzeUtil.sendRegisterEvent();
                                GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_reg_ok, Toast.LENGTH_SHORT);
                                goNextPage();
                            }
                        });
                    }

                    @Override
                    public void onInterrupt(final Throwable exception) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (exception instanceof InterceptorException) {
                                    GlobalToast.showToast(UcRegisterActivity.this, exception.getMessage(), Toast.LENGTH_SHORT);
                                } else {
                                    GlobalToast.showToast(UcRegisterActivity.this, R.string.uc_component_reg_relogin, Toast.LENGTH_SHORT);
                                }
                                UCManager.getInstance().logoutForce();
                                finish();
                            }
                        });
                    }
                };

                // The four interceptors are handed to InterceptorServiceImpl in this list order,
                // and its outcome reaches the callback above.
                List<Interceptor> interceptors = new ArrayList<>();
                interceptors.add(new ChooseUserInterceptor());
                interceptors.add(new SaveLoginInfoInterceptor());
                interceptors.add(new SendAnalyzeLoginEventInterceptor());
                interceptors.add(new CompleteInfoInterceptor());
                InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
                interceptorService.doInterceptions(interceptorParam, interceptorCallback);
            }
        }
    }

    /**
     * 图形验证码会话
     */
    SessionResult mSessionResult = null;
    /**
     * Holds the latest session request so refreshSession can cancel it. Because a cancelled
     * AsyncTask skips onPostExecute, only the newest session result is applied.
     */
    private AsyncTask<Void, Void, SessionResult> mAsyncTask = null;

    /**
     * 重新获取会话，根据会话状态显示图形验证码或直接发送短信验证码
     */
    private void refreshSession() {
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }
        // Runs on the shared network executor instead of AsyncTask's default serial one, so it
        // does not queue behind SendMsgCodeTask or RegisterUserTask.
        mAsyncTask = new AsyncTask<Void, Void, SessionResult>() {

            @Override
            protected SessionResult doInBackground(Void... params) {
                SessionResult retValue = null;
                try {
                    // A ResourceException is logged and yields null, which onPostExecute reports
                    // as network unavailable.
                    retValue = UCManager.getInstance().getSession(0);
                } catch (ResourceException e) {
                    Logger.w(TAG, e.getMessage() + "");
                }
                return retValue;
            }

            @Override
            protected void onPostExecute(SessionResult result) {
                if (mIdentifyCodeLayout == null || mEdtIdentifyCode == null) {
                    return;
                }
                if (result != null) {
                    mSessionResult = result;
                    // A normal session with no earlier captcha demand hides the captcha row and
                    // sends the SMS at once. Otherwise the row is shown and a fresh captcha image
                    // is loaded, to be filled in before resending.
                    if (result.isNormal() && !mNeedIdentify) {
                        mIdentifyCodeLayout.setVisibility(View.GONE);
                        sendMsgCode();
                    } else {
                        mIdentifyCodeLayout.setVisibility(View.VISIBLE);
                        mEdtIdentifyCode.refresh();
                    }

                } else {
                    GlobalToast.showToast(UcRegisterActivity.this, UcRegisterActivity.this.getString(R.string.uc_component_network_unavailable),
                            Toast.LENGTH_SHORT);
                }

            }
        }.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for this request code continues to the next page, whatever resultCode is.
        if (requestCode == REQUEST_CODE_COMPLETE_INFO) {
            goNextPage();
        } else if (requestCode == REQUEST_CODE_CHOOSE_REGION) {
            if (resultCode == RESULT_OK && data != null) {
                // A region is applied only with a positive code and a non-empty name; for example,
                // a missing extra gives code 0 and is ignored. Mobile validity is rechecked
                // because it depends on the region.
                int regionCode = data.getIntExtra("RegionCode", 0);
                String regionName = data.getStringExtra("RegionDisplayName");
                if (regionCode > 0 && !TextUtils.isEmpty(regionName)) {
                    mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode), regionName);
                    mHasMobile = mInputMobile.isMobileValid();
                    if (mBtnNext != null){
                        mBtnNext.setEnabled(mHasPw && mHasMsgCode && mHasMobile);
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_EMAIL_REGISTER) {
            // RESULT_OK from email registration continues to the next page, resultCode 2 closes
            // this screen as well, and any other result leaves the user here.
            if (resultCode == RESULT_OK) {
                goNextPage();
            } else if (resultCode == 2) {
                finish();
            }
        }
    }
}
