/*
 * Asks for the password of the account whose id arrives in the "account_id" extra, plus an
 * identify code once the server demands one, and exchanges them for an account token through
 * UCAuthenticationManager on an IO thread. The yes button runs login, which shows a progress
 * dialog, subscribes to the exchange and handles the outcome on the main thread. Success stores
 * RESULT_OK and finishes; failure shows a toast and may reveal the identify-code view.
 * setPageResult writes the result under a lock, and finish reads it back and passes it to
 * PageManager, so every finish call, cancel included, reports a result.
 */
package com.nd.sdp.uc.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.PageManager;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.utils.CommonUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ExtraErrorInfo;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.uc.authentication.UCAuthenticationManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 人员登录页面，输入密码
 */
public class UcPersonLoginActivity extends AppCompatActivity {

    private static final String TAG = UcPersonLoginActivity.class.getSimpleName();
    private View mBtnYes;
    private Dialog mDialog;
    /**
     * Read from the "account_id" extra in onCreate; it is 0 when the extra is missing, and it is
     * sent as is to exchangeAccountToken.
     */
    private long mAccountId;
    private EditText mEtInputPwd;
    private InputIdentifyCodeView mInputIdentifyCodeView;

    /**
     * Kept so onDestroy can hand it to CommonUtils.unsubscribe; each login call replaces it with
     * the newest exchange.
     */
    private Subscription mExchangeTokenSubscription;

    /**
     * Result reported by finish; it stays 0 (Activity.RESULT_CANCELED) with null data unless a
     * login succeeds.
     */
    private int mResultCode;
    private Intent mResultData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this runs first and the page
        // has no title bar.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setFinishOnTouchOutside(false);

        View root = getLayoutInflater().inflate(R.layout.uc_component_activity_input_pwd_person_login, null);
        setContentView(root);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);
        mAccountId = getIntent().getLongExtra("account_id", 0);
        initComponent();
    }

    private void initComponent() {
        mBtnYes = findViewById(R.id.btn_yes);
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login();
            }
        });

        mEtInputPwd = (EditText) findViewById(R.id.et_input_pwd);
        mEtInputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The check uses the raw text while login trims it, so a password made only of
                // spaces enables the button and is sent as an empty string.
                mBtnYes.setEnabled(editable.length() > 0);
            }
        });

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Goes through the overridden finish, so cancelling still reports the stored
                // result to PageManager.
                finish();
            }
        });

        mInputIdentifyCodeView = (InputIdentifyCodeView) findViewById(R.id.vw_identify_code);
    }

    private void login() {
        final String identifyCode = mInputIdentifyCodeView.getCode();
        // The code is demanded only once an identify-code error has made the view visible; while
        // the view is hidden, its code is passed on unchecked.
        if (mInputIdentifyCodeView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(identifyCode)) {
            GlobalToast.showToast(this, R.string.uc_component_input_identify_code, Toast.LENGTH_SHORT);
            return;
        }
        showDialog();
        final String pwd = mEtInputPwd.getText().toString().trim();

        // The blocking exchange runs on an IO thread and both callbacks run on the main thread, so
        // they may touch the dialog and the views.
        mExchangeTokenSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    UCAuthenticationManager
                            .getInstance()
                            .exchangeAccountToken(mAccountId, pwd, identifyCode);
                    // The value is null; reaching onNext only signals that the exchange did not
                    // throw.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (ResourceException e) {
                    Logger.w(TAG, e.getMessage());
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
                // RESULT_OK must be stored before finish reads it, or PageManager would receive a
                // cancelled result.
                setPageResult(Activity.RESULT_OK, null);
                finish();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                dismissDialog();
                // Starts from the wrong-password message; UcErrorCodeUtil may replace it from the
                // exception, and throwables of any other type keep it.
                int messageId = R.string.uc_component_password_not_correct;
                if (throwable instanceof ResourceException) {
                    messageId = UcErrorCodeUtil.getMessageId((ResourceException) throwable, messageId);
                    ExtraErrorInfo errorInfo = ((ResourceException) throwable).getExtraErrorInfo();
                    if (errorInfo != null) {
                        String code = errorInfo.getCode();
                        // Either code means the server wants an identify code, so the view is
                        // shown and refreshed for the next attempt; the toast is still shown
                        // afterwards.
                        if ("UC/IDENTIFY_CODE_REQUIRED".equals(code) || "UC/INVALID_IDENTIFY_CODE".equals(code)) {
                            showIdentifyCodeLayout();
                        }
                    }
                }
                GlobalToast.showToast(UcPersonLoginActivity.this, messageId, Toast.LENGTH_SHORT);
            }
        });
    }

    private void showIdentifyCodeLayout() {
        mInputIdentifyCodeView.setVisibility(View.VISIBLE);
        mInputIdentifyCodeView.refresh();
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void showDialog() {
        if (mDialog == null) {
            mDialog = new ProgressDialog(this);
        }
        mDialog.show();
    }

    private final void setPageResult(int resultCode, Intent data) {
        // Pairs with the lock in finish so the code and the data are read together.
        synchronized (this) {
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    @Override
    public void finish() {
        int resultCode;
        Intent resultData;
        synchronized (this) {
            resultCode = mResultCode;
            resultData = mResultData;
        }

        // Runs on every finish call, before the activity closes, reporting whatever result is
        // stored under this class name.
        PageManager.getInstance().onActivityResult(this.getClass().getName(), resultCode, resultData);

        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also dismisses the dialog, which is still showing if the activity is destroyed while a
        // login is pending.
        CommonUtils.unsubscribe(mExchangeTokenSubscription);
        dismissDialog();
    }
}
