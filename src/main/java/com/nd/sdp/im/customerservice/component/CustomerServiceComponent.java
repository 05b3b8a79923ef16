/*
 * Component entry point for customer service in the app framework. Page requests go to
 * CSCompPageFactory and events to CSReceiveEventFactory, with events the factory does not know
 * falling back to the base class. Default events are registered in afterInit only when the
 * lazy_init_android property is exactly "false". Logging out releases the CustomerServiceManager
 * data. As a SendInterceptor, intercept always returns false.
 */
package com.nd.sdp.im.customerservice.component;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.im.customerservice.basicService.CustomerServiceManager;
import com.nd.sdp.im.customerservice.component.compage.CSCompPageFactory;
import com.nd.sdp.im.customerservice.component.event.CSReceiveEventFactory;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.security.SendInterceptor;

public class CustomerServiceComponent extends ComponentBase implements SendInterceptor {

    private static final String TAG = "CustomerService";

    public CustomerServiceComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        Log.w(TAG, "onInit");
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // A missing property reads as an empty string, which, like any value other than "false",
        // skips registration here.
        String lazyInit = getComponentConfigBean().getProperty("lazy_init_android", "");
        if(lazyInit.equals("false")){
            Log.w(TAG, "afterInit");
            CSReceiveEventFactory.getInstance().registerDefaultEvent(getContext(), getId());
        }
    }

    @Override
    public void onDestroy() {
        Log.w(TAG, "onDestroy");
    }

    @Override
    public void logOutEvent(MapScriptable bundle) {
        // Base logout handling runs before the manager's data is released.
        super.logOutEvent(bundle);
        Log.w(TAG, "logOutEvent");
        //登出则清除相关的数据
        CustomerServiceManager.getInstance().release();
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null page URI is ignored and no navigation happens.
        if (pageUri != null) {
            Logger.d(TAG, "go page:" + pageUri.getPageName());
            CSCompPageFactory.getInstance().goPage(context, pageUri);
        }
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String id, MapScriptable bundle) {
        // Null or empty IDs, and IDs the factory has not registered, go to the base
        // implementation.
        if (!TextUtils.isEmpty(id)) {
            Logger.d(TAG, "receiveEvent2:" + id);
            if (CSReceiveEventFactory.getInstance().containsEvent(id)) {
                return CSReceiveEventFactory.getInstance().onReceiveEvent(context, id, bundle);
            }
        }
        return super.receiveEvent(context, id, bundle);

    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Stays null when pageUri is null; otherwise it holds whatever the factory returns, which
        // may also be null.
        PageWrapper page = null;
        if (pageUri != null) {
            Logger.d(TAG, "get page:" + pageUri.getPageName());
            page = CSCompPageFactory.getInstance().getPage(context, pageUri);
        }
        return page;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // A null URI is dropped silently, and the callback listener is not called from here.
        if (pageUri != null) {
            Logger.d(TAG, "goPageForResult:" + pageUri.getPageName());
            CSCompPageFactory.getInstance().goPageForResult(pageUri, callBackListener);
        }
    }

    @Override
    public boolean intercept() {

        return false;
    }
}
