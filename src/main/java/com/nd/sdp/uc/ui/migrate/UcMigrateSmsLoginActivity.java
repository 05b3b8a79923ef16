/*
 * Lets a user sign in with a phone number and an SMS code during account migration. Text watchers
 * on the two inputs enable the get-code and next buttons. The get-code button sends an SMS; a
 * missing or expired session is fetched and the send retried, and success starts a 60-second
 * cooldown. When the server asks for a picture captcha, a dialog collects it, checks it, and calls
 * getMsgCode again with the captcha ticket and answer. Next calls smsLogin, opens the avatar step
 * and finishes. The session, captcha fields and retry counter are shared across these callbacks,
 * and all subscriptions and the timer are released in onDestroy.
 */
package com.nd.sdp.uc.ui.migrate;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.PageManager;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.activity.UcBaseActivity;
import com.nd.sdp.uc.ui.activity.UcChooseRegionCodeActivity;
import com.nd.sdp.uc.utils.RegionCodeUtil;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.LoginCallback;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.SMSOpType;
import com.nd.smartcan.accountclient.model.Captcha;
import com.nd.smartcan.accountclient.model.SessionResult;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ResourceException;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageLoadingListener;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 迁移短信验证登录页面
 */
public class UcMigrateSmsLoginActivity extends UcBaseActivity implements View.OnClickListener {
    private static final String TAG = UcMigrateSmsLoginActivity.class.getSimpleName();
    private static final int REQUEST_CODE_CHOOSE_REGION = 1;
    /**
     * Upper bound for retryTime: with 5, the send is retried at most five times after a session
     * failure, so it is tried six times in all.
     */
    private static final int MAX_RETRY_TIME = 5;

    private TextView mTvRegionCode;
    private EditText mEtInputMobile;
    private View mIvClear;
    private EditText mEtInputCode;
    private Button mBtnGetCode;
    private Button mBtnNext;

    private String mRegionCode;
    private String mOrg;
    private CountDownTimer mCountDownTimer;
    /**
     * True while the countdown runs; the mobile watcher checks it so typing cannot re-enable the
     * get-code button mid-cooldown.
     */
    private boolean mCooldown;

    /**
     * Null until getSession succeeds; the first send always fails on it and triggers a session
     * fetch, which assigns this field.
     */
    private SessionResult mSessionResult;
    private AlertDialog identifyDialog;
    private EditText etIdentifyCode;
    private ImageView ivIdentifyCode;

    private Subscription mRefreshIdentifyCodeSubscription;
    private Subscription mCheckCaptchaSubscription;
    private Subscription mSendMsgCodeSubscription;

