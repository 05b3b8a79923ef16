/*
 * Lets a user enter a mobile number and receive an SMS code, then register or log in with it, and
 * finally binds a third-party account whose details come from the launching intent. Sending a code
 * first looks the number up: an existing account selects SMS login, otherwise registration, which
 * also reveals the password field. The chosen type is kept in mSmsType, and Next stays disabled
 * until it is set and the code and number inputs pass their checks. Next runs registration or SMS
 * login, then the bind, off the main thread, and reports success with an OK result before
 * finishing. Both RxJava chains are cancelled in onDestroy.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.content.Context;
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
import com.nd.sdp.uc.adapter.ui.GlobalToast;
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
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.OtherParamsBuilder;
import com.nd.uc.account.bean.AccountPublicInfo;
import com.nd.uc.account.interfaces.ICurrentUser;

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
 * 绑定手机界面
 */
public class UcLoginOrRegisterByMobileActivity extends UcResultActivity {

    private static final String TAG = "UcUpdateMobileActivity";
    /**
     * RequestCode，选择国际区号
     */
    public static final int REQUEST_CODE_CHOOSE_REGION = 2;

    // 是否显示密码
    private boolean mIsShowPassword = false;

    // 是否在登录页面展示“显示密码”开关
    private boolean mShowPasswordSwitch = false;

    /**
     * Held so onDestroy can unsubscribe the send-code chain and its view callbacks do not run
     * after the screen is gone.
     */
    private Subscription mSendMsgCodeSubscription;
    /**
     * Held for the same reason as the send-code subscription, but for the
     * register-or-login-then-bind chain started by Next.
     */
    private Subscription mBindMobileSubscription;
    private String mOrg;
    private InputMsgCodeView mInputMsgCode;
    /**
     * Kept up to date by mMsgCodeWatch; one of the inputs to refreshNextBtnEnable.
     */
    private boolean mHasMsgCode = false;
    /**
     * Set from InputMobileView.isMobileValid on every text change and again after a region is
     * chosen.
     */
    private boolean mHasMobile = false;
    /**
     * Only ever read in refreshNextBtnEnable; while false, the password length has no effect on
     * the Next button.
     */
    private boolean mNeedPassword = false;
    /**
     * True once the password field holds at least 6 characters; it matters only when mNeedPassword
     * is true.
     */
    private boolean mIsPasswordValid = false;
    private InputMobileView mInputMobile;
    private InputMethodManager mInputMethodManager;
    private TextView mTvTip;
    private Button mBtnNext;
    /**
     * Bundle passed as the "ThirdBundle" extra; getBindThirdAccountObservable reads the
     * third-party account keys from it.
     */
    private Bundle mThirdBundle;
    /**
     * Null until the account lookup in sendMsgCode finishes. It then picks registration or SMS
     * login in bingMobile and gates the Next button.
     */
    private SMSOpType mSmsType;
    private View mVwPassword;
    private EditText mEdtPassword;
    private ImageView mIvDeletePsw;
    private ImageView mIvShowPassword;
    /**
     * Captcha area; it is shown only when sending a code fails with UC/IDENTIFY_CODE_REQUIRED.
     */
    private View mIdentifyCodeLayout;
    private InputIdentifyCodeView mEdtIdentifyCode;

