package com.nd.hy.elearnig.certificate.sdk.utils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.util.AppContextUtils;

/**
 * Opens the sign-in page of the user center.
 */
public class UcUtil {

    public static void launchLogin() {
        AppFactory.instance().goPage(AppContextUtils.getContext(), "cmp://com.nd.sdp.uc_component/login");
    }
}
