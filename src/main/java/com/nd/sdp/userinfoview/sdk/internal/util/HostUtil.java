/*
 * Reads host addresses for the user-info view from the service configuration bean of a fixed
 * component in the AppFactory config manager. A single instance, created on the first instance()
 * call, caches the main host, while the my-page and model hosts are read from configuration on
 * every call.
 */
package com.nd.sdp.userinfoview.sdk.internal.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.Const;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * <p>Description:获取hostUtil</p>
 */
public class HostUtil {
    /**
     * Holder class: the JVM initializes it, and so builds the instance, on the first instance()
     * call, and does this once even under concurrent calls.
     */
    private static final class Loader {
        private static final HostUtil instance = new HostUtil();

        private Loader() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private String mHost;

    private HostUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static HostUtil instance() {
        return Loader.instance;
    }

    /**
     * 获取上下文信息中的host地址信息
     *
     * @return host地址
     */
    public String getHost() {
        // Once a value is stored it is kept. If no bean is found, mHost stays null and the lookup
        // repeats on the next call, while a bean without "host" stores "unknown_host" for good.
        if (TextUtils.isEmpty(mHost)) {
            IConfigBean bean = getServiceConfigBean();
            if (bean != null) {
                mHost = bean.getProperty("host", "unknown_host");
            }
        }
        return mHost;
    }

    /**
     * 获取"我的主页" 的host地址信息
     *
     * @return host地址
     */
    public String getMyPageHost() {
        // Returns "" when no bean is found, but "unknown_host" when the bean lacks the key.
        String url = "";
        IConfigBean bean = getServiceConfigBean();
        if (bean != null) {
            url = bean.getProperty("my_page_url", "unknown_host");
        }
        return url;
    }

    /**
     * 模型服务（刷新业务资料）的 host 地址信息
     *
     * @return host地址，未配置时为 "unknown_host"
     */
    public String getModelHost() {
        IConfigBean bean = getServiceConfigBean();
        return bean == null ? Const.UNKNOWN_HOST : bean.getProperty(Const.MODEL_HOST, Const.UNKNOWN_HOST);
    }

    /**
     * 获取配置IConfigBean
     *
     * @return bean
     */
    private IConfigBean getServiceConfigBean() {
        IConfigBean bean = null;
        IConfigManager cm = AppFactory.instance().getConfigManager();
        // Without a config manager the bean stays null, which every caller above checks before
        // use.
        if (cm != null) {
            bean = cm.getServiceBean("com.nd.sdp.component.userinfo-view-single-app");
        }
        return bean;
    }
}
