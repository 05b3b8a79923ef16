// The e-learning enroll component (com.nd.sdp.component.elearn-enroll): it hands its init, pages and events to the module's EnrollLaunchUtil.
package com.nd.hy.android.enroll;

import android.content.Context;

import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.appfactory.component.ICallBackListener;

public class EnrollComponent extends ComponentBase {

    @Override
    public void onInit() {
        // Initialisation is handed to EnrollLaunchUtil together with this component and the
        // context.
        EnrollLaunchUtil.onInit(getContext(), this, false);
    }

    @Override
    public void afterInit() {
        // The base class's afterInit runs before the util's own post-init work.
        super.afterInit();
        EnrollLaunchUtil.afterInit(getContext(), this);
    }

    @Override
    public void onDestroy() {
        EnrollLaunchUtil.destroy();
    }

    /**
     * The page built for a URI comes from EnrollLaunchUtil, which is given this component as well.
     */
    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return EnrollLaunchUtil.getPage(context, pageUri, this);
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        EnrollLaunchUtil.goPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        // Events are routed by method name to EnrollLaunchUtil, and its returned map goes back to
        // the caller.
        return EnrollLaunchUtil.receiveEvent(context, methodName, param);
    }
}
