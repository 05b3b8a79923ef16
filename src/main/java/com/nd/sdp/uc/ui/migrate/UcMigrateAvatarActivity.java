/*
 * Posts the stored open id and session id to the configured transfer service on an I/O thread.
 * Back on the main thread, it hides the progress dialog and shows a network error toast on
 * failure. It then reports RESULT_OK or 0 to PageManager under the announcement page's name and
 * finishes. The subscription is kept, so onDestroy can stop the delivery if the page goes away
 * before the request ends.
 */
package com.nd.sdp.uc.ui.migrate;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.PageManager;
import com.nd.sdp.uc.adapter.model.migrate.MigrateWechatTransferResponse;
import com.nd.sdp.uc.ui.GlobalToast;
import com.nd.sdp.uc.ui.activity.UcBaseActivity;
import com.nd.sdp.uc.utils.CommonUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.core.restful.ClientResource;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Last step of a WeChat account migration, after the SMS login: moves the WeChat user's data
 * (avatar and profile) to the signed-in account through "wechat_transfer", then reports the
 * migration's result for the announcement page (RESULT_OK when moved) and closes.
 */
public class UcMigrateAvatarActivity extends UcBaseActivity {

    /**
     * While still subscribed, the result callback runs on the main thread once the request ends;
     * onDestroy unsubscribes it so a destroyed page is not touched.
     */
    private Subscription mSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog stays up for the whole request; only the result callback dismisses it.
        showDialog();
        mSubscription = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean ok;
                try {
                    // The base URL comes from the component's "UCWechatTransfer" property, and the
                    // versioned path is appended directly with no separator, so the property value
                    // must end with a slash.
                    String host = AppFactory.instance().getConfigManager().getServiceBean("com.nd.sdp.uc_component")
                            .getProperty("UCWechatTransfer", "");
                    ClientResource cr = new ClientResource(host + "v0.93/wechat_transfer");
                    cr.addField("open_id", MigrateGlobalData.openId);
                    cr.addField("session_id", MigrateGlobalData.sessionId);
                    // Success means the post returned a non-null body. Any exception, including a
                    // failed config lookup, counts as failure, so the subscriber gets exactly one
                    // value and never onError.
                    ok = cr.post(MigrateWechatTransferResponse.class) != null;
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
                        if (!ok) {
                            GlobalToast.showToast(UcMigrateAvatarActivity.this, R.string.uc_component_network_error, Toast.LENGTH_SHORT);
                        }
                        // The result is reported under the announcement page's name because that
                        // page leaves its result to the pages after it. Success reports RESULT_OK
                        // and failure reports 0.
                        PageManager.getInstance().onActivityResult(UcMigrateAnnouncementActivity.class.getName(),
                                ok ? Activity.RESULT_OK : 0, null);
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Dropping the subscription keeps a late result from dismissing a dialog or finishing a
        // page that is already destroyed.
        CommonUtils.unsubscribe(mSubscription);
        super.onDestroy();
    }
}
