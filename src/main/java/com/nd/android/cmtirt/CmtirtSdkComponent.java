/*
 * Registers the comment and interaction SDK with the app factory as a component without pages: its
 * lifecycle and navigation hooks do nothing, and getPage answers null. getServerUrl reads one
 * property of the component's service settings, found by COMPONENT_ID.
 */
package com.nd.android.cmtirt;

import android.content.Context;
import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The comment and interaction SDK's component ("cmtirt-sdk" in the components list): a library
 * with no pages; its service settings carry the interaction server's address.
 */
public class CmtirtSdkComponent extends ComponentBase {
    /**
     * The key under which the app factory's config manager keeps this component's service
     * settings.
     */
    public static final String COMPONENT_ID = "com.nd.social.cmtirt-sdk";

    @Override
    public void onInit() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        return null;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    public static String getServerUrl(String serverKey) {
        // An empty key, no factory, no config manager or no service bean each give null rather
        // than an exception, so callers need only one null check.
        if (TextUtils.isEmpty(serverKey) || AppFactory.instance() == null) {
            return null;
        }
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return null;
        }
        IConfigBean serviceBean = configManager.getServiceBean(COMPONENT_ID);
        // A key missing from the settings also gives null, the default passed to getProperty.
        return serviceBean == null ? null : serviceBean.getProperty(serverKey, null);
    }
}
