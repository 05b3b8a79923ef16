package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.utils.CommonUtils;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Binds an e-mail address to the current user, or unbinds the bound one. Extras: "isbind_email"
 * (the user's bind state) and "email" (the current address).
 */
public class UcUpdateEmailActivity extends UcBaseActivity {

    private EditText mEdtEmail;
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_input_email);
        Object bind = getIntent().getExtras() == null ? null : getIntent().getExtras().get("isbind_email");
        boolean isBound = "1".equals(String.valueOf(bind)) || "true".equalsIgnoreCase(String.valueOf(bind));

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mEdtEmail = new EditText(this);
        mEdtEmail.setHint(R.string.uc_component_input_email);
        mEdtEmail.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEdtEmail.setText(getIntent().getStringExtra("email"));
        root.addView(mEdtEmail);
        Button btnBind = new Button(this);
        btnBind.setText(R.string.uc_component_sure);
        root.addView(btnBind);
        Button btnUnbind = new Button(this);
        btnUnbind.setText(R.string.uc_component_unbind);
        btnUnbind.setVisibility(isBound ? View.VISIBLE : View.GONE);
        root.addView(btnUnbind);
        setContentView(root);

        btnBind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String email = mEdtEmail.getText().toString().trim();
                if (!Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    GlobalToast.showToast(UcUpdateEmailActivity.this, R.string.uc_component_email_invalid, Toast.LENGTH_SHORT);
                    return;
                }
                update(email);
            }
        });
        btnUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                update(null);
            }
        });
    }

    /**
     * Binds the address, or unbinds when it is null; closes the page when that worked.
     */
    private void update(final String email) {
        CommonUtils.unsubscribe(mSubscription);
        showDialog();
        mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean ok = false;
                try {
                    CurrentUser user = UCManager.getInstance().getCurrentUser();
                    if (user != null) {
                        if (email == null) {
                            user.unbindEmail();
                        } else {
                            user.bindEmail(email);
                        }
                        ok = true;
                    }
                } catch (Exception e) {
                    ok = false;
                }
                subscriber.onNext(ok);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean ok) {
                        dismissDialog();
                        if (ok) {
                            finish();
                        } else {
                            GlobalToast.showToast(UcUpdateEmailActivity.this, R.string.uc_component_bind_fail, Toast.LENGTH_SHORT);
                        }
                    }
                });
    }

    @Override
    protected void onDestroy() {
        CommonUtils.unsubscribe(mSubscription);
        super.onDestroy();
    }
}
