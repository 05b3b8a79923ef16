// Stand-in for the payment module's channel switches: whether each outside channel may be offered,
// from the payment component's properties "alipay_enable", "wechat_enable", "paypal_enable",
// "adyen_sdk_enable" (on when not configured), and the protocol switch of ProtocolGate.
package com.nd.sdp.android.ndpayment.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class PayProtocolSwitch {

    private PayProtocolSwitch() {
    }

    private static boolean property(String key) {
        if (AppFactory.instance().getConfigManager() == null) {
            return true;
        }
        IConfigBean bean = AppFactory.instance().getConfigManager()
                .getComponentConfigBean("com.nd.sdp.component.payment");
        return bean == null || Boolean.parseBoolean(bean.getProperty(key, "true"));
    }

    public static boolean isProtocolEnabled() {
        return ProtocolGate.isProtocolEnabled();
    }

    public static boolean isAlipayEnabled() {
        return property("alipay_enable");
    }

    public static boolean isWechatEnabled() {
        return property("wechat_enable");
    }

    public static boolean isPaypalEnabled() {
        return property("paypal_enable");
    }

    public static boolean isAdyenSdkEnabled() {
        return property("adyen_sdk_enable");
    }
}
