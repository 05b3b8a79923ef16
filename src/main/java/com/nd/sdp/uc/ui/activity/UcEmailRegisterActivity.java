/*
 * Drives an email sign-up screen: it reads org and login-page settings from configuration, wires
 * the email, password, agreement and optional code views, and submits a registration when the next
 * button is pressed. mIsMigrated fixes which path runs. When it is set, the user first requests an
 * email code, possibly after an image code, and registerByEmailOnV11 sends it through an RxJava
 * chain; otherwise registerByEmailOnV093 registers through an AsyncTask using a session. On
 * success, both paths hand the account to a list of interceptors whose callback sets the result
 * code and finishes the activity. Text watchers keep the delete icons, strength bars and next
 * button's enabled state in step, and onDestroy cancels the pending task and subscriptions.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.AgreementManager;
import com.nd.sdp.uc.impl.BindMobileInterceptor;
import com.nd.sdp.uc.impl.ChooseUserInterceptor;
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
import com.nd.sdp.uc.ui.view.EmailAutoCompleteTextView;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.CommonUtils;
import com.nd.sdp.uc.utils.DialogUtils;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.commons.util.helper.ExecutorsHelper;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.UCAuthenticationManager;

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
 * Extends UcBaseActivity, whose showDialog and dismissDialog bracket every network call here so a
 * progress dialog is up while a request is in flight.
 */
public class UcEmailRegisterActivity extends UcBaseActivity {
    private static final String TAG = "UcEmailRegisterActivity";

    private EmailAutoCompleteTextView mEdtEmail;
    private ImageView mIvDeleteAccount;
    private EditText etPsw;
    private ImageView mIvDeletePsw;
    private TextView mTvRegister;
    private View mVwPasswordStrength;
    private TextView mEdtPasswordLow;
    private TextView mEdtPasswordMiddle;
    private TextView mEdtPasswordStrong;
    private Button mBtnNext;
    /**
     * Starts false, so the password is masked until the eye icon is tapped; setShowPassword
     * applies it during initComponents.
     */
    private boolean mIsShowPassword = false;//密码是否显示
    private ImageView mIvShowPassword;
    private int retryTime;
    private boolean mShowPasswordSwitch = false;//是否允许密码可见开关
    private InputMsgCodeView mInputCodeView;
    private View mIdentifyCodeLayout;
    private InputIdentifyCodeView mInputIdentifyCodeView;//图片验证码
    private View mRlProtocol;
    private CheckBox mCbProtocol;
    private TextView mTvProtocol;
    private InputMethodManager mInputMethodManager;
    /**
     * Filled from component config in findComponents and passed with mVOrg and mOrgNodeId into the
     * extra map of the non-migrated registration.
     */
    private String mOrg = "";//uc服务器组织名称
    private String mVOrg = "";//自定义注册字段值
    private boolean mOpenAgreement;
    private String mAgreementUrl;
    private boolean mOpenRegistrationAgreement;
    /**
     * Kept so onDestroy can unsubscribe and stop the main-thread callbacks from touching a
     * destroyed activity.
     */
    private Subscription mRegisterSubscription;
    private Subscription mSendEmailCodeSubscription;
    /**
     * Parsed from config with -1L as the fallback; if the component itself is missing it is never
     * assigned and keeps the long default of 0.
     */
    private long mOrgNodeId;

