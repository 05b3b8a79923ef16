/*
 * On init, reads RBAC_URL from this component's service configuration and binds it as a global
 * HTTP URL argument, making sure it ends with a slash. The page methods do nothing. The static
 * getProperty reads booleans from the configuration of the registered component instance, and
 * falls back to the default when the component or its configuration is absent.
 */
package com.nd.social.rbac;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.frame.dao.GlobalHttpConfig;
import com.nd.social.rbacsdk.common.ConstDefine;

/**
 * 权限组件：把服务地址 RBAC_URL 绑定为请求地址参数，并提供组件配置（如 enable）
 */
public class RBACComponent extends ComponentBase {

    public static final String CMP_ID = "com.nd.sdp.component.rbaccmp";

    @Override
    public void onInit() {
        IConfigBean service = AppFactory.instance().getConfigManager().getServiceBean(CMP_ID);
        // A missing service or property leaves the argument unbound.
        String url = service == null ? null : service.getProperty("RBAC_URL", null);
        if (url != null) {
            // For example, "abc" is bound as "abc/", while "abc/" is kept unchanged.
            GlobalHttpConfig.bindArgument(ConstDefine.UrlResourceConst.URL_RESOURCE_KEY,
                    url.endsWith("/") ? url : url + "/");
        }
    }

    @Override
    public void onDestroy() {
    }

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

    /**
     * 本组件配置中的布尔属性；组件未加载或没有配置时为 defValue
     */
    public static boolean getProperty(String key, boolean defValue) {
        ComponentBase component = AppFactory.instance().getComponent(CMP_ID);
        if (component == null) {
            return defValue;
        }
        IConfigBean config = component.getComponentConfigBean();
        return config == null ? defValue : config.getPropertyBool(key, defValue);
    }
}
