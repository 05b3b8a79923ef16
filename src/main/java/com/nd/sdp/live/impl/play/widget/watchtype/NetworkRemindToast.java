/*
 * Shows a centered, long-duration toast with the poor-network message every three seconds until
 * stopped. showRemind cancels any earlier timer and starts an RxJava interval whose ticks are
 * observed on the main thread. Each tick lazily creates a second NetworkRemindToast on the
 * application context, keeps it in instance, and shows it. dismissRemind stops the ticks, and
 * destroy also drops that inner toast.
 */
package com.nd.sdp.live.impl.play.widget.watchtype;

import android.content.Context;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.app.factory.zjyx.R;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * 网络较差提示
 */

public class NetworkRemindToast extends Toast {

    /**
     * Created by the first tick and reused by later ones; only destroy clears it.
     */
    private NetworkRemindToast instance;
    private TextView tvMessage;

    public NetworkRemindToast(Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.live_layout_network_remind_toast, null);
        tvMessage = (TextView) layout.findViewById(R.id.tv_message);
        setGravity(Gravity.CENTER, 0, 0);
        setDuration(Toast.LENGTH_LONG);
        setView(layout);
    }

    public void setMessageText(@StringRes int id) {
        tvMessage.setText(id);
    }

    private Subscription toastSubscription;

    public void showRemind(final Context context) {
        unsubscribe();
        // The first toast appears after three seconds, not at once, and ticks never end on their
        // own, so dismissRemind or destroy must be called to stop them.
        toastSubscription = Observable.interval(3, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        if (instance == null) {
                            instance = new NetworkRemindToast(context.getApplicationContext());
                        }
                        instance.setMessageText(R.string.ndl_zhubo_network_bad);
                        instance.show();
                    }
                });
    }

    public void dismissRemind() {
        unsubscribe();
    }

    /**
     * The null and state checks let this run repeatedly, including before any showRemind call.
     */
    private void unsubscribe() {
        if (toastSubscription != null && !toastSubscription.isUnsubscribed()) {
            toastSubscription.unsubscribe();
        }
        toastSubscription = null;
    }

    public void destroy() {
        unsubscribe();
        instance = null;
    }

}
