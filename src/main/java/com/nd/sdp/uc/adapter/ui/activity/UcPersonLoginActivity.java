/*
 * Runs a dialog-style screen that takes a password, and an identify code once the server asks for
 * one, and passes them with the "account_id" extra to NdUcUtil.exchangeTokenOfOrg2Person. login()
 * shows a progress dialog and runs that blocking call on an RxJava IO thread. The result is
 * handled on the main thread: success stores RESULT_OK and finishes, while failure shows a mapped
 * error toast and may reveal the code field. Every finish, including cancel, hands the stored
 * result code and data to PageManager under the activity's lock. onDestroy stops any pending
 * exchange and closes the dialog.
 */
package com.nd.sdp.uc.adapter.ui.activity;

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
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.PageManager;
import com.nd.sdp.uc.adapter.auth.NdUcUtil;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.utils.CommonUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.smartcan.appfactory.utils.StatusBarUtils;
import com.nd.uc.account.NdUcSdkException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 个人登录
 */
public class UcPersonLoginActivity extends AppCompatActivity {

    private static final String TAG = UcPersonLoginActivity.class.getSimpleName();

    private View mBtnYes;
    private EditText mEtInputPwd;
    private InputIdentifyCodeView mInputIdentifyCodeView;
    /**
     * Kept so onDestroy can unsubscribe a running exchange; each login() call replaces it.
     */
    private Subscription mExchangeTokenSubscription;

    /**
     * Comes from the "account_id" extra and falls back to 0 when the extra is absent.
     */
    private long mAccountId;

    /**
     * Null until the first login attempt; showDialog creates it once and reuses it after that.
     */
    private Dialog mDialog;

    public UcPersonLoginActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, otherwise Android throws,
        // so this runs first.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Touching outside the dialog-style window does not close it, so the page ends only
        // through cancel or a successful exchange.
        this.setFinishOnTouchOutside(false);
        View view = this.getLayoutInflater().inflate(R.layout.uc_component_activity_input_pwd_person_login, null);
        this.setContentView(view);
        StatusBarUtils.setDefaultWindowStatusBarColor(this);

        //获取账户id
        mAccountId = this.getIntent().getLongExtra("account_id", 0);

        initComponent();
    }

    private void initComponent() {

        mBtnYes = findViewById(R.id.btn_yes);
        mBtnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });

        mEtInputPwd = (EditText)findViewById(R.id.et_input_pwd);

        mEtInputPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts untrimmed characters, so spaces alone enable the button; the text is
                // trimmed only when login() sends it.
                mBtnYes.setEnabled(s.length() > 0);
            }
        });

        //取消
        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is set on this path, so finish() reports result code 0 and null data
                // to PageManager.
                finish();
            }
        });

        mInputIdentifyCodeView = (InputIdentifyCodeView)findViewById(R.id.vw_identify_code);
    }

    private void login() {

        // Read even while the view is hidden, and then passed unchanged to the exchange call.
        final String identifyCode = mInputIdentifyCodeView.getCode();

        //如果需要验证码但是验证码没有输入
        if(mInputIdentifyCodeView.getVisibility() == View.VISIBLE && TextUtils.isEmpty(identifyCode)) {
            GlobalToast.showToast(this, R.string.uc_component_input_identify_code, Toast.LENGTH_SHORT);
            return;
        }

        // The dialog stays up until one of the two subscriber callbacks dismisses it.
        showDialog();

        final String pwd = mEtInputPwd.getText().toString().trim();

        // subscribeOn moves the blocking SDK call to an IO thread, and observeOn brings both
        // callbacks back to the main thread so they can touch views and finish.
        mExchangeTokenSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {

                    NdUcUtil.exchangeTokenOfOrg2Person(mAccountId, pwd, identifyCode);

                    // The null item only signals success; the onNext action ignores its value.
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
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
                        // The result must be stored before finish(), because finish() reads it and
                        // passes it on to PageManager.
                        setPageResult(RESULT_OK, null);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();

                        // Used when the error is not an NdUcSdkException, and also passed to
                        // getMessageId as the fallback for codes it does not map.
                        int loginErrMsgId = R.string.uc_component_password_not_correct;
                        if(throwable instanceof NdUcSdkException) {
                            NdUcSdkException exception = (NdUcSdkException)throwable;
                            String errorCode = exception.getErrorCode();
                            loginErrMsgId = UcErrorCodeUtil.getMessageId(errorCode, loginErrMsgId);

                            // For either of these codes the code field is shown and refreshed, and
                            // the error toast below is still shown.
                            if("UC/IDENTIFY_CODE_REQUIRED".equals(errorCode)
                                    || "UC/INVALID_IDENTIFY_CODE".equals(errorCode)) {

                                //显示验证码框
                                showIdentifyCodeLayout();
                            }

                        }

                        GlobalToast.showToast(UcPersonLoginActivity.this, loginErrMsgId, Toast.LENGTH_SHORT);
                    }
                });
    }

    private void showIdentifyCodeLayout() {
        mInputIdentifyCodeView.setVisibility(View.VISIBLE);
        // refresh() also runs when the view is already visible, for example after a second invalid
        // code.
        mInputIdentifyCodeView.refresh();
    }

    private void dismissDialog() {
        if(mDialog == null) {
            return;
        }

        mDialog.dismiss();
    }

    private void showDialog() {
        if(mDialog == null) {
            mDialog = new ProgressDialog(this);
        }

        mDialog.show();
    }

    private int mResultCode;
    private Intent mResultData;
    /**
     * 设置结果
     * @param resultCode
     * @param data
     */
    private final void setPageResult(int resultCode, Intent data) {

        // Taken on the same lock that finish() uses, so code and data are read there as a pair.
        synchronized (this){
            mResultCode = resultCode;
            mResultData = data;
        }
    }

    @Override
    public void finish() {
        //这里加锁
        int resultCode = 0;
        Intent resultData = null;

        synchronized (this){
            resultCode = mResultCode;
            resultData = mResultData;
        }
        // The activity's class name serves as the key, so PageManager gets, for example, RESULT_OK
        // with null data after a successful exchange.
        PageManager.getInstance().onActivityResult(this.getClass().getName(), resultCode, resultData);

        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Unsubscribing keeps a late result from calling back into a destroyed activity, and the
        // dismiss call closes a dialog that is still showing.
        CommonUtils.unsubscribe(mExchangeTokenSubscription);
        dismissDialog();
    }
}
