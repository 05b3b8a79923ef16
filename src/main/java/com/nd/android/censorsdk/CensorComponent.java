/*
 * Hooks the sensitive-word filter into the app framework. Once asynchronous init finishes, it adds
 * the filter's React package to the shared React instance manager. On login it obtains the
 * CensorFilter instance, and on logout it clears that instance's data. The page methods do
 * nothing, and getPage returns null.
 */
package com.nd.android.censorsdk;

import android.content.Context;

import com.nd.android.censorsdk.bridge.SensitiveWordFilterReactPackage;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

public class CensorComponent extends ComponentBase {

    private static final String TAG = CensorComponent.class.getName();

    public CensorComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {

    }

    @Override
    public void afterInitByAsyn() {
        NdReactInstanceManager.getInstance().addReactPackage(
                new SensitiveWordFilterReactPackage());
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void goPage(Context paramContext, PageUri paramPageUri) {

    }

    @Override
    public PageWrapper getPage(Context paramContext, PageUri paramPageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri paramPageUri,
            ICallBackListener paramICallBackListener) {

    }

    @Override
    public void loginEvent(MapScriptable param) {
        super.loginEvent(param);
        // The return value is unused. The call only makes sure the filter instance exists for the
        // logged-in session.
        CensorFilter.getInstance(getContext());
    }

    @Override
    public void logOutEvent(MapScriptable param) {
        super.logOutEvent(param);
        // The parent handler runs first, then the filter's stored data is cleared.
        CensorFilter.getInstance(getContext()).clearData();
        Logger.d(TAG, "censor log out");
    }
}
