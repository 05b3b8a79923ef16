/*
 * Lets a user enter a mobile number and an SMS code, then either logs in by SMS or registers with
 * a password depending on whether the number already has an account, and finally binds a
 * third-party account described by the "ThirdBundle" intent extra. Requesting a code first looks
 * up the account for region code plus number, stores SMSLOGIN or REGISTER in mSmsType, shows or
 * hides the password field, and then sends the SMS. Pressing Next runs the login or registration
 * and then the bind call off the main thread, and on success closes with RESULT_OK. Text watchers
 * keep flags that refreshNextBtnEnable combines into the Next button's enabled state, and
 * onDestroy unsubscribes both pending Rx chains.
 */
package com.nd.sdp.uc.ui.activity;

import android.content.Intent;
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
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.ui.view.InputMobileView;
import com.nd.sdp.uc.ui.view.InputMsgCodeView;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.commons.util.language.CollectionUtils;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.LogHandler;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.UCAuthenticationManager;
import com.nd.uc.authentication.model.AccountPublicInfos;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * Reports its outcome through setPageResult from UcResultActivity before finishing.
 */
public class UcLoginOrRegisterByMobileActivity extends UcResultActivity {

    /**
     * Passed to startActivityForResult for the region chooser and matched again in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_CHOOSE_REGION = 2;
    private static final String TAG = "UcUpdateMobileActivity";
    /**
     * Toggled by the eye icon; false keeps the password masked.
     */
    private boolean mIsShowPassword = false;
    /**
     * Read from the login page config key "show_password_switch" with default false; decides
     * whether the eye icon is visible at all.
     */
    private boolean mShowPasswordSwitch = false;
    /**
     * Set by mMsgCodeWatch once the code field holds at least 4 characters.
     */
    private boolean mHasMsgCode = false;
    private boolean mHasMobile = false;
    private boolean mNeedPassword = false;
    /**
     * Set when the raw password text has 6 or more characters, whitespace included.
     */
    private boolean mIsPasswordValid = false;

    private ImageView mIvDeletePsw;
    private ImageView mIvShowPassword;
    private EditText mEdtPassword;
    private InputMobileView mInputMobile;
    private InputMsgCodeView mInputMsgCode;
    private Button mBtnNext;
    private TextView mTvTip;
    private View mVwPassword;
    private View mIdentifyCodeLayout;
    private InputIdentifyCodeView mEdtIdentifyCode;

    private String mOrg;

    private InputMethodManager mInputMethodManager;

    /**
     * Stays null until the account lookup in sendMsgCode emits. Until then Next stays disabled,
     * and bingMobile uses it to choose registration or SMS login.
     */
    private SMSOpType mSmsType;

    /**
     * Kept so onDestroy can unsubscribe a send still in flight.
     */
    private Subscription mSendMsgCodeSubscription;

    private Subscription mBindSubscription;

