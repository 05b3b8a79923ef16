/*
 * Binds the signed-in user to an existing organization account, using a login name, a password
 * and, when the server asks for one, an identify code. Taps on the bind button run doBinding,
 * which checks the inputs, splits "user@org" names or falls back to the configured org code, then
 * calls boundByOrgAccount on an io thread and handles the outcome on the main thread. Success
 * returns RESULT_OK and finishes; failure maps the SDK error code to a toast and can reveal the
 * identify-code input for the next attempt. The pending call is kept in mBoundSubscribe so
 * onDestroy can cancel it, and readConfig must run before initViews because the password toggle
 * depends on its flag.
 */
package com.nd.sdp.uc.adapter.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.adapter.ui.GlobalToast;
import com.nd.sdp.uc.ui.view.InputIdentifyCodeView;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcErrorCodeUtil;
import com.nd.uc.account.NdUc;
import com.nd.uc.account.NdUcSdkException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class UcBoundByOrgAccountActivity extends UcBaseActivity {
    private EditText mEtLoginName;
    private EditText mEtPassword;
    private ImageView mIvDeleteLoginName;
    private ImageView mIvDeletePassword;
    private ImageView mIvShowPassword;
    private InputIdentifyCodeView mIicvIdentifyCode;
    private Button mBtnBind;
    private View mLine;

    /**
     * Read from the login page config key show_password_switch, default false; it decides whether
     * the eye icon is shown and wired at all.
     */
    private boolean mShowPasswordSwitch;
    /**
     * Starts false, so the first tap on the eye icon shows the password as plain text and the next
     * tap masks it again.
     */
    private boolean mIsClearTextPassword;
    private String mOrgCode; //默认的公司code

    /**
     * Each bind tap overwrites this with the newest call; only that one is cancelled in onDestroy.
     */
    private Subscription mBoundSubscribe;
    private InputMethodManager mInputMethodManager;

    public UcBoundByOrgAccountActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.uc_component_activity_bound_by_org_account);

        readConfig();
        initViews();
    }

    private void readConfig() {
        mShowPasswordSwitch = UcComponentUtils.getLoginPageConfig().getPropertyBool("show_password_switch", false);
        mOrgCode = UcComponentUtils.getPropertyOrgName();
    }

    private void initViews() {
        setTitle(R.string.uc_component_binding_an_existing_account);

        mEtLoginName = (EditText) findViewById(R.id.et_login_name);
        findViewById(R.id.iv_delete_login_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtLoginName.setText("");
            }
        });
        mEtPassword = (EditText) findViewById(R.id.et_password);
        findViewById(R.id.iv_delete_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mEtPassword.setText("");
            }
        });
        mIvShowPassword = (ImageView) findViewById(R.id.iv_show_password);
        // With the switch off the icon is GONE and gets no listener, so the password can only stay
        // masked.
        mIvShowPassword.setVisibility(mShowPasswordSwitch ? View.VISIBLE : View.GONE);
        if (mShowPasswordSwitch) {
            mIvShowPassword.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mIsClearTextPassword = !mIsClearTextPassword;
                    setShowPassword(mIsClearTextPassword);
                }
            });
        }
        mIicvIdentifyCode = (InputIdentifyCodeView) findViewById(R.id.iicv_identify_code);
        // Divider shown together with the identify-code view by the error handler.
        mLine = findViewById(R.id.view4);
        findViewById(R.id.btn_bind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBinding();
            }
        });
    }

    private void doBinding() {
        // Obtained lazily on the first bind tap and reused afterwards.
        if (null == mInputMethodManager) {
            mInputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        }
        // The keyboard is hidden only when the window's soft input mode is unspecified, and only
        // if some view has focus, since getCurrentFocus can return null.
        if (getWindow().getAttributes().softInputMode == WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED && getCurrentFocus() != null)
        {
            mInputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        String loginName = mEtLoginName.getText().toString();
        if (TextUtils.isEmpty(loginName)) {
            GlobalToast.showToast(this, getString(R.string.uc_component_login_empty_name), Toast.LENGTH_SHORT);
            return;
        }
        // The password is trimmed, so an all-space password is rejected as empty, while the login
        // name is checked untrimmed.
        final String password = mEtPassword.getText().toString().trim();
        if (TextUtils.isEmpty(password)) {
            GlobalToast.showToast(this, getString(R.string.uc_component_login_empty_psw), Toast.LENGTH_SHORT);
            return;
        }

        String identifyCode = "";
        // An identify code is demanded only while its view is visible; otherwise an empty string
        // is sent to the SDK.
        if (mIicvIdentifyCode.getVisibility() == View.VISIBLE) {
            identifyCode = mIicvIdentifyCode.getCode();
            if (TextUtils.isEmpty(identifyCode)) {
                GlobalToast.showToast(this, getString(R.string.uc_component_input_identify_code), Toast.LENGTH_SHORT);
                return;
            }
        }

        String orgUserCode;
        String orgCode;
        // Splitting examples: "alice@acme" gives user "alice", org "acme"; "a@b@c" gives 3 parts
        // and is rejected; "alice@" gives 1 part because split drops trailing empties, so it is
        // rejected; "@acme" gives 2 parts and is accepted with an empty user code.
        if (loginName.contains("@")) {
            String[] split = loginName.split("@");
            if (split.length != 2) {
                GlobalToast.showToast(this, getString(R.string.uc_component_invalid_login_name), Toast.LENGTH_SHORT);
                return;
            }
            orgUserCode = split[0];
            orgCode = split[1];
        } else {
            // Without "@" the whole name is the user code and the org comes from the configured
            // default.
            orgUserCode = loginName;
            orgCode = mOrgCode;
        }

        final String finalIdentifyCode = identifyCode;
        // The progress dialog opens before the call starts, and both the success and the error
        // callbacks close it.
        showDialog();
        final String finalOrgUserCode = orgUserCode;
        final String finalOrgCode = orgCode;
        // boundByOrgAccount blocks, so it runs on Schedulers.io; a single null item is emitted
        // only when it returns, and an NdUcSdkException is passed to onError.
        mBoundSubscribe = Observable.create(new Observable.OnSubscribe<Object>() {
            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    NdUc.getIAuthenticationManager().boundByOrgAccount(finalOrgUserCode, finalOrgCode, password, finalIdentifyCode);
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                } catch (NdUcSdkException e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object>() {
                    @Override
                    public void call(Object o) {
                        dismissDialog();
                        GlobalToast.showToast(UcBoundByOrgAccountActivity.this,
                                R.string.uc_component_mobile_phone_success,
                                Toast.LENGTH_SHORT);
                        // The caller started this screen for result and treats RESULT_OK as a
                        // finished binding.
                        setResult(RESULT_OK);
                        finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dismissDialog();
                        // Errors that are not NdUcSdkException keep this generic bind-failure
                        // message; SDK errors have their code looked up by UcErrorCodeUtil.
                        int message = R.string.uc_component_bind_fail;
                        if (throwable instanceof NdUcSdkException) {
                            NdUcSdkException ndSocialManagerException = (NdUcSdkException) throwable;
                            String code = ndSocialManagerException.getErrorCode();
                            message = UcErrorCodeUtil.getMessageId(code, message);

                            // Either code makes the identify-code input and its divider visible,
                            // so the next tap must include a code.
                            if (TextUtils.equals(code, "UC/IDENTIFY_CODE_REQUIRED") || TextUtils.equals(code, "INVALID_IDENTIFY_CODE")) {
                                mIicvIdentifyCode.setVisibility(View.VISIBLE);
                                mLine.setVisibility(View.VISIBLE);
                            }

                            // Refreshing happens on every SDK error while the view is visible, so
                            // each failed attempt gets a new code, including attempts where the
                            // view was already shown.
                            if (mIicvIdentifyCode.getVisibility() == View.VISIBLE) {
                                mIicvIdentifyCode.refresh();
                            }
                        }
                        GlobalToast.showToast(UcBoundByOrgAccountActivity.this, message, Toast.LENGTH_SHORT);
                    }
                });
    }

    /**
     * Changing the transformation method resets the cursor, so the selection is saved first and
     * restored afterwards; a null method shows the text unmasked.
     */
    private void setShowPassword(boolean showPassword) {
        mIvShowPassword.setSelected(showPassword);
        int start = mEtPassword.getSelectionStart();
        int end = mEtPassword.getSelectionEnd();
        mEtPassword.setTransformationMethod(showPassword ? null : new PasswordTransformationMethod());
        mEtPassword.setSelection(start, end);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops the callbacks from touching the dialog and views of a destroyed
        // activity.
        if (null != mBoundSubscribe) {
            mBoundSubscribe.unsubscribe();
        }
    }
}
