/*
 * Holds the single style id that SdkR.init resolves with type "style". It stays 0 until init runs.
 */
package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * style 资源
 */
public final class SdkRStyle {
    public static int nd_pay_progress_bar = 0;

    public SdkRStyle() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
