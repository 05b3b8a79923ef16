/*
 * Holds the button-list endpoint, whose host part is a placeholder bound globally to a replaceable
 * service host.
 */
package com.nd.sdp.android.floatingbtn.command;

import com.nd.smartcan.frame.dao.GlobalHttpConfig;

/**
 * API地址
 */
public final class URLConstant {
    public static final String FLOATING_BTN_LIST_URL = "${_floating_btn_url}/v0.1/prompting";
    private static String SERVICE_FLOATING_BTN = "https://floating-btn.service.example";

    public URLConstant() {
    }

    public static void setGlobalParam() {
        // Binds the host's value at the time of the call, so setFloatingBtnService must run first
        // for a new host to be used.
        GlobalHttpConfig.bindArgument("_floating_btn_url", SERVICE_FLOATING_BTN);
    }

    public static synchronized void setFloatingBtnService(String host) {
        SERVICE_FLOATING_BTN = host;
    }
}
