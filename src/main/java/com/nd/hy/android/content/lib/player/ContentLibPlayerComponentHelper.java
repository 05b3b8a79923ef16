/*
 * Sets up the player component when the app factory initializes it. onInit stores the component id
 * in SdpConfigUtil, calls initDbFlow, builds the Dagger graph with a data module holding the
 * application context and a new UcClient, and installs that graph in
 * ElContentLibPlayerManagerComponent.Instance. It then registers a readiness observable with
 * LazyInitManager under LAZY_KEY. goPage, getPage and onDestroy here have no effect, and getPage
 * returns null.
 */
package com.nd.hy.android.content.lib.player;

import android.content.Context;

import com.nd.ele.android.view.base.lazy.LazyInitManager;
import com.nd.hy.android.content.lib.player.request.depend.DaggerProElContentLibPlayerComponent;
import com.nd.hy.android.content.lib.player.request.depend.ElContentLibPlayerDataModule;
import com.nd.hy.android.content.lib.player.request.depend.ElContentLibPlayerManagerComponent;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.util.AppContextUtils;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

public class ContentLibPlayerComponentHelper {
    /**
     * LazyInitManager key under which the readiness observable is registered.
     */
    public static final String LAZY_KEY="ContentLibPlayerComponent";


    public static void onInit(Context context, String id) {
        // Must come first so that a later SdpConfigUtil.initUrl looks up configuration for this id
        // instead of the built-in default.
        SdpConfigUtil.setComponentId(id);
        initDbFlow(context);
        onComponentInit();
        // Registered only after the graph is installed, so by then the readiness observable is on
        // record for an already built graph.
        LazyInitManager.putReadyObservable(LAZY_KEY,ready());
    }

    private static void onComponentInit() {
        // Uses the application context from AppContextUtils, not the context passed to onInit.
        ElContentLibPlayerManagerComponent.Instance.init(
                DaggerProElContentLibPlayerComponent.builder()
                        .elContentLibPlayerDataModule(new ElContentLibPlayerDataModule(AppContextUtils.getContext(), new UcClient()))
                        .build());
    }


    /**
     * defer builds Observable.just(true) anew for each subscriber, so the single true is emitted
     * on the io scheduler and delivered on the main thread.
     */
    public static Observable<Boolean> ready(){
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(true);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    public static void onDestroy() {
    }

    public static void goPage(Context context, PageUri pageUri) {
    }

    public static PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    private static void initDbFlow(Context context) {
    }

}
