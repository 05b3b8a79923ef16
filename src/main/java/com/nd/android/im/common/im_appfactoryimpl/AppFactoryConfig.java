/*
 * Answers configuration lookups for the proxy layer by reading from the AppFactory config manager.
 * getService reads a component's service bean and getProperty reads its component config bean.
 * Both follow the same path: fetch the manager, fetch the bean, then read one property. If the
 * manager or the bean is missing, the caller's default comes back unchanged.
 */
package com.nd.android.im.common.im_appfactoryimpl;

import android.support.annotation.Keep;

import com.nd.sdp.android.proxylayer.configProxy.IConfigProxy;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 配置服务代理
 */
@Keep
@Service(IConfigProxy.class)
public class AppFactoryConfig implements IConfigProxy {

    public AppFactoryConfig() {
        // Never true; only keeps a reference to Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getService(String pComponentName, String pServiceName, String pDefault) {
        // Start from the default so the null checks below only need to skip the assignment.
        String value = pDefault;

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean bean = configManager.getServiceBean(pComponentName, true);
            if (bean != null) {
                // pDefault is passed again so a bean that lacks the key still yields the caller's
                // default.
                value = bean.getProperty(pServiceName, pDefault);
            }
        }

        return value;
    }

    @Override
    public String getProperty(String pComponent, String pPropertyName, String pDefault) {
        String value = pDefault;

        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean bean = configManager.getComponentConfigBean(pComponent, true);
            if (bean != null) {
                // Same fallback as getService: a missing key inside an existing bean returns
                // pDefault.
                value = bean.getProperty(pPropertyName, pDefault);
            }
        }

        return value;
    }

    @Override
    public int getPriority() {
        return 0;
    }
}
