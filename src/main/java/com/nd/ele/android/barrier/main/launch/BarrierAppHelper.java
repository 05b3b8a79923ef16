/*
 * Singleton set-up of the barrier module: create() initializes the app context and registers the
 * component's ready observable under COMPONENT_KEY, and destroy() resets the data layer so its
 * APIs are built again on next use.
 */
package com.nd.ele.android.barrier.main.launch;

import android.content.Context;

import com.nd.ele.android.barrier.data.service.BarrierDataLayer;
import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import rx.Observable;

/**
 * The barrier module's set-up: the app context its pages read, and its pages' ready signal.
 */
class BarrierAppHelper {

    /**
     * This is the same string BaseBarrierMvpFragment passes to its lazy page delegate, so the two
     * must stay equal.
     */
    static final String COMPONENT_KEY = "com.nd.sdp.component.elearning-barrier";

    private static BarrierAppHelper sInstance;

    static synchronized BarrierAppHelper getInstance() {
        if (sInstance == null) {
            sInstance = new BarrierAppHelper();
        }
        return sInstance;
    }

    void create(Context context) {
        AppContextUtil.init(context);
        // Observable.just(true) emits true immediately to anyone who subscribes under this key.
        LazyInitManager.putReadyObservable(COMPONENT_KEY, Observable.just(true));
    }

    void destroy() {
        BarrierDataLayer.reset();
    }
}