    /**
     * Last captcha fetched for the dialog; its ticket id is copied into mTId when the user
     * confirms an answer.
     */
    private Captcha mCaptcha;
    private String mTId;
    /**
     * Null on the first send, then set from the captcha dialog; cleared to empty when the server
     * rejects or requires a captcha.
     */
    private String mIdentifyCode;
    /**
     * Reset to MAX_RETRY_TIME on every getMsgCode call and decremented once per error in the retry
     * chain.
     */
    private int retryTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_migrate_sms_login);
        // Data comes first so mOrg and mRegionCode are ready before any click can reach getMsgCode
        // or login.
        initData();
        initViews();
    }

    private void initData() {
        mOrg = UcComponentUtils.getPropertyOrgName();
        mRegionCode = RegionCodeUtil.getRegionCodeStr();
    }

    private void initViews() {
        mTvRegionCode = (TextView) findViewById(R.id.tv_region_code);
        mTvRegionCode.setText(formatRegionCode(RegionCodeUtil.getRegionCode()));
        mTvRegionCode.setOnClickListener(this);

        mEtInputMobile = (EditText) findViewById(R.id.et_input_mobile);
        mEtInputMobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both watchers read views assigned further down in initViews; this is safe
                // because they only fire on later text changes.
                if (s.length() == 0) {
                    mIvClear.setVisibility(View.GONE);

                    mBtnGetCode.setEnabled(false);
                    mBtnNext.setEnabled(false);
                } else {
                    mIvClear.setVisibility(View.VISIBLE);

                    if (!mCooldown) {
                        mBtnGetCode.setEnabled(true);
                    }

                    // Next is enabled only when both fields are non-empty, so each watcher checks
                    // the other field before enabling it.
                    String code = mEtInputCode.getText().toString().trim();
                    if (!TextUtils.isEmpty(code)) {
                        mBtnNext.setEnabled(true);
                    }
                }
            }
        });

        mEtInputCode = (EditText) findViewById(R.id.et_input_code);
        mEtInputCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    mBtnNext.setEnabled(false);
                } else {
                    String mobile = mEtInputMobile.getText().toString().trim();
                    if (!TextUtils.isEmpty(mobile)) {
                        mBtnNext.setEnabled(true);
                    }
                }
            }
        });

        mBtnGetCode = (Button) findViewById(R.id.btn_get_code);
        mBtnGetCode.setOnClickListener(this);

        mBtnNext = (Button) findViewById(R.id.btn_next);
        mBtnNext.setOnClickListener(this);

        mIvClear = findViewById(R.id.iv_clear);
        mIvClear.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_region_code) {
            chooseRegionCode();
        } else if (id == R.id.iv_clear) {
            // Clearing the text also fires the mobile watcher, which hides the icon and disables
            // both buttons.
            mEtInputMobile.setText("");
            mIvClear.setVisibility(View.GONE);
        } else if (id == R.id.btn_get_code) {
            getMsgCode();
        } else if (id == R.id.btn_next) {
            login();
        }
    }

    private void login() {
        // Without a network the login stops here with a toast, and no progress dialog is shown.
        if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
            GlobalToast.showToast(this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
            return;
        }

        showDialog();

        final String mobile = mEtInputMobile.getText().toString();
        // The mobile and code are sent as typed, untrimmed; the watchers only trim to decide
        // whether the buttons are enabled.
        UCManager.getInstance().smsLogin(mobile, mEtInputCode.getText().toString(), mOrg, new LoginCallback() {
            @Override
            public void onSuccess(CurrentUser currentUser) {
                dismissDialog();

                Intent intent = new Intent();
                intent.setClass(UcMigrateSmsLoginActivity.this, UcMigrateAvatarActivity.class);
                startActivity(intent);
                // Finishing removes this screen from the back stack once the avatar step starts.
                finish();
            }

            @Override
            public void onCanceled() {
                dismissDialog();
            }

            @Override
            public void onFailed(AccountException e) {
                dismissDialog();

                // A null exception or one with no error info only dismisses the dialog and shows
                // no message.
                if (e != null && e.getErrorInfo() != null) {
                    String code = e.getErrorInfo().getCode();
                    if ("UC/ACCOUNT_NOT_EXIST".equals(code)) {
                        GlobalToast.showToast(UcMigrateSmsLoginActivity.this, R.string.uc_component_migrate_valid_mobile, Toast.LENGTH_SHORT);
                    } else {
                        GlobalToast.showToast(UcMigrateSmsLoginActivity.this, UcComponentUtils.getErrorMessage(UcMigrateSmsLoginActivity.this, e), Toast.LENGTH_SHORT);
                    }
                }
            }
        });
    }

    private void getMsgCode() {
        // Captured once, so editing the field while retries run does not change the number being
        // sent.
        final String mobile = mEtInputMobile.getText().toString();

        if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
            GlobalToast.showToast(this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
            return;
        }

        showDialog();
        retryTime = MAX_RETRY_TIME;
        // Observable.just captures the null-or-stale value at assembly, so the flatMap reads the
        // mSessionResult field instead of its argument. After getSession assigns the field, a
        // resubscription sees the new session.
        mSendMsgCodeSubscription = Observable.just(mSessionResult)
                .flatMap(new Func1<SessionResult, Observable<?>>() {
                    @Override
                    public Observable<?> call(SessionResult sessionResult) {
                        if (mSessionResult == null) {
                            return Observable.error(new NullPointerException("Session is null!"));
                        }

                        // This runs again on each retry, so every attempt builds a fresh
                        // LoginParams with the current session id and captcha values.
                        return sendMsgCodeToUser(new LoginParams(mobile, mOrg, SMSOpType.SMSLOGIN, mRegionCode, mSessionResult.getSessionId(), mIdentifyCode, mTId));
                    }
                })
                .retryWhen(new Func1<Observable<? extends Throwable>, Observable<?>>() {
                    @Override
                    public Observable<?> call(Observable<? extends Throwable> observable) {
                        return observable.flatMap(new Func1<Throwable, Observable<?>>() {
                            @Override
                            public Observable<?> call(Throwable throwable) {
                                retryTime--;
                                // Only the "Session is null!" error and UC/SESSION_EXPIRED lead to
                                // a session fetch; any other error ends the chain. Example: errors
                                // one to five leave retryTime at 4 down to 0 and retry, and the
                                // sixth leaves it at -1 and is passed on.
                                if (throwable instanceof NullPointerException || isSessionExpired(throwable)) {
                                    //只能重试最大次数，防止死循环
                                    if (retryTime < 0) {
                                        return Observable.error(throwable);
                                    }
                                    // Emitting the fetched session tells retryWhen to resubscribe
                                    // upstream; getSession assigns mSessionResult as a side effect
                                    // before the retry.
                                    return getSession();
                                } else {
                                    return Observable.error(throwable);
                                }
                            }
                        });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object result) {
                        dismissDialog();
                        startCooldown();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();

                        int msgId = R.string.uc_component_network_unavailable;

                        // Send and session failures arrive wrapped in IllegalArgumentException, so
                        // the server error is the cause. A bare NullPointerException has no cause
                        // and keeps the network-unavailable message.
                        Throwable originThrowable = throwable.getCause();
                        if (originThrowable != null) {
                            if (originThrowable instanceof ResourceException) {
                                msgId = UcErrorCodeUtil.getMessageId((ResourceException) originThrowable, R.string.uc_component_send_msg_fail);
                            } else if (originThrowable instanceof AccountException) {
                                AccountException exception = (AccountException) originThrowable;
                                if (exception.getErrorInfo() != null) {
                                    String code = exception.getErrorInfo().getCode();
                                    if ("UC/USER_NOT_EXIST".equals(code)) {
                                        msgId = R.string.uc_component_migrate_valid_mobile;
                                    } else if ("UC/IDENTIFY_CODE_REQUIRED".equals(code) || "UC/IDENTIFY_CODE_INVALID".equals(code)) {
                                        // Old captcha values are cleared so the next send cannot
                                        // reuse a ticket the server rejected; the dialog supplies
                                        // new ones.
                                        mTId = "";
                                        mIdentifyCode = "";
                                        // 需要图形验证码，清空输入框
                                        mEtInputCode.setText("");
                                        showIdentifyDialog();
                                        // Returning skips the toast, because the captcha dialog
                                        // takes over from here.
                                        return;
                                    } else {
                                        msgId = UcErrorCodeUtil.getMessageId(exception, R.string.uc_component_send_msg_fail);
                                    }
                                }
                            }
                        }
                        GlobalToast.showToast(UcMigrateSmsLoginActivity.this, msgId, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * True only when the cause is an AccountException carrying UC/SESSION_EXPIRED; a missing cause
     * or error info counts as not expired.
     */
    private boolean isSessionExpired(Throwable throwable) {
        Throwable originThrowable = throwable.getCause();
        if (originThrowable != null) {
            if (originThrowable instanceof AccountException) {
                AccountException exception = (AccountException) originThrowable;
                if (exception.getErrorInfo() != null) {
                    String code = exception.getErrorInfo().getCode();
                    return "UC/SESSION_EXPIRED".equals(code);
                }
            }
        }
        return false;
    }

    /**
     * 校验图形验证码
     */
    private void showIdentifyDialog() {
        // The dialog and its views are built once and reused on later captcha requests;
        // refreshIdentifyCode does nothing until they exist.
        if (identifyDialog == null) {
            View inflate = getLayoutInflater().inflate(R.layout.uc_component_jayme_dialog_identify_code, null);
            etIdentifyCode = (EditText) inflate.findViewById(R.id.et_identify_code);
            ivIdentifyCode = (ImageView) inflate.findViewById(R.id.iv_identify_code);
            ivIdentifyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    refreshIdentifyCode();
                }
            });

            identifyDialog = new AlertDialog.Builder(this)
                    .setView(inflate)
                    .setPositiveButton(R.string.uc_component_sure, null)
                    .setNegativeButton(R.string.uc_component_cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The dialog is not cancelable, so this button is the only way to
                            // close it without a correct answer.
                            etIdentifyCode.setText("");
                            dialog.dismiss();
                        }
                    }).setCancelable(false)
                    .create();
        }

        refreshIdentifyCode();
        identifyDialog.show();
        // getButton returns the button only after show(), so the listener has to be attached after
        // the dialog is shown.
        identifyDialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String identifyCode = etIdentifyCode.getText().toString();
                if (TextUtils.isEmpty(identifyCode)) {
                    GlobalToast.showToast(UcMigrateSmsLoginActivity.this, "验证码为空，请重新输入", Toast.LENGTH_SHORT);
                } else {
                    if (mCaptcha != null) {
                        // If no captcha was ever fetched, mTId keeps its current value (empty
                        // after a captcha error) and only the answer is updated.
                        mTId = mCaptcha.getTId();
                    }
                    mIdentifyCode = identifyCode;
                    checkCaptcha();
                }
            }
        });

    }

    private void checkCaptcha() {
        mCheckCaptchaSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // Blocking call on the io scheduler; only ResourceException is caught and
                    // passed to onError.
                    UCManager.getInstance().checkCaptcha(UcComponentUtils.getCaptchaAppId(), mTId, mIdentifyCode);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    Log.w(TAG, e);
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {
                        identifyDialog.dismiss();
                        // On success the dialog closes and the SMS send runs again, this time
                        // carrying mTId and mIdentifyCode.
                        getMsgCode();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        if (throwable instanceof ResourceException) {
                            ResourceException exception = (ResourceException) throwable;
                            if (exception.getExtraErrorInfo() != null) {
                                String errorCode = exception.getExtraErrorInfo().getCode();
                                // For these two codes the current picture is no longer usable, so
                                // a new one is loaded. Every ResourceException still shows the
                                // invalid-code toast.
                                if ("UC/CAPTCHA_TIMES_ERROR".equals(errorCode) || "UC/CAPTCHA_EXPIRE".equals(errorCode)) {
                                    refreshIdentifyCode();
                                }
                            }
                            GlobalToast.showToast(UcMigrateSmsLoginActivity.this, R.string.uc_component_identify_code_invalid, Toast.LENGTH_SHORT);
                        }
                    }

                    @Override
                    public void onNext(Object o) {

                    }
                });
    }

    /**
     * Needs the dialog views from showIdentifyDialog; before they exist it only logs a warning.
     */
    private void refreshIdentifyCode() {
        if (etIdentifyCode != null && ivIdentifyCode != null) {
            // The picture is disabled while a new captcha loads so repeated taps cannot start
            // overlapping requests; every end state enables it again.
            ivIdentifyCode.setEnabled(false);

            mRefreshIdentifyCodeSubscription = Observable
                    .defer(new Func0<Observable<Captcha>>() {
                        @Override
                        public Observable<Captcha> call() {
                            // defer delays the blocking getCaptcha call until subscription, so it
                            // runs on the io thread and not on the caller's thread.
                            return Observable.just(getCaptcha());
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Captcha>() {
                        @Override
                        public void call(Captcha captcha) {
                            // getCaptcha returns null on any failure; the old picture stays and
                            // only tapping is re-enabled.
                            if (captcha == null) {
                                ivIdentifyCode.setEnabled(true);
                            } else {
                                mCaptcha = captcha;
                                ImageLoader.getInstance().displayImage(captcha.getUrl(), ivIdentifyCode, new ImageLoadingListener() {
                                    @Override
                                    public void onLoadingStarted(String imageUri, View view) {

                                    }

                                    @Override
                                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                        ivIdentifyCode.setEnabled(true);
                                    }

                                    @Override
                                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                        // The previous answer is cleared only once the new picture
                                        // is shown, so it never stays next to a picture it does
                                        // not match.
                                        etIdentifyCode.setText("");
                                        ivIdentifyCode.setEnabled(true);
                                    }

                                    @Override
                                    public void onLoadingCancelled(String imageUri, View view) {
                                        ivIdentifyCode.setEnabled(true);
                                    }

                                    @Override
                                    public void onLoadingProgress(long total, long current) {

                                    }
                                });
                            }
                        }
                    });
        } else {
            Logger.w(TAG, "图形验证码初始化失败");
        }
    }

    /**
     * Any exception is swallowed and reported as null, which the caller treats as "keep the old
     * picture".
     */
    private Captcha getCaptcha() {
        Captcha captcha = null;
        try {
            captcha = UCManager.getInstance().getCaptcha(UcComponentUtils.getAppId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return captcha;
    }

    private Observable<SessionResult> getSession() {
        // The value 11 is passed straight to UCManager.getSession as its type argument.
        return Observable.just(11)
                .flatMap(new Func1<Integer, Observable<SessionResult>>() {
                    @Override
                    public Observable<SessionResult> call(Integer type) {
                        SessionResult result = null;
                        try {
                            result = UCManager.getInstance().getSession(type);
                        } catch (ResourceException e) {
                            Log.w(TAG, e);
                            // Wrapping keeps the ResourceException reachable through getCause()
                            // for the error handler in getMsgCode.
                            throw new IllegalArgumentException(e);
                        }

                        if (result == null) {
                            // This message matches the null-session error from getMsgCode, so the
                            // retry handler treats both the same way.
                            throw new NullPointerException("Session is null!");
                        }

                        // This assignment is what lets the retried flatMap in getMsgCode find the
                        // session.
                        mSessionResult = result;

                        return Observable.just(result);
                    }
                });
    }

    private Observable<?> sendMsgCodeToUser(final LoginParams params) {
        return Observable.just(params)
                .map(new Func1<LoginParams, Object>() {
                    @Override
                    public Object call(LoginParams loginParams) {
                        try {
                            UCManager.getInstance().sendSMSCodeToUser(params.mMobile, params.mOrg, params.mType, params.mRegionCode, params.mSessionId,
                                    params.mIdentifyCode, params.mTId);
                        } catch (AccountException e) {
                            // Wrapped so the retry logic and error handler find the
                            // AccountException through getCause().
                            throw new IllegalArgumentException(e);
                        }
                        // Nothing useful is returned; the value only signals success and becomes
                        // the onNext that starts the cooldown.
                        return null;
                    }
                });
    }

    private void startCooldown() {
        mBtnGetCode.setEnabled(false);
        mCooldown = true;
        // The text is set now because the first onTick only arrives after the timer starts.
        mBtnGetCode.setText("60");

        if (mCountDownTimer == null) {
            // The timer is created once and restarted on later sends; onDestroy cancels it and
            // sets it to null.
            mCountDownTimer = new CountDownTimer(60000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Integer division rounds down, so 59400 ms remaining shows "59".
                    mBtnGetCode.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // After the cooldown, the button is re-enabled only if a mobile number is
                    // still entered.
                    mBtnGetCode.setEnabled(!TextUtils.isEmpty(mEtInputMobile.getText().toString().trim()));
                    mBtnGetCode.setText(R.string.uc_component_get_msg_code);
                    mCooldown = false;
                }
            };
        }

        mCountDownTimer.start();
    }

    private void chooseRegionCode() {
        Intent intent = new Intent(this, UcChooseRegionCodeActivity.class);
        startActivityForResult(intent, REQUEST_CODE_CHOOSE_REGION);
    }

    /**
     * Left-pads to four digits: 86 becomes "0086", 1 becomes "0001", 852 becomes "0852"; values of
     * 1000 or more are shown unchanged.
     */
    private String formatRegionCode(int regionCode) {
        StringBuffer result = new StringBuffer();
        if (regionCode < 10) {
            result.append("000");
        } else if (regionCode < 100) {
            result.append("00");
        } else if (regionCode < 1000) {
            result.append("0");
        }
        result.append(regionCode);

        return result.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any returned data is used, with 86 as the fallback when the extra is missing.
        if (requestCode == REQUEST_CODE_CHOOSE_REGION && data != null) {
            int regionCode = data.getIntExtra("RegionCode", 86);
            // Stored with a "+" prefix for the SMS request, while the label shows the zero-padded
            // form.
            mRegionCode = "+" + regionCode;
            mTvRegionCode.setText(formatRegionCode(regionCode));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unsubscribing stops pending callbacks from touching views and the dialog after the
        // activity is destroyed.
        unsubscribe(mRefreshIdentifyCodeSubscription);
        unsubscribe(mCheckCaptchaSubscription);
        unsubscribe(mSendMsgCodeSubscription);
        // A dialog still showing would leak its window once the activity is gone.
        if (identifyDialog != null && identifyDialog.isShowing()) {
            identifyDialog.dismiss();
        }
        if (mCountDownTimer != null) {
            // Cancelling stops onTick and onFinish from updating the button after destruction.
            mCountDownTimer.cancel();
            mCountDownTimer = null;
        }
    }

    private void unsubscribe(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Holds the values for one SMS send attempt; getMsgCode builds a new instance on every retry.
     */
    private static class LoginParams {
        public LoginParams(String mobile, String org, SMSOpType type, String regionCode, String sessionId, String identifyCode, String tId) {
            this.mMobile = mobile;
            this.mOrg = org;
            this.mType = type;
            this.mRegionCode = regionCode;
            this.mSessionId = sessionId;
            this.mIdentifyCode = identifyCode;
            this.mTId = tId;
        }

        String mMobile;
        String mOrg;
        SMSOpType mType;
        String mRegionCode;
        String mSessionId;
        String mIdentifyCode;
        String mTId;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // After the default back handling, PageManager receives a result for
        // UcMigrateAnnouncementActivity with code 0 and no data.
        PageManager.getInstance()
                .onActivityResult(UcMigrateAnnouncementActivity.class.getName(),
                        0,
                        null);
    }
}
