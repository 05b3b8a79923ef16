/*
 * Holds the single layout id that SdkR.init resolves with type "layout". It stays 0 until init
 * runs.
 */
package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * layout 资源
 */
public final class SdkRLayout {
    public static int nd_pay_web_dialog = 0;

    public SdkRLayout() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
