// Stand-in for the e-learning my-study component (com.nd.sdp.component.ele-my-study; its class is absent from the
// sources): its init builds the module's services graph at the hosts of the component's properties.
package com.nd.hy.android.elearning.mystudy;

import android.content.Context;

import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyDataComponent;
import com.nd.hy.android.elearning.mystudy.request.depend.EleMyStudyManagerComponent;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.UcClient;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

public class EleMyStudyComponent extends ComponentBase {

    public static final String GATEWAY_HOST = "emylearn_host";
    public static final String SERVICE_HOST = "emylearnservice_host";
    public static final String TASK_HOST = "task_host";
    public static final String LIVE_GATEWAY_HOST = "emylearn_live_gateway_host";

    @Override
    public void onInit() {
        EleMyStudyManagerComponent.Instance.init(new EleMyStudyDataComponent(new UcClient(),
                getProperty(GATEWAY_HOST, ""), getProperty(SERVICE_HOST, ""),
                getProperty(TASK_HOST, ""), getProperty(LIVE_GATEWAY_HOST, "")));
        BaseMyStudyStore.reset();
    }

    @Override
    public void onDestroy() {
    }

    /** The module's pages (mine, the study plan) are not in the build yet: no page to give. */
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
}