    /**
     * 是否是升级到2.0的应用
     */
    private boolean mIsMigrated;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // findComponents touches no views, only configuration, so it can run before super.onCreate
        // and setContentView; mIsMigrated must be set by it before initComponents reads it.
        Logger.i(TAG, "UcEmailRegisterActivity-------------------onCreate------------------------");
        findComponents();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_email_register);
        setTitle(R.string.uc_component_email_register);
        Log.w("appPerformance", "  end UcEmailRegisterActivity  setContentView ");

        // Has to follow setContentView because every step in it looks views up with findViewById.
        initComponents();
        Log.w("appPerformance", "  end UcEmailRegisterActivity  onCreate ");
    }

    @Override
    protected void onDestroy() {
        // Nulling mBtnNext makes any late text-watcher call to refreshNextBtnEnable return at its
        // null guard.
        try {
            mBtnNext = null;
            mOrg = null;
            mInputMethodManager = null;
            if (mAsyncTask != null) {
                // cancel(true) keeps AsyncTask from calling onPostExecute, so the interceptors and
                // finish in registerByEmailOnV093 don't run after destroy.
                mAsyncTask.cancel(true);
            }
        } catch (Exception e) {
            Logger.w(TAG, "onDestroy:" + Log.getStackTraceString(e));
        }
        // Both subscriptions are dropped so success or error actions observed on the main thread
        // are not delivered after the activity is gone.
        CommonUtils.unsubscribe(mRegisterSubscription);
        CommonUtils.unsubscribe(mSendEmailCodeSubscription);
        super.onDestroy();
    }

    private void findComponents() {
        // When the component is found, org and v_org default to empty strings; otherwise all three
        // org fields keep their initial values and only an error is logged.
        ComponentBase componentBase = AppFactory.instance().getComponent("com.nd.sdp.uc_component");
        if (componentBase != null) {
            mOrg = componentBase.getComponentConfigBean().getProperty("org", "");
            mVOrg = componentBase.getProperty("v_org", "");
            mOrgNodeId = StringUtils.parseStringToLong(componentBase.getComponentConfigBean().getProperty("org_node_id", ""), -1L);
        } else {
            Logger.e(TAG, "AppFactory.instance().getComponent(\"com.nd.sdp.uc_component\")为空");
        }

        // Every login-page switch defaults to false and the agreement URL to empty, so an
        // unconfigured app shows no eye icon and no agreement row unless other settings enable it.
        IConfigBean componentConfig = UcComponentUtils.getLoginPageConfig();
        mShowPasswordSwitch = componentConfig.getPropertyBool("show_password_switch", false);
        mOpenAgreement = componentConfig.getPropertyBool("show_user_agreement", false);
        mOpenRegistrationAgreement = componentConfig.getPropertyBool("show_modifiable_user_register_agreement", false);
        mAgreementUrl = componentConfig.getProperty("user_agreement_url", "");

        mIsMigrated = UcComponentUtils.isSdpMigrated();
    }

    private void initComponents() {
        // Runs first so the code views exist before the email and password watchers can call
        // refreshNextBtnEnable, which reads mInputCodeView in migrated mode.
        initInputCodeViewByMigrated();

        mEdtEmail = (EmailAutoCompleteTextView) findViewById(R.id.login_account);
        mIvDeleteAccount = (ImageView) findViewById(R.id.delete_account);
        mTvRegister = (TextView) findViewById(R.id.tv_register);
        mBtnNext = (Button) findViewById(R.id.btn_next);
        // mNextListener is a field initializer, so it is already assigned here even though it is
        // declared further down.
        mBtnNext.setOnClickListener(mNextListener);
        mEdtEmail.setTypeface(Typeface.DEFAULT);

        mRlProtocol = findViewById(R.id.rl_protocol);
        mCbProtocol = (CheckBox) findViewById(R.id.cb_protocol);
        // Only unchecking reacts: a dialog opens whose first listener just dismisses, leaving the
        // box unchecked, while the second re-checks it; re-checking fires this listener again with
        // isChecked true, which does nothing.
        mCbProtocol.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!isChecked) {
                    DialogUtils.showDisagreementDialog(buttonView.getContext(),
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
        mTvProtocol = (TextView) findViewById(R.id.tv_protocol);
        initProtocol();

        // Suffixes are split on commas with no trimming, so "a.com,b.com" gives two entries while
        // "a.com, b.com" gives "a.com" and " b.com" with its leading space.
        IConfigBean configBean = UcComponentUtils.getLoginPageConfig();
        String emailSuffixConfig = configBean.getProperty("email_suffix_list", "");
        if (!TextUtils.isEmpty(emailSuffixConfig)) {
            mEdtEmail.setEmailSuffixList(Arrays.asList(emailSuffixConfig.split(",")));
        }

        // This text link just closes the screen and returns to whatever started it, with no result
        // set.
        mTvRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mVwPasswordStrength = findViewById(R.id.vw_password_strength);
        mEdtPasswordLow = (TextView) findViewById(R.id.edt_password_low);
        mEdtPasswordMiddle = (TextView) findViewById(R.id.edt_password_middle);
        mEdtPasswordStrong = (TextView) findViewById(R.id.edt_password_strong);
        etPsw = (EditText) findViewById(R.id.etPsw);
        mIvDeletePsw = (ImageView) findViewById(R.id.delete_psw);
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        // Kept for the next button, which hides the keyboard before submitting; onDestroy nulls it
        // and the button then skips that step.
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
        setShowPassword(mIsShowPassword);
        mIvShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mIsShowPassword = !mIsShowPassword;
                setShowPassword(mIsShowPassword);
            }
        });
        setDeleteView();
    }

    /**
     * Only the migrated flow shows the email code row; otherwise mInputCodeView,
     * mIdentifyCodeLayout and mInputIdentifyCodeView stay null, and nothing that reads them runs
     * in that mode.
     */
    private void initInputCodeViewByMigrated() {
        if (mIsMigrated) {
            mInputCodeView = (InputMsgCodeView) findViewById(R.id.input_msg_code);
            findViewById(R.id.iv_code_divide_view).setVisibility(View.VISIBLE);
            mInputCodeView.setVisibility(View.VISIBLE);
            mInputCodeView.setCodeInputHint(R.string.uc_component_input_email_code);
            mInputCodeView.setTextWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // A typed or cleared code changes whether the next button may be enabled,
                    // since migrated mode requires a non-empty code.
                    refreshNextBtnEnable();
                }
            });
            // Runs the same network, email and image-code checks before each code request; each
            // failure shows a toast and sends nothing.
            mInputCodeView.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
                @Override
                public void doResend() {
                    if (!UcComponentUtils.JudgeNetWorkStatus(UcEmailRegisterActivity.this)) {
                        GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_network_error, 0);
                        return;
                    }

                    String email = mEdtEmail.getText().toString().trim();
                    if (TextUtils.isEmpty(email)) {
                        GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_input_email, 0);
                        return;
                    }

                    if (!isEmailValid(email)) {
                        GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_email_invalid, 0);
                        return;
                    }

                    // The image-code row becomes visible only after the server asks for one in
                    // getEmailCode, so the first request never needs it.
                    if (mIdentifyCodeLayout.getVisibility() == View.VISIBLE && TextUtils.isEmpty(mInputIdentifyCodeView.getCode())) {
                        GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_input_identify_code, 0);
                        return;
                    }

                    getEmailCode();
                }
            });
            mIdentifyCodeLayout = findViewById(R.id.identify_code_layout);
            mInputIdentifyCodeView = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
        }
    }

    /**
     * Weaker than the UcComponentUtils.isValidEmail check behind the next button: any string
     * containing "@", such as "a@", passes here.
     */
    private boolean isEmailValid(String email) {
        return email.contains("@");
    }

    /**
     * For example, with the agreement flag on and an empty URL but the registration flag also on,
     * initUserAgreement runs and hides the row; with only the registration flag on and no URL, the
     * server-side agreement from initUserLoginAgreement is used; with neither flag, or the
     * agreement flag alone and no URL, the row is hidden.
     */
    private void initProtocol() {
        if (mOpenAgreement && !TextUtils.isEmpty(mAgreementUrl) || mOpenRegistrationAgreement) {
            if (mOpenAgreement || mOpenRegistrationAgreement && !TextUtils.isEmpty(mAgreementUrl)) {
                initUserAgreement();
            } else if (mOpenRegistrationAgreement) {
                initUserLoginAgreement();
            }
        } else {
            mRlProtocol.setVisibility(View.GONE);
        }
    }

    private void initUserAgreement() {
        if (TextUtils.isEmpty(mAgreementUrl)) {
            mRlProtocol.setVisibility(View.GONE);
        } else {
            Resources resources = getResources();
            String frontText = resources.getString(R.string.uc_component_read_and_agree);
            String linkText = resources.getString(R.string.uc_component_read_and_accept_user_agreement);
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            // Tapping the lead-in text clicks the checkbox, so it toggles and, when unchecking,
            // goes through the disagreement dialog just as a direct tap would.
            AgreementManager.getInstance().spanWithColorAndListener(spannableString,
                    resources.getColor(R.color.skin_uc_component_front_protocol_text_color), frontText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mCbProtocol.performClick();
                        }
                    });

            AgreementManager.getInstance().spanWithColorAndListener(spannableString,
                    resources.getColor(R.color.skin_uc_component_protocol_text_color), linkText,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the configured agreement URL through the app-factory page
                            // router with the tapped view's context.
                            AppFactory.instance().getIApfPage().goPage(v.getContext(), mAgreementUrl);
                        }
                    });
            mTvProtocol.setText(spannableString);
            // LinkMovementMethod is needed for the clickable spans to receive taps; the
            // transparent highlight stops the tapped span from being tinted.
            mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
            mTvProtocol.setHighlightColor(resources.getColor(android.R.color.transparent));
        }
    }

    private void initUserLoginAgreement() {
        // The row is hidden when no agreement is loaded, its display value is 0 or it has no
        // items, so the checkbox check in mNextListener is then skipped as well.
        Agreement agreement = AgreementManager.getInstance().getAgreement(getApplicationContext());
        if (agreement == null || agreement.getDisplay() == 0 || CollectionUtils.isEmpty(agreement.getItems())) {
            mRlProtocol.setVisibility(View.GONE);
            return;
        }
        // In checkout mode 0 the checkbox is hidden, and the next button then skips the check.
        if (agreement.getCheckoutMode() == 0) {
            mCbProtocol.setVisibility(View.GONE);
        }
        SpannableStringBuilder spannableString = new SpannableStringBuilder();

        Resources resources = getResources();
        // Builds the text from the server's protocol content, with the lead-in toggling the
        // checkbox and each item styled in the link colour.
        AgreementManager.getInstance().spanAgreementText(getApplicationContext(), spannableString,
                agreement.getProtocolContent(), resources.getColor(R.color.skin_uc_component_front_protocol_text_color),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mCbProtocol.performClick();
                    }
                },
                agreement.getItems(),
                resources.getColor(R.color.skin_uc_component_protocol_text_color));
        mTvProtocol.setText(spannableString);
        mTvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
        mTvProtocol.setHighlightColor(resources.getColor(android.R.color.transparent));
    }

    View.OnClickListener mNextListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden only when the window's soft-input mode is unspecified and
            // some view has focus.
            if (mInputMethodManager != null && (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED)) {
                if (getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); //强制隐藏键盘
                }
            }
            // The agreement check applies only while the protocol row and its checkbox are
            // visible; once either is hidden, the checkbox state is ignored.
            if (mRlProtocol.getVisibility() == View.VISIBLE && mCbProtocol.getVisibility() == View.VISIBLE
                    && !mCbProtocol.isChecked()) {
                GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_user_agreement_tip, 0);
                return;
            }

            // The email is not rechecked here; the button can only be enabled through
            // refreshNextBtnEnable, which already requires a valid email.
            String email = mEdtEmail.getText().toString().trim();
            String password = etPsw.getText().toString().trim();
            // A positive result is used directly as the toast's string resource, so checkPassword
            // returns a message id on failure and zero or less on success.
            int checkPass = UcPasswordUtil.checkPassword(password);
            if (checkPass > 0) {
                GlobalToast.showToast(UcEmailRegisterActivity.this, checkPass, 0);
                return;
            }
            // The dialog opened here is dismissed by whichever registration path runs, in both its
            // success and failure branches.
            showDialog();
            if (mIsMigrated) {
                registerByEmailOnV11(email, password, mInputCodeView.getMsgCode());
            } else {
                registerByEmailOnV093(email, password);
            }
        }
    };

    /**
     * The eye icon's selected state and content description follow the flag, so the description
     * names the action a tap will perform next.
     */
    private void setShowPassword(boolean showPassword) {
        //显示设成选中状态
        mIvShowPassword.setSelected(showPassword);
        //设置显示文案
        if (showPassword) {
            mIvShowPassword.setContentDescription(getString(R.string.uc_component_hide_password));
        } else {
            mIvShowPassword.setContentDescription(getString(R.string.uc_component_show_password));
        }

        // Changing the transformation method resets the cursor, so the selection is saved first
        // and restored afterwards to keep the caret where the user left it.
        int startSelection = etPsw.getSelectionStart();
        int endSelection = etPsw.getSelectionEnd();
        etPsw.setTransformationMethod(showPassword ? null : new PasswordTransformationMethod());//显示:隐藏
        etPsw.setSelection(startSelection, endSelection);
    }

    /**
     * Sets the initial delete-icon visibility, then adds watchers so an icon shows only while its
     * field has text and focus; INVISIBLE keeps the icon's space in the layout.
     */
    private void setDeleteView() {
        if (TextUtils.isEmpty(mEdtEmail.getText().toString()) || !mEdtEmail.isFocused()) {
            mIvDeleteAccount.setVisibility(View.INVISIBLE);
        } else {
            mIvDeleteAccount.setVisibility(View.VISIBLE);
        }
        mEdtEmail.addTextChangedListener(new TextWatcher() {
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
                refreshNextBtnEnable();
            }
        });
        mEdtEmail.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == mEdtEmail && hasFocus && !TextUtils.isEmpty(mEdtEmail.getText().toString())) {
                    mIvDeleteAccount.setVisibility(View.VISIBLE);
                } else {
                    mIvDeleteAccount.setVisibility(View.INVISIBLE);
                }

            }
        });

        mIvDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEdtEmail.setText("");
            }
        });

        if (TextUtils.isEmpty(etPsw.getText().toString()) || !etPsw.isFocused()) {
            mIvDeletePsw.setVisibility(View.INVISIBLE);
        } else {
            mIvDeletePsw.setVisibility(View.VISIBLE);
        }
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
                // Each edit updates the strength bars and re-evaluates the next button, which
                // needs at least six password characters.
                refreshPasswordStrength(s);
                refreshNextBtnEnable();
            }
        });
        etPsw.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (v == etPsw && hasFocus && !TextUtils.isEmpty(etPsw.getText().toString())) {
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

    /**
     * The bars are hidden for an empty password; otherwise only the bar matching the strength is
     * coloured, so a strength equal to none of the three constants leaves all three grey.
     */
    private void refreshPasswordStrength(CharSequence s) {
        mVwPasswordStrength.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
        int passwordStrength = UcPasswordUtil.checkPasswordStrength(s.toString());
        mEdtPasswordLow.setBackgroundColor(passwordStrength == UcPasswordUtil.PASSWORD_LOW ? Color.RED : Color.GRAY);
        mEdtPasswordMiddle.setBackgroundColor(passwordStrength == UcPasswordUtil.PASSWORD_MIDDLE ? Color.YELLOW : Color.GRAY);
        mEdtPasswordStrong.setBackgroundColor(passwordStrength == UcPasswordUtil.PASSWORD_STRONG ? Color.GREEN : Color.GRAY);
    }

    /**
     * Registration runs on the io scheduler and its result is observed on the main thread; only
     * ResourceException is caught and turned into onError.
     */
    private void registerByEmailOnV11(final String email, final String password, final String emailCode) {
        mRegisterSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                Map<String, Object> data = new HashMap<>();
                // The extra data map is sent alongside the email, password and code on every
                // migrated registration.
                data.put("email_verification_mode", 0);
                try {
                    UCAuthenticationManager.getInstance().registerByEmail(email, password, emailCode, data);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissDialog();

                        // The interceptor parameter carries this activity as context and the email
                        // under the "account" key for the follow-up steps.
                        InterceptorParam interceptorParam = new InterceptorParam().with(new Bundle())
                                .withContext(UcEmailRegisterActivity.this).withString("account", email);
                        InterceptorCallback interceptorCallback = new InterceptorCallback() {
                            @Override
                            public void onContinue(InterceptorParam interceptorParam) {
                                // The callback's UI work is posted with runOnUiThread so it runs
                                // on the main thread whichever thread the interceptors call back
                                // on.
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
                                        if (exception instanceof InterceptorException) {
                                            GlobalToast.showToast(UcEmailRegisterActivity.this, exception.getMessage(), 0);
                                        } else {
                                            GlobalToast.showToast(UcEmailRegisterActivity.this, R.string.uc_component_reg_relogin, 0);
                                        }
                                        // An interrupted follow-up forces a logout and finishes
                                        // with result code 2, which differs from both RESULT_OK
                                        // and RESULT_CANCELED, so the caller can tell this case
                                        // apart.
                                        UCManager.getInstance().logoutForce();
                                        setResult(2);
                                        finish();
                                    }
                                });
                            }
                        };
                        // The migrated path adds mobile binding and user choice steps ahead of
                        // saving the login info and sending the analytics event, passed in this
                        // list order.
                        List<Interceptor> interceptors = new ArrayList<>();
                        interceptors.add(new BindMobileInterceptor());
                        interceptors.add(new ChooseUserInterceptor());
                        interceptors.add(new SaveLoginInfoInterceptor());
                        interceptors.add(new SendAnalyzeLoginEventInterceptor());
                        InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
                        interceptorService.doInterceptions(interceptorParam, interceptorCallback);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        int strId = R.string.uc_component_reg_fail;
                        if (throwable instanceof ResourceException) {
                            // Server errors are mapped to a message id, with the generic
                            // registration failure as the fallback for unknown codes and for
                            // non-resource errors.
                            strId = UcErrorCodeUtil.getMessageId((ResourceException) throwable, R.string.uc_component_reg_fail);
                        }
                        GlobalToast.showToast(UcEmailRegisterActivity.this, strId, 0);
                    }
                });
    }

    private void registerByEmailOnV093(final String email, final String password) {
        // Any earlier task is cancelled so at most one non-migrated registration reports back to
        // the screen.
        if (mAsyncTask != null) {
            mAsyncTask.cancel(true);
        }

        mAsyncTask = new AsyncTask<Void, Void, Object>() {
            @Override
            protected Object doInBackground(Void... params) {
                Object result = null;
                try {
                    // A session is fetched first and its id and key are sent with the
                    // registration, along with the org extras built from config.
                    SessionResult sessionRes = UCManager.getInstance().getSession(0);
                    Map<String, String> registerExtraMap = UcComponentUtils.getRegisterExtraMap(mVOrg, mOrg, mOrgNodeId);
                    UCManager.getInstance().registerUserByEmail(
                            email,
                            password,
                            registerExtraMap,
                            sessionRes.getSessionId(),
                            sessionRes.getSessionKey());
                } catch (ResourceException e) {
                    Logger.w(TAG, "registerUserByEmail:" + e.getMessage());
                    // Returns null on success and the caught exception on failure, so
                    // onPostExecute tells the two apart by null alone.
                    result = e;
                }

                return result;
            }

            @Override
            protected void onPostExecute(Object result) {
                super.onPostExecute(result);
                int stringId = R.string.uc_component_reg_fail;
                if (result != null) {
                    if (result instanceof ResourceException) {
                        ResourceException resourceException = (ResourceException) result;
                        stringId = UcErrorCodeUtil.getMessageId(resourceException, stringId);
                    }
                } else {
                    // On success the "registered" toast is shown as the two follow-up interceptors
                    // start, not after they finish.
                    stringId = R.string.uc_component_reg_ok;
                    InterceptorParam interceptorParam = new InterceptorParam().with(new Bundle())
                            .withContext(UcEmailRegisterActivity.this).withString("account", email);
                    InterceptorCallback interceptorCallback = new InterceptorCallback() {
                        @Override
                        public void onContinue(InterceptorParam interceptorParam) {
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onInterrupt(Throwable exception) {
                            // Unlike the migrated path, an interrupted follow-up here just
                            // finishes with RESULT_CANCELED and neither logs out nor shows a
                            // message.
                            setResult(RESULT_CANCELED);
                            finish();
                        }
                    };
                    List<Interceptor> interceptors = new ArrayList<>();
                    interceptors.add(new SaveLoginInfoInterceptor());
                    interceptors.add(new SendAnalyzeLoginEventInterceptor());
                    InterceptorService interceptorService = new InterceptorServiceImpl(interceptors);
                    interceptorService.doInterceptions(interceptorParam, interceptorCallback);
                }
                GlobalToast.showToast(UcEmailRegisterActivity.this, stringId, 0);
                dismissDialog();
            }
        };
        // Runs on the shared network executor rather than AsyncTask's default serial executor.
        mAsyncTask.executeOnExecutor(ExecutorsHelper.instance().getNetworkExecutor());
    }

    private void getEmailCode() {
        showDialog();
        // Email and image code are read on the main thread before subscribing and captured as
        // finals for the background call.
        final String email = mEdtEmail.getText().toString().trim();
        final String identifyCode = mInputIdentifyCodeView.getCode();
        mSendEmailCodeSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    UCAuthenticationManager.getInstance().sendEmailCode(email, 0, identifyCode);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    Logger.w(TAG, e.getMessage());
                    subscriber.onError(e);
                }
            }
        }).
                subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissDialog();
                        // Restarts the resend countdown on the code view only after the server has
                        // accepted the request.
                        mInputCodeView.resetTimer();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        int strId = R.string.uc_component_send_email_fail;
                        if (throwable instanceof ResourceException) {
                            ResourceException resourceException = (ResourceException) throwable;
                            ExtraErrorInfo extraErrorInfo = resourceException.getExtraErrorInfo();
                            if (extraErrorInfo != null) {
                                String code = extraErrorInfo.getCode();
                                // Either of these error codes reveals the image-code row and loads
                                // a fresh image; after that, doResend refuses to send until an
                                // image code is entered.
                                if ("UC/IDENTIFY_CODE_REQUIRED".equals(code) || "UC/INVALID_IDENTIFY_CODE".equals(code)) {
                                    showIdentifyView();
                                }
                            }

                            // The mapped error message is still shown whether or not the
                            // image-code row was revealed.
                            strId = UcErrorCodeUtil.getMessageId(resourceException, R.string.uc_component_send_email_fail);
                        }
                        GlobalToast.showToast(UcEmailRegisterActivity.this, strId, 0);
                    }
                });
    }

    private void showIdentifyView() {
        mIdentifyCodeLayout.setVisibility(View.VISIBLE);
        // Refreshing loads a new image, so a code the server rejected as invalid is replaced
        // rather than retyped.
        mInputIdentifyCodeView.refresh();
    }

    private void refreshNextBtnEnable() {
        // Watchers can fire during setup or after onDestroy has nulled mBtnNext, so missing views
        // simply leave the button as it is.
        if (mBtnNext == null || mEdtEmail == null || etPsw == null) {
            return;
        }

        boolean emailCodeInvalid = false;
        if (mIsMigrated) {
            String emailCode = mInputCodeView.getMsgCode();
            emailCodeInvalid = TextUtils.isEmpty(emailCode);
        }
        mBtnNext.setEnabled(!emailCodeInvalid && UcComponentUtils.isValidEmail(mEdtEmail.getText().toString().trim()) && etPsw.getText().toString().length() >= 6);

    }

    /**
     * Holds the current non-migrated registration so a new submit or onDestroy can cancel it.
     */
    private AsyncTask mAsyncTask = null;
}
