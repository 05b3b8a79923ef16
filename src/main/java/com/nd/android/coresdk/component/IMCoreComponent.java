// The IM core component, created at start from
// G_app_components: it starts the IM connection for the signed-in user (at start when one is signed in, and on
// each sign-in) and stops it on sign-out and when the app ends.
package com.nd.android.coresdk.component;

import android.content.Context;

import com.nd.android.coresdk.CoreSdkImpl;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class IMCoreComponent extends ComponentBase {

    @Override
    public void onInit() {
    }

    @Override
    public void afterInit() {
        super.afterInit();
        if (UCManager.getInstance().getCurrentUser() != null) {
            CoreSdkImpl.getConnectService().startIM();
        }
    }

    @Override
    public void loginEvent(MapScriptable data) {
        super.loginEvent(data);
        CoreSdkImpl.getConnectService().startIM();
    }

    @Override
    public void logOutEvent(MapScriptable data) {
        super.logOutEvent(data);
        CoreSdkImpl.getConnectService().stopIM();
    }

    /** The core SDK has no pages. */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    /** The app ends: the connection this component started stops. */
    @Override
    public void onDestroy() {
        CoreSdkImpl.getConnectService().stopIM();
    }
}
