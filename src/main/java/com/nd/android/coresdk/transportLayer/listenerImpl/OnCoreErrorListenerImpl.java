/*
 * Forwards errors reported by the IM core to the app framework as a named exception-report event.
 * The throwable is wrapped in a script map under a fixed key, and the event is fired on the shared
 * background scheduler so the reporting caller is not blocked.
 */
package com.nd.android.coresdk.transportLayer.listenerImpl;

import android.content.Context;
import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.callback.OnCoreErrorListener;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import rx.Observable;
import rx.Subscriber;

@Service(OnCoreErrorListener.class)
@Keep
public class OnCoreErrorListenerImpl implements OnCoreErrorListener {
    public OnCoreErrorListenerImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void reportError(Throwable throwable) {
        // A null throwable or a missing application context drops the report silently, since the
        // event needs both.
        if (throwable == null) {
            return;
        }

        final Context context = AppFactory.instance().getApplicationContext();
        if (context == null) {
            return;
        }

        // Params and context are built on the calling thread and captured as finals by the
        // background task that triggers the event.
        final MapScriptable params = new MapScriptable();
        params.put("report_exception_param_key", throwable);
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                AppFactory.instance().triggerEvent(context, "report_exception_name", params);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()));
    }
}
