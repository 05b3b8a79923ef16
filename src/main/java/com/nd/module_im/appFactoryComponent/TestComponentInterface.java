package com.nd.module_im.appFactoryComponent;

import android.content.Context;

import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;

/**
 * Observer of IMComponent's calls (set in IMComponent.testComponentInterface); each call is
 * reported before the component handles it.
 */
public interface TestComponentInterface {
    void onInit();

    void afterInit();

    void onDestroy();

    void goPage(Context context, PageUri pageUri);

    void getPage(Context context, PageUri pageUri);

    void goPageForResult(PageUri pageUri, ICallBackListener callBackListener);

    void receiveEvent(Context context, String eventName, MapScriptable params);
}
