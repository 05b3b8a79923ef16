/*
 * Handles the "AIPostQuestion" page by forwarding every parameter of the incoming page URI to the
 * customer-service component's question page. It first checks that this component is available and
 * shows a toast if it isn't. When the URI carries no parameter map, the method logs a warning and
 * does nothing.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * AI提问
 *
 */
public class CompPage_AIPostQuestion extends CompPage_Base {
    private static final String PAGE_TransferToAI = "AIPostQuestion";
    private static final String KEY_QID = "qid";


    @Override
    public String getPageName() {
        return PAGE_TransferToAI;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // 客服组件不可用
        if (!IMComConfig.isComponentAvailable("com.nd.sdp.component.imcustomservice")) {
            ToastUtils.display(context, getString(R.string.im_chat_custom_service_not_available));
            return;
        }
        Map<String, String> params = pageUri.getParam();
        if (params == null) {
            Logger.w("imComponent", "params is null");
            return;
        }
        Set<String> keys = params.keySet();
        StringBuilder builder = new StringBuilder();
        builder.append("cmp://");
        builder.append("com.nd.sdp.component.imcustomservice");
        builder.append("/postQuestion?");
        Iterator<String> keyIt = keys.iterator();
        while (keyIt.hasNext()) {
            String key = keyIt.next();
            String value = params.get(key);
            builder.append(key).append("=").append(value);
            if (keyIt.hasNext()) {
                builder.append("&");
            }
        }
        AppFactory.instance().getIApfPage().goPage(context, builder.toString());
    }
}
