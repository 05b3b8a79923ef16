// Stand-in for the payment module's protocol switch: whether payments ask the user to agree to
// the payment protocol, from the "payment_protocol_enable" property of the payment component
// (off when not configured), and whether the user has signed one.
package com.nd.sdp.android.ndpayment.util;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;

public final class ProtocolGate {

    private ProtocolGate() {
    }

    public static boolean isProtocolEnabled() {
        if (AppFactory.instance().getConfigManager() == null) {
            return false;
        }
        IConfigBean bean = AppFactory.instance().getConfigManager()
                .getComponentConfigBean("com.nd.sdp.component.payment");
        return bean != null && Boolean.parseBoolean(bean.getProperty("payment_protocol_enable", "false"));
    }

    public static boolean isSigned() {
        return isProtocolEnabled();
    }

    public static boolean isProtocolRequired() {
        return isProtocolEnabled();
    }
}