    /**
     * Holds the third-party account values that getBindThirdAccountObservable reads by key.
     */
    private Bundle mThirdBundle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate; it only reads configuration and touches no views.
        findComponents();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_login_or_register_by_mobile);
        setTitle(R.string.uc_component_mobile_phone);
        // Must follow setContentView, because every findViewById here needs the inflated layout.
        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
        // Read last; the bundle is only needed once Next is pressed.
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        mThirdBundle = getIntent().getBundleExtra("ThirdBundle");
    }

    private void findComponents() {
        mOrg = UcComponentUtils.getPropertyOrgName();
        mShowPasswordSwitch = UcComponentUtils.getLoginPageConfig().getPropertyBool("show_password_switch", false);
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
        // The captcha view gets its app id up front so a later refresh can load a code.
        mEdtIdentifyCode.setAppId(UcComponentUtils.getCaptchaAppId());
        mEdtIdentifyCode.hideLeftIcon();
        mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
        // Applies the initial masked state and the matching icon selection.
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

                // The clear icon shows only while there is text to clear.
                if (TextUtils.isEmpty(s)) {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
                else {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The flag uses the untrimmed length; the Next click separately validates the
                // trimmed text with UcPasswordUtil.
                mIsPasswordValid = s.toString().length() >= 6;
                refreshNextBtnEnable();
            }
        });
        mEdtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // On focus loss, or when the field is empty, the clear icon is hidden; it appears
                // only for a focused, non-empty field.
                if (view == mEdtPassword && b && !TextUtils.isEmpty(mEdtPassword.getText().toString())) {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                }
                else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
            }
        });
        mIvDeletePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing fires the watcher above, which resets mIsPasswordValid and refreshes
                // Next.
                mEdtPassword.setText("");
            }
        });
        mIvDeletePsw.setVisibility(View.INVISIBLE);
    }

    /**
     * Switches between plain and masked password text.
     */
    private void setShowPassword(boolean isShowPassword) {
        mIvShowPassword.setSelected(isShowPassword);

        // The selection is captured before the transformation changes and restored after, so the
        // cursor stays where the user left it.
        int start = mEdtPassword.getSelectionStart();
        int end = mEdtPassword.getSelectionEnd();

        // A null transformation shows plain text; a new PasswordTransformationMethod masks it.
        mEdtPassword.setTransformationMethod(isShowPassword ? null : new PasswordTransformationMethod());
        mEdtPassword.setSelection(start, end);
    }

    protected void initEvent() {

        mInputMobile.setTextWatcher(mMobileWatch);
        // Starts with the default region; the chooser can replace it later.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), RegionCodeUtil.getDefaultRegionDisplayName());
        mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chosen region comes back through onActivityResult.
                Intent intent = new Intent(UcLoginOrRegisterByMobileActivity.this, UcChooseRegionCodeActivity.class);
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
            }
        });
        mInputMsgCode.setTextWatcher(mMsgCodeWatch);
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                // Without a network nothing is sent and a network error toast is shown.
                if (!UcComponentUtils.JudgeNetWorkStatus(UcLoginOrRegisterByMobileActivity.this)) {
                    GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    return;
                }
                else if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                    GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
                }
                else if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                    GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
                }
                else {
                    // Reached only with a network and a non-empty mobile number.
                    sendMsgCode();
                }
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard first, so the toast or progress dialog is not covered.
                if (mInputMethodManager != null && UcLoginOrRegisterByMobileActivity.this.getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(UcLoginOrRegisterByMobileActivity.this.getCurrentFocus().getWindowToken(), 0);
                }
                // The password field is visible only after the lookup chose REGISTER, so SMS login
                // skips this check. checkPassword returns a positive string resource id on
                // failure, and that id is shown as the toast.
                if (mVwPassword.getVisibility() == View.VISIBLE) {
                    String password = mEdtPassword.getText().toString().trim();
                    int msgResId = UcPasswordUtil.checkPassword(password);
                    if (msgResId > 0) {
                        GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, msgResId, Toast.LENGTH_SHORT);
                        return;
                    }
                }
                if (!UcComponentUtils.JudgeNetWorkStatus(UcLoginOrRegisterByMobileActivity.this)) {
                    GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                    return;
                }
                // Network is checked again here because time may have passed since the code was
                // sent.
                bingMobile();
            }
        });
    }

    private void bingMobile() {
        // The progress dialog is dismissed in both the success and the error branch below.
        showDialog();
        // mSmsType is emitted once. Registration or SMS login runs first, and the bind call is
        // chained only after that step emits. subscribeOn(io) keeps the blocking registration call
        // off the main thread, and the result is switched back to the main thread for the UI.
        mBindSubscription = Observable
                .just(mSmsType)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<SMSOpType, Observable<?>>() {
                    @Override
                    public Observable<?> call(SMSOpType type) {
                        // REGISTER creates the account with the password; SMSLOGIN logs in with
                        // the code alone.
                        if (type == SMSOpType.REGISTER) {
                            return getRegisterObservable();
                        }
                        else if (type == SMSOpType.SMSLOGIN) {
                            return getSmsLoginObservable();
                        }
                        return null;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Func1<Object, Observable<?>>() {
                    @Override
                    public Observable<?> call(Object o) {
                        // The value from the previous step is ignored; only its arrival triggers
                        // the bind.
                        return getBindThirdAccountObservable();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissDialog();
                        GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, R.string.uc_component_third_account_bind_success, Toast.LENGTH_SHORT);
                        // The result is set before finish so the caller receives RESULT_OK.
                        setPageResult(RESULT_OK, null);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        // Defaults to the bind failure text. For a ResourceException,
                        // UcErrorCodeUtil may map it to a more specific message id, falling back
                        // to this default.
                        int message = R.string.uc_component_third_account_bind_failure;
                        if (throwable instanceof ResourceException) {
                            ResourceException resourceException = (ResourceException) throwable;
                            message = UcErrorCodeUtil.getMessageId(resourceException, message);
                        }
                        GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, message, Toast.LENGTH_SHORT);
                    }
                });
    }

    private Observable getBindThirdAccountObservable() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The five values are read from the bundle by these keys and passed through to the
                // bind call unchanged.
                String extraInfo = mThirdBundle.getString("extra_info");
                String openId = mThirdBundle.getString("open_id");
                String appId = mThirdBundle.getString("app_id");
                String sourcePlat = mThirdBundle.getString("source_plat");
                String thirdAccessToken = mThirdBundle.getString("third_access_token");

                // The bind call reports through a callback, which this Observable turns into
                // onNext/onCompleted or onError.
                UCManager.getInstance().bindThirdPlatformToUc(extraInfo, openId, appId, sourcePlat, thirdAccessToken, new LoginCallback() {
                    @Override
                    public void onSuccess(CurrentUser user) {
                        // Emits null; the subscriber only needs the signal, not a value.
                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onCanceled() {
                        subscriber.onError(null);
                    }

                    @Override
                    public void onFailed(AccountException e) {
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

    private Observable getSmsLoginObservable() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // The SMS login uses the number without the region code, plus the typed code; the
                // third argument is an empty string.
                UCManager.getInstance().smsLogin(mInputMobile.getMobilePhone(), mInputMsgCode.getMsgCode(), "", new LoginCallback() {
                    @Override
                    public void onSuccess(CurrentUser user) {
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onCanceled() {
                        // A cancellation becomes a plain RuntimeException, so the bind error
                        // handler shows its default failure message.
                        subscriber.onError(new RuntimeException());
                    }

                    @Override
                    public void onFailed(AccountException e) {
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

    private Observable getRegisterObservable() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // This call blocks and throws AccountException, so it runs inline on the io
                    // thread chosen by subscribeOn. The region code is passed separately from the
                    // number, and the unused fields are given as empty strings or 0.
                    UCManager.getInstance().registerUserByMobile(mInputMobile.getMobilePhone(), mEdtPassword.getText().toString(),
                            mInputMsgCode.getMsgCode(), "", "", "", "", 0, mInputMobile.getRegionCode(), "", "");
                    subscriber.onNext(null);
                } catch (AccountException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Hides the keyboard and unsubscribes both chains so late results do not update a
        // destroyed activity. Any exception is only printed, so super.onDestroy still runs.
        try {
            if (mInputMethodManager != null && UcLoginOrRegisterByMobileActivity.this.getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(UcLoginOrRegisterByMobileActivity.this.getCurrentFocus().getWindowToken(), 0);
            }
            if (mSendMsgCodeSubscription != null) {
                mSendMsgCodeSubscription.unsubscribe();
                mSendMsgCodeSubscription = null;
            }
            if (mBindSubscription != null) {
                mBindSubscription.unsubscribe();
                mBindSubscription = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the region chooser that carries data is handled.
        if (requestCode == REQUEST_CODE_CHOOSE_REGION && resultCode == RESULT_OK && data != null) {
            // A missing code reads as 0 and fails the > 0 check below, as does an empty display
            // name, so the current region stays.
            int regionCode = data.getIntExtra("RegionCode", 0);
            String regionDisplayName = data.getStringExtra("RegionDisplayName");
            if (regionCode > 0 && !TextUtils.isEmpty(regionDisplayName)) {
                mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(regionCode), regionDisplayName);
                // Changing the region does not fire the mobile text watcher, so validity is
                // recomputed here by hand.
                mHasMobile = mInputMobile.isMobileValid();
                refreshNextBtnEnable();
            }
        }
    }

    private TextWatcher mMsgCodeWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // For example, "123" leaves the flag false and "1234" sets it.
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
            // Validity is decided by InputMobileView itself, not by a length check here.
            mHasMobile = mInputMobile.isMobileValid();
            refreshNextBtnEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    private void refreshNextBtnEnable() {
        // The null check covers calls made before initComponent has found the button.
        if (mBtnNext != null) {
            // Next needs a sent code, a code and a valid mobile number. A password is required
            // only while mNeedPassword is set.
            mBtnNext.setEnabled(mSmsType != null && mHasMsgCode && mHasMobile && (!mNeedPassword || mIsPasswordValid));
        }
    }

    private void sendMsgCode() {
        // The region code string and the number are joined into one login credential and looked up
        // on an io thread to decide between login and registration.
        mSendMsgCodeSubscription = Observable.create(new Observable.OnSubscribe<SMSOpType>() {
            @Override
            public void call(final Subscriber<? super SMSOpType> subscriber) {
                List<String> loginCredentials = new ArrayList<String>();
                String mobile = mInputMobile.getRegionCode() + mInputMobile.getMobilePhone();
                loginCredentials.add(mobile);
                try {
                    List<AccountPublicInfos.AccountPublicInfo> infos = UCAuthenticationManager.getInstance().getAccountPublicInfosByLoginCredentials(loginCredentials);
                    // If the lookup returns no entries, nothing is emitted, so mSmsType stays
                    // unchanged and no SMS is sent.
                    if (!CollectionUtils.isEmpty(infos)) {
                        AccountPublicInfos.AccountPublicInfo accountPublicInfo = infos.get(0);
                        // Only an existing account leads to SMS login; a null first entry or one
                        // without an account leads to registration.
                        if (accountPublicInfo != null && accountPublicInfo.isHasAccount()) {
                            subscriber.onNext(SMSOpType.SMSLOGIN);
                        }
                        else {
                            subscriber.onNext(SMSOpType.REGISTER);
                        }
                    }
                } catch (ResourceException e) {
                    subscriber.onError(e);
                }
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<SMSOpType>() {
                    @Override
                    public void call(SMSOpType type) {
                        // Runs on the main thread before the send, so the Next gate and the
                        // password field reflect the chosen type even if sending then fails.
                        mSmsType = type;
                        refreshNextBtnEnable();
                        if (SMSOpType.REGISTER == type) {
                            mVwPassword.setVisibility(View.VISIBLE);
                        } else if (SMSOpType.SMSLOGIN == type) {
                            mVwPassword.setVisibility(View.GONE);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<SMSOpType, Observable<?>>() {
                    @Override
                    public Observable<?> call(SMSOpType type) {
                        return getSendMsgObservable(type);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // After a successful send, the code view's timer is reset and the tip
                        // shows the number the code went to.
                        mInputMsgCode.resetTimer();
                        if (null != mInputMsgCode) {
                        }
                        if (mTvTip != null) {
                            mTvTip.setText(UcComponentUtils.processTip(UcLoginOrRegisterByMobileActivity.this, getResources().getString(R.string.uc_component_sms_tip) + " " + mInputMobile.getMobilePhone(), mInputMobile.getMobilePhone().length()));
                            mTvTip.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Starts from the generic send failure message. An AccountException may
                        // first be mapped by UcErrorCodeUtil, and three specific server codes then
                        // override that mapping.
                        int message = R.string.uc_component_send_msg_fail;
                        if (throwable instanceof AccountException) {
                            AccountException e = (AccountException) throwable;
                            message = UcErrorCodeUtil.getMessageId(e, message);
                            ExtraErrorInfo errorInfo = e.getErrorInfo();
                            if (errorInfo != null) {
                                String code = errorInfo.getCode();
                                LogHandler.d(TAG, "sendSMSCodeToUser failed, code = " + code);
                                if (TextUtils.equals(code, "UC/REQUIRE_ARGUMENT")) {
                                    // 手机号码未填写
                                    message = R.string.uc_component_input_mobile;
                                }
                                else if (TextUtils.equals(code, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                                    // 手机号码填写错误
                                    message = R.string.uc_component_mobile_incorrect;
                                }
                                else if (TextUtils.equals(code, "UC/PHONE_HAS_REGISTER")) {
                                    // 手机号码已被使用
                                    message = R.string.uc_component_mobile_has_register;
                                }
                                // Checked separately from the chain above. When a captcha is
                                // required, the captcha layout is shown and refreshed, and the
                                // next send includes its code.
                                if ("UC/IDENTIFY_CODE_REQUIRED".equals(code)) {
                                    mIdentifyCodeLayout.setVisibility(View.VISIBLE);
                                    mEdtIdentifyCode.refresh();
                                }
                            }
                        }
                        GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, message, Toast.LENGTH_SHORT);
                    }
                });
    }

    private Observable getSendMsgObservable(final SMSOpType type) {
        // These values are read once, when flatMap builds the Observable, and captured as finals
        // for the send.
        final String mobilePhone = mInputMobile.getMobilePhone();
        final String countryCode = mInputMobile.getRegionCode();
        final String identifyCode = mEdtIdentifyCode.getCode();
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // The send blocks and throws AccountException on failure. The org name, the
                    // chosen SMS type and the captcha code are passed along, with empty strings
                    // for the other arguments.
                    UCManager.getInstance().sendSMSCodeToUser(mobilePhone, mOrg, type, countryCode, "", identifyCode, "");
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (AccountException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
