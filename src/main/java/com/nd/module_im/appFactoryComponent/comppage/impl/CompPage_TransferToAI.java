/*
 * Forwards the AI assistant page to the imcustomservice component. When that component is
 * available and an appkey parameter is present, goPage opens the component's init page with that
 * key. An unavailable component shows a toast. A missing parameter map or an empty appkey only
 * logs a warning and opens nothing.
 */
package com.nd.module_im.appFactoryComponent.comppage.impl;

import android.content.Context;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Map;

/**
 * 客服组件入口
 */
public class CompPage_TransferToAI extends CompPage_Base {
    private static final String PAGE_TransferToAI = "AIIntelligentLearningAssistant";
    public static final String KEY_APP_KEY = "appkey";

    public CompPage_TransferToAI() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_TransferToAI;
    }

    @Override
    public void goPage(Context context, PageUri pageUri)  {
        // Availability is checked before the parameters, so an unavailable component shows its
        // toast even when the URI has no parameters.
        if (!IMComConfig.isComponentAvailable("com.nd.sdp.component.imcustomservice")) {
            ToastUtils.display(context, getString(R.string.im_chat_custom_service_not_available));
        } else {

            Map<String, String> params = pageUri.getParam();
            if (params == null) {
                Logger.w("imComponent", "params is null");
                return;
            }
            String appKey = params.get(KEY_APP_KEY);
            if (TextUtils.isEmpty(appKey)) {
                Logger.w("imComponent", "AIIntelligentLearningAssistant appKey is null");
            } else {
                // The key is appended as it is, without URL encoding: appkey "abc" ends the URI
                // with app_key=abc. AppFactory then routes that cmp URI to the component.
                String imcustomServiceUri = "cmp://com.nd.sdp.component.imcustomservice/init?app_key=";
                imcustomServiceUri += appKey;
                AppFactory.instance().goPage(context, imcustomServiceUri);
            }
        }
    }
}
