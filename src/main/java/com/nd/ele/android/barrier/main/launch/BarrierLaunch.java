/*
 * Life-cycle and entry calls of the barrier component, in the shape of ComponentBase: two init
 * steps, opening or building a page from a PageUri, answering an event, and destruction.
 */
package com.nd.ele.android.barrier.main.launch;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The barrier module's life cycle and entries, as its component hands them on.
 */
interface BarrierLaunch {

    void onInit(ComponentBase componentBase);

    void afterInit(ComponentBase componentBase);

    void goPage(Context context, PageUri pageUri);

    PageWrapper getPage(Context context, PageUri pageUri);

    /**
     * In EleBarrierComponent a null result here means the event falls through to ComponentBase's
     * own handling.
     */
    MapScriptable receiveEvent(Context context, String action, MapScriptable scriptable);

    void onDestroy();
}
