/*
 * Decides whether a file transfer needs the user's confirmation before it goes on. intercept runs
 * the network and setting checks on the IO scheduler, then moves to the main thread. When
 * interception is needed it opens InterceptDialogActivity with the options; otherwise it calls the
 * callback's onContinue right away. The singleton keeps no state, so calls do not affect one
 * another.
 */
package com.nd.sdp.im.transmit.interceptor;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class TransmitInterceptManager {

    private static final TransmitInterceptManager sInstance = new TransmitInterceptManager();

    private static final String TAG = "InterceptManager";

    private TransmitInterceptManager() {

    }

    public static TransmitInterceptManager getInstance() {
        return sInstance;
    }

    public void intercept(@NonNull final Context context, final InterceptOptions options) {
        // Every outcome is delivered through the callback, so without one the method only logs and
        // returns.
        if (context == null || options == null || options.getCallback() == null) {
            Log.w(TAG, "TransmitInterceptManager#intercept: context, options or callback is null.");
            return;
        }
        Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                // Intercept only on mobile data while mobile transfer is not allowed in settings
                subscriber.onNext(isMobileConnected(context) && !isMobileTransferEnabled());
                subscriber.onCompleted();
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                    @Override
                    public void call(Boolean needIntercept) {
                        if (needIntercept) {
                            InterceptDialogActivity.start(context, options);
                        }
                        else {
                            IInterceptorCallback callback = options.getCallback();
                            if (callback != null) {
                                callback.onContinue();
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Reads the switch from the app's key-value data provider. Only the exact string "1" counts as
     * enabled, so a missing data center, provider or value leaves mobile transfer disabled, and
     * transfers on mobile data are intercepted.
     */
    private boolean isMobileTransferEnabled() {
        boolean isEnabled = false;
        IDataCenter dataCenter = AppFactory.instance().getIApfData().getDataCenter();
        if (dataCenter != null) {
            String commonSwitchDataSource = "com.nd.social.appsetting.GetCommonSwitchStatus";
            IKvDataProvider kvProvider = dataCenter.getKvProvider(commonSwitchDataSource);
            if (kvProvider != null) {
                String eventName = "event_appsettting_download_upload_flow_switch_status";
                String result = kvProvider.getString(eventName);
                isEnabled = "1".equals(result);
            }
        }
        return isEnabled;
    }

    /**
     * Returns true only when the active network is of mobile type and available. No active
     * network, Wi-Fi or any other type gives false, so no dialog is shown.
     */
    private boolean isMobileConnected(Context context) {
        if (context != null) {
            ConnectivityManager connMgr = (ConnectivityManager)  context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeInfo = connMgr.getActiveNetworkInfo();
            if (activeInfo != null && activeInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                return activeInfo.isAvailable();
            }
        }
        return false;
    }
}
