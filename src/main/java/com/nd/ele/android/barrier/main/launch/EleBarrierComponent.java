/*
 * Barrier component that the app factory drives; each callback is forwarded to the
 * BarrierLaunchHelper singleton. onInit initializes BarrierDataConfig with this component before
 * the helper's init. afterInit registers the EVENTS names for this component and then lets the
 * helper finish. receiveEvent hands an event to the helper first and falls back to the base class
 * when the helper answers null.
 */
package com.nd.ele.android.barrier.main.launch;

import android.content.Context;

import com.nd.ele.android.barrier.data.config.BarrierDataConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The barrier (level game) component: its pages barrier_map, barrier_result and sample_test, the list
 * fragment other modules embed (event ele_bar_request_class), the map view (ele_bar_request_map_view) and
 * the H5 pages' events.
 */
public class EleBarrierComponent extends ComponentBase {

    /**
     * Each name is registered in afterInit under this component's id; a name missing from this
     * list is not registered here.
     */
    private static final String[] EVENTS = {
            "ele_bar_request_class",
            "ele_bar_request_map_view",
            "gameLevelTitle",
            "linkToRank",
            "linkToLevelRank",
            "refreshDataFlow",
            "injectUsersByClient",
            "ele_bar_barrier_result_title",
            "ele_bar_barrier_result_retry",
            "ele_bar_barrier_result_next",
            "ele_bar_barrier_result_rank",
            "ele_bar_barrier_result_check_analysis"
    };

    @Override
    public void onInit() {
        // The data config is initialized first, so it is already set up when the helper's init
        // runs.
        BarrierDataConfig.getInstance().init(this);
        BarrierLaunchHelper.getInstance().onInit(this);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        for (String event : EVENTS) {
            AppFactory.instance().registerEvent(getContext(), event, getId(), event, true);
        }
        BarrierLaunchHelper.getInstance().afterInit(this);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        BarrierLaunchHelper.getInstance().goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return BarrierLaunchHelper.getInstance().getPage(context, pageUri);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String eventName, MapScriptable param) {
        MapScriptable result = BarrierLaunchHelper.getInstance().receiveEvent(context, eventName, param);
        // Example: for "linkToRank", if the helper returns null, ComponentBase's receiveEvent
        // answers instead.
        return result != null ? result : super.receiveEvent(context, eventName, param);
    }

    @Override
    public void onDestroy() {
        BarrierLaunchHelper.getInstance().onDestroy();
    }
}
