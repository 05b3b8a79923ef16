package com.nd.sdp.uc.ui.activity;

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
 * A page that makes one change to the current user off the main thread, behind the wait dialog;
 * it closes with RESULT_OK when that worked, else a toast tells it failed.
 */
public abstract class UcUserChangeActivity extends UcBaseActivity {

    private Subscription mSubscription;

    /**
     * Makes the change with the value given to changeUser; runs off the main thread.
     */
    protected abstract void applyChange(CurrentUser user, String value) throws Exception;

    protected void changeUser(final String value) {
        CommonUtils.unsubscribe(mSubscription);
        showDialog();
        mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean ok = false;
                try {
                    CurrentUser user = UCManager.getInstance().getCurrentUser();
                    if (user != null) {
                        applyChange(user, value);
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
                            GlobalToast.showToast(UcUserChangeActivity.this, R.string.uc_component_bind_fail, Toast.LENGTH_SHORT);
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
