/*
 * Builds its form in code: a mobile field, a button that requests the SMS code, code and password
 * fields, and a confirm button. Both buttons go through run, which cancels any pending call, shows
 * the wait dialog, makes the UCManager call on an io thread and handles the Boolean on the main
 * thread. The page does not record that a code was sent; the reset simply uses whatever is in the
 * fields when confirm is pressed.
 */
package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.CommonUtils;
import com.nd.sdp.uc.utils.UcComponentUtils;
import com.nd.sdp.uc.utils.UcPasswordUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.SMSOpType;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Resets a forgotten password by mobile: an SMS code is sent to the number, then the code and the
 * new password reset it.
 */
public class UcFindPasswordActivity extends UcBaseActivity {

    private EditText mEdtMobile;
    private EditText mEdtCode;
    private EditText mEdtPassword;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_find_password);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        // Views are appended to the vertical layout in call order, which is also their order on
        // screen.
        mEdtMobile = addEdit(root, R.string.uc_component_input_mobile, InputType.TYPE_CLASS_PHONE);
        Button btnCode = addButton(root, R.string.uc_component_get_msg_code);
        mEdtCode = addEdit(root, R.string.uc_component_verification_code, InputType.TYPE_CLASS_NUMBER);
        mEdtPassword = addEdit(root, R.string.uc_component_set_password,
                InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        Button btnSure = addButton(root, R.string.uc_component_sure);
        setContentView(root);

        btnCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed first, so a number of only spaces counts as empty and
                // sendCode refuses it.
                sendCode(mEdtMobile.getText().toString().trim());
            }
        });
        btnSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPassword(mEdtMobile.getText().toString().trim(), mEdtCode.getText().toString().trim(),
                        mEdtPassword.getText().toString().trim());
            }
        });
    }

    /**
     * Appends the field to the end of the layout; hint is a string resource id, not text.
     */
    private EditText addEdit(LinearLayout root, int hint, int inputType) {
        EditText edt = new EditText(this);
        edt.setHint(hint);
        edt.setInputType(inputType);
        root.addView(edt);
        return edt;
    }

    private Button addButton(LinearLayout root, int text) {
        Button btn = new Button(this);
        btn.setText(text);
        root.addView(btn);
        return btn;
    }

    private void sendCode(final String mobile) {
        // Only emptiness is checked here; the format of the number is left to the server call.
        if (TextUtils.isEmpty(mobile)) {
            GlobalToast.showToast(this, R.string.uc_component_input_mobile, Toast.LENGTH_SHORT);
            return;
        }
        // okMsg is 0, so a successful send shows nothing and keeps the page open for entering the
        // code; only failure is reported.
        run(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // An exception becomes false instead of onError, so the failure toast covers
                    // both a refused and a failed request and the subscriber never sees an error.
                    subscriber.onNext(UCManager.getInstance().sendSMSCodeToUser(mobile, SMSOpType.RESETPWD));
                } catch (Exception e) {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        }, 0, R.string.uc_component_send_msg_fail);
    }

    private void resetPassword(final String mobile, final String code, final String password) {
        // A positive result is taken as the string resource of the password problem and shown; the
        // reset then stops before any network check.
        int msg = UcPasswordUtil.checkPassword(password);
        if (msg > 0) {
            GlobalToast.showToast(this, msg, Toast.LENGTH_SHORT);
            return;
        }
        // The network is checked only before the reset; sending the code has no such check.
        if (!UcComponentUtils.JudgeNetWorkStatus(this)) {
            GlobalToast.showToast(this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
            return;
        }
        run(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    // The arguments go in the order mobile, password, code, which differs from
                    // this method's own mobile, code, password order.
                    subscriber.onNext(UCManager.getInstance().resetPassword(mobile, password, code));
                } catch (Exception e) {
                    subscriber.onNext(false);
                }
                subscriber.onCompleted();
            }
        }, R.string.uc_component_set_password_success, R.string.uc_component_mod_pw_fail);
    }

    /**
     * Runs the call off the main thread; shows okMsg (and closes the page) when it answers true,
     * failMsg otherwise.
     */
    private void run(Observable.OnSubscribe<Boolean> call, final int okMsg, final int failMsg) {
        // Both actions share mSubscription, so starting one cancels delivery of the other's
        // pending result.
        CommonUtils.unsubscribe(mSubscription);
        showDialog();
        mSubscription = Observable.create(call).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        dismissDialog();
                        // Boolean.TRUE.equals counts a null value as failure rather than throwing
                        // on unboxing.
                        if (Boolean.TRUE.equals(ok)) {
                            // When okMsg is 0, both the toast and finish are skipped; this is how
                            // a successful code send leaves the page open.
                            if (okMsg != 0) {
                                GlobalToast.showToast(UcFindPasswordActivity.this, okMsg, Toast.LENGTH_SHORT);
                                finish();
                            }
                        } else {
                            GlobalToast.showToast(UcFindPasswordActivity.this, failMsg, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing keeps a late result from showing a toast or calling finish on a destroyed
        // page.
        CommonUtils.unsubscribe(mSubscription);
        super.onDestroy();
    }
}
