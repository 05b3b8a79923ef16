package com.nd.sdp.uc.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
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
 * Unbinds the mobile number (extra "mobile") from the current user before a new one is bound.
 */
public class UcUnbindMobileActivity extends UcBaseActivity {

    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.uc_component_mobile_phone);
        final String mobile = getIntent().getStringExtra("mobile");
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView tvMobile = new TextView(this);
        tvMobile.setText(mobile);
        root.addView(tvMobile);
        Button btnUnbind = new Button(this);
        btnUnbind.setText(R.string.uc_component_unbind);
        root.addView(btnUnbind);
        setContentView(root);
        btnUnbind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbind(mobile);
            }
        });
    }

    private void unbind(final String mobile) {
        CommonUtils.unsubscribe(mSubscription);
        showDialog();
        mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean ok = false;
                try {
                    CurrentUser user = UCManager.getInstance().getCurrentUser();
                    if (user != null) {
                        user.unbindMobile(mobile);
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
                            setResult(RESULT_OK);
                            finish();
                        } else {
                            GlobalToast.showToast(UcUnbindMobileActivity.this, R.string.uc_component_bind_fail, Toast.LENGTH_SHORT);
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
