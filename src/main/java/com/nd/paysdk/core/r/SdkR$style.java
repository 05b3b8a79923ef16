package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * style 资源
 */
public final class SdkR$style {
    /**
     * Stays 0 until SdkR.init runs or if the style is missing.
     */
    public static int nd_pay_progress_bar = 0;

    public SdkR$style() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