    /**
     * Marks the SMS code as present once it has at least 4 characters: "123" gives false, "1234"
     * gives true.
     */
    private TextWatcher mMsgCodeWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mHasMsgCode = s.length() >= 4;
            refreshNextBtnEnable();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Recomputes mobile validity on every keystroke so the Next button follows the number field.
     */
    private TextWatcher mMobileWatch = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mHasMobile = mInputMobile.isMobileValid();
            refreshNextBtnEnable();
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Reads only configuration and touches no views, so it can run before the layout exists.
        // It must run before initComponent, which uses mShowPasswordSwitch.
        findComponents();

        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_login_or_register_by_mobile);
        setTitle(R.string.uc_component_mobile_phone);

        initComponent();
        initEvent();
        UcComponentUtils.useDataAnalytics(this);
        // mThirdBundle is read only when Next completes login or registration, so loading it after
        // the listeners are set up is early enough.
        getDataFromIntent();
    }

    private void getDataFromIntent() {
        Intent intent = this.getIntent();
        this.mThirdBundle = intent.getBundleExtra("ThirdBundle");
    }

    private void findComponents() {
        // 获取配置
        mOrg = UcComponentUtils.getPropertyOrgName();
        // Off by default, so the show-password icon stays hidden unless the login page config sets
        // "show_password_switch".
        mShowPasswordSwitch = UcComponentUtils.getLoginPageConfig().getPropertyBool(
                "show_password_switch", false);
    }

    private void initComponent() {
        mInputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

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

        // Hides the toggle unless configured. setShowPassword(false) still applies the password
        // mask, so the field starts masked either way.
        mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
        setShowPassword(mIsShowPassword);
        mIvShowPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the flag and reapplies the masking and the icon's selected state.
                mIsShowPassword = !mIsShowPassword;
                setShowPassword(mIsShowPassword);
            }
        });

        mEdtPassword.setCompoundDrawables(null, null, null, null);
        mEdtPassword.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Shows the clear icon only while the field has text.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                } else {
                    mIvDeletePsw.setVisibility(View.VISIBLE);
                }
            }

            public void afterTextChanged(Editable s) {
                // Length check only (6 or more characters). Stricter password rules are applied by
                // UcPasswordUtil when Next is pressed.
                mIsPasswordValid = s.toString().length() >= 6;
                refreshNextBtnEnable();
            }
        });

        // The clear icon is visible only while the password field is focused and non-empty. Any
        // other focus change hides it.
        mEdtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (view == mEdtPassword && hasFocus) {
                    String psw = mEdtPassword.getText().toString();
                    if (!TextUtils.isEmpty(psw)) {
                        mIvDeletePsw.setVisibility(View.VISIBLE);
                    } else {
                        mIvDeletePsw.setVisibility(View.INVISIBLE);
                    }
                } else {
                    mIvDeletePsw.setVisibility(View.INVISIBLE);
                }
            }
        });

        mIvDeletePsw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text triggers the watcher above, which hides the icon and marks the
                // password invalid.
                mEdtPassword.setText("");
            }
        });

        mIvDeletePsw.setVisibility(View.INVISIBLE);
    }

    /**
     * Saves the selection before swapping the transformation so it can be restored. A cursor at
     * position 5 stays at 5 after toggling. A null transformation shows plain text.
     */
    private void setShowPassword(boolean isShowPassword) {
        mIvShowPassword.setSelected(isShowPassword);
        int start = mEdtPassword.getSelectionStart();
        int end = mEdtPassword.getSelectionEnd();
        mEdtPassword.setTransformationMethod(isShowPassword ? null : new PasswordTransformationMethod());
        // 修改setTransformationMethod会把selection置为0，需要重新设置可编辑的区域
        mEdtPassword.setSelection(start, end);
    }

    /**
     * 初始化事件
     */
    protected void initEvent() {
        mInputMobile.setTextWatcher(mMobileWatch);
        // Starts with the default region; the region picker can replace it through
        // onActivityResult.
        mInputMobile.setRegionCode(RegionCodeUtil.getRegionCodeStr(), RegionCodeUtil.getDefaultRegionDisplayName());
        mInputMobile.setRegionCodeOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //打开国际区号选择页面
                Intent intent = new Intent(UcLoginOrRegisterByMobileActivity.this, UcChooseRegionCodeActivity.class);
                // The picked region comes back in onActivityResult under
                // REQUEST_CODE_CHOOSE_REGION.
                startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
            }
        });
        mInputMsgCode.setTextWatcher(mMsgCodeWatch);
        mInputMsgCode.setResendListener(new InputMsgCodeView.IDoResendCodeListener() {
            @Override
            public void doResend() {
                // Checks connectivity first, then a non-empty number. Only when both pass does a
                // lookup and code send start.
                if (!UcComponentUtils.JudgeNetWorkStatus(UcLoginOrRegisterByMobileActivity.this)) {
                    GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                    GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
                } else if (TextUtils.isEmpty(mInputMobile.getMobilePhone())) {
                    GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
                } else {
                    // 发送短信验证码
                    sendMsgCode();
                }
            }
        });
        mBtnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard before validating, so any toast or progress dialog is not
                // covered by it.
                if (mInputMethodManager != null && getCurrentFocus() != null) {
                    mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                }

                // The password view is visible only after the lookup chose REGISTER. For SMS login
                // this check is skipped.
                if (mVwPassword.getVisibility() == View.VISIBLE) {
                    String psw = mEdtPassword.getText().toString().trim();
                    int messageId = UcPasswordUtil.checkPassword(psw);
                    // A positive id is a message to show, and the press stops there. Zero or less
                    // lets it continue to the network check.
                    if (messageId > 0) {
                        GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this,
                                messageId,
                                Toast.LENGTH_SHORT);
                        return;
                    }
                }

                if (!UcComponentUtils.JudgeNetWorkStatus(UcLoginOrRegisterByMobileActivity.this)) {
                    GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this,
                            R.string.uc_component_network_error,
                            Toast.LENGTH_SHORT);
                } else {
                    bingMobile();
                }
            }
        });
    }

    /**
     * Shows the progress dialog first; both the success and error handlers dismiss it.
     * Observable.just captures mSmsType as it is at the moment Next is pressed.
     */
    private void bingMobile() {
        showDialog();
        mBindMobileSubscription = Observable.just(mSmsType)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .flatMap(new Func1<SMSOpType, Observable<?>>() {
                    @Override
                    public Observable<?> call(SMSOpType smsOpType) {
                        // mSmsType cannot be null here, because refreshNextBtnEnable keeps Next
                        // disabled until the lookup has set it.
                        if (smsOpType == SMSOpType.REGISTER) {
                            return getRegisterObservable();
                        } else if (smsOpType == SMSOpType.SMSLOGIN) {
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
                        // Runs after the register or login stage emits. The bind therefore happens
                        // only after that stage has emitted.
                        return getBindThirdAccountObservable();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissDialog();
                        GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this,
                                R.string.uc_component_third_account_bind_success,
                                Toast.LENGTH_SHORT);
                        // Reports RESULT_OK to the caller before closing this screen.
                        setPageResult(RESULT_OK, null);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();

                        // Defaults to the generic bind-failure text. Only a ResourceException is
                        // mapped through UcErrorCodeUtil, which falls back to this default.
                        int messageId = R.string.uc_component_third_account_bind_failure;
                        if (throwable instanceof ResourceException) {
                            ResourceException resourceException = (ResourceException) throwable;
                            messageId = UcErrorCodeUtil.getMessageId(resourceException, messageId);
                        }
                        GlobalToast.showToast(UcLoginOrRegisterByMobileActivity.this,
                                messageId,
                                Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Reads the open id, app id, source platform and access token from mThirdBundle and binds them
     * to the logged-in person user. It runs synchronously, emitting null and then completing. If
     * there is no person user it fails with IllegalArgumentException, and a bind failure is passed
     * on as NdUcSdkException.
     */
    private Observable getBindThirdAccountObservable() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                String openId = mThirdBundle.getString("open_id");
                String appId = mThirdBundle.getString("app_id");
                String sourcePlat = mThirdBundle.getString("source_plat");
                String thirdAccessToken = mThirdBundle.getString("third_access_token");
                ICurrentUser currentUser = NdUc.getIAuthenticationManager().getPersonUser();
                if (null == currentUser) {
                    subscriber.onError(new IllegalArgumentException("personuser is null"));
                    return;
                }
                try {
                    currentUser.bindThirdAccount(openId, appId, sourcePlat, thirdAccessToken);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Wraps the callback-style SMS login in an Observable. Success emits null, which lets the bind
     * step start. Cancellation becomes an IllegalStateException and a failure passes the
     * AccountException through.
     */
    private Observable getSmsLoginObservable() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(final Subscriber<? super Object> subscriber) {
                // Passes the bare phone number and the typed SMS code, with an empty string as the
                // third argument.
                UCManager.getInstance().smsLogin(mInputMobile.getMobilePhone(), mInputMsgCode.getMsgCode(), "", new LoginCallback() {
                    @Override
                    public void onSuccess(CurrentUser currentUser) {
                        subscriber.onNext(null);
                    }

                    @Override
                    public void onCanceled() {
                        subscriber.onError(new IllegalStateException("sms login canceled"));
                    }

                    @Override
                    public void onFailed(AccountException e) {
                        subscriber.onError(e);
                    }
                });
            }
        });
    }

    /**
     * Registers synchronously with the phone number, the password text, the SMS code and the
     * selected region code. The remaining arguments are empty strings and 0. A successful call
     * emits null so the bind step runs; an AccountException goes to onError.
     */
    private Observable getRegisterObservable() {
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    UCManager.getInstance()
                            .registerUserByMobile(
                                    mInputMobile.getMobilePhone(),
                                    mEdtPassword.getText().toString(),
                                    mInputMsgCode.getMsgCode(),
                                    "",
                                    "",
                                    "",
                                    "",
                                    0,
                                    mInputMobile.getRegionCode(),
                                    "",
                                    "");
                    subscriber.onNext(null);
                } catch (AccountException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Unsubscribing both chains keeps their callbacks from touching views or finishing an activity
     * that is already destroyed. The try block makes sure super.onDestroy runs even if the cleanup
     * throws.
     */
    @Override
    protected void onDestroy() {
        try {
            if (mInputMethodManager != null && getCurrentFocus() != null) {
                mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
            }

            if (mSendMsgCodeSubscription != null) {
                mSendMsgCodeSubscription.unsubscribe();
                mSendMsgCodeSubscription = null;
            }
            if (mBindMobileSubscription != null) {
                mBindMobileSubscription.unsubscribe();
                mBindMobileSubscription = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing "RegionCode" extra reads as 0 and is rejected. A region is applied only when
        // its code is positive and its display name is non-empty.
        if (requestCode == REQUEST_CODE_CHOOSE_REGION && resultCode == RESULT_OK && data != null) {
            int selectedRegionCode = data.getIntExtra("RegionCode", 0);
            String selectedRegionDisplayName = data.getStringExtra("RegionDisplayName");
            if (selectedRegionCode > 0 && !TextUtils.isEmpty(selectedRegionDisplayName)) {
                mInputMobile.setRegionCode(
                        RegionCodeUtil.getRegionCodeStr(selectedRegionCode),
                        selectedRegionDisplayName
                );
                // Re-evaluated here directly, since choosing a region is not a keystroke that
                // mMobileWatch would see.
                mHasMobile = mInputMobile.isMobileValid();
                refreshNextBtnEnable();
            }
        }
    }

    /**
     * The null check covers calls made before initComponent has found the button. For example,
     * mSmsType SMSLOGIN with code "1234" and a valid mobile enables Next, because mNeedPassword is
     * false.
     */
    private void refreshNextBtnEnable() {
        if (mBtnNext != null) {
            // The password rule applies only when mNeedPassword is set. Otherwise a sent code, a
            // code and a valid mobile are enough.
            mBtnNext.setEnabled(mSmsType != null && mHasMsgCode && mHasMobile && (mNeedPassword ? mIsPasswordValid : true));
        }
    }

    /**
     * 发送短信验证码
     */
    private void sendMsgCode() {
        // Looks up the region code joined directly to the phone number. If the first result has an
        // account, SMSLOGIN is emitted, otherwise REGISTER (a null first entry also gives
        // REGISTER). An empty result emits nothing, so no code is sent and no toast appears.
        mSendMsgCodeSubscription = Observable.create(new Observable.OnSubscribe<SMSOpType>() {
            @Override
            public void call(Subscriber<? super SMSOpType> subscriber) {
                List<String> loginNameList = new ArrayList<>();
                loginNameList.add(mInputMobile.getRegionCode() + mInputMobile.getMobilePhone());
                try {
                    List<AccountPublicInfo> loginNameInfoList = NdUc.getIAccountManager()
                            .getAccountPublicInfosByLoginCredentials(loginNameList);
                    if (!CollectionUtils.isEmpty(loginNameInfoList)) {
                        AccountPublicInfo loginNameInfo = loginNameInfoList.get(0);
                        if (loginNameInfo != null && loginNameInfo.isHasAccount()) {
                            subscriber.onNext(SMSOpType.SMSLOGIN);
                        } else {
                            subscriber.onNext(SMSOpType.REGISTER);
                        }
                    }
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        })
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new Action1<SMSOpType>() {
                    @Override
                    public void call(SMSOpType smsOpType) {
                        // This is the only place mSmsType is set, and it is what lets
                        // refreshNextBtnEnable pass its first condition. Showing the password view
                        // for REGISTER also turns on the password check when Next is pressed.
                        mSmsType = smsOpType;
                        refreshNextBtnEnable();
                        if (SMSOpType.REGISTER == smsOpType) {
                            mVwPassword.setVisibility(View.VISIBLE);
                        } else if (SMSOpType.SMSLOGIN == smsOpType) {
                            mVwPassword.setVisibility(View.GONE);
                        }
                    }
                })
                .observeOn(Schedulers.io())
                .flatMap(new Func1<SMSOpType, Observable<?>>() {
                    @Override
                    public Observable<?> call(SMSOpType smsOpType) {
                        return getSendMsgObservable(smsOpType);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        // 开始重新读秒
                        mInputMsgCode.resetTimer();
                        if (mInputMsgCode != null) {
                        }
                        if (mTvTip != null) {
                            // Builds the tip from the SMS tip string, a space and the phone
                            // number, passing the number's length to processTip.
                            mTvTip.setText(UcComponentUtils.processTip(
                                    UcLoginOrRegisterByMobileActivity.this,
                                    getResources().getString(R.string.uc_component_sms_tip) + " " + mInputMobile.getMobilePhone(),
                                    mInputMobile.getMobilePhone().length())
                            );
                            mTvTip.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Starts from the generic send-failure text and lets UcErrorCodeUtil map
                        // the SDK error code. Three specific codes then override that mapping.
                        int messageId = R.string.uc_component_send_msg_fail;
                        if (throwable instanceof NdUcSdkException) {
                            NdUcSdkException ucSdkException = (NdUcSdkException) throwable;
                            String errorCode = ucSdkException.getErrorCode();
                            messageId = UcErrorCodeUtil.getMessageId(errorCode, messageId);
                            if (TextUtils.equals(errorCode, "UC/REQUIRE_ARGUMENT")) {
                                messageId = R.string.uc_component_input_mobile;
                            } else if (TextUtils.equals(errorCode, "UC/PHONE_NUMBER_FORMAT_INVALID")) {
                                messageId = R.string.uc_component_mobile_incorrect;
                            } else if (TextUtils.equals(errorCode, "UC/PHONE_HAS_REGISTER")) {
                                messageId = R.string.uc_component_mobile_has_register;
                            } else if (TextUtils.equals(errorCode, "UC/IDENTIFY_CODE_REQUIRED")) {
                                // 需要输入验证码
                                mEdtIdentifyCode.refresh();
                                mIdentifyCodeLayout.setVisibility(View.VISIBLE);
                            }
                        }
                        GlobalToast.showToast(
                                UcLoginOrRegisterByMobileActivity.this,
                                messageId,
                                Toast.LENGTH_SHORT
                        );
                    }
                });
    }

    /**
     * Reads the phone number, region code and captcha when the flatMap step calls it, and captures
     * them as finals for the send. The send is synchronous: it emits null and then completes, and
     * that null is what triggers the timer reset and tip in sendMsgCode.
     */
    private Observable getSendMsgObservable(final SMSOpType smsOpType) {
        final String mobile = mInputMobile.getMobilePhone();
        final String countryCode = mInputMobile.getRegionCode();
        final String code = mEdtIdentifyCode.getCode();
        return Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Sends the operation id of the looked-up type, so an existing account gets a
                    // login code and a new number gets a registration code. The country code goes
                    // in the extra parameters.
                    NdUc.getISessionManager()
                            .sendSmsCode(
                                    smsOpType.id,
                                    mobile,
                                    code,
                                    OtherParamsBuilder.create()
                                            .withCountryCode(countryCode)
                                            .build()
                            );
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
