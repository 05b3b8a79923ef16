/*
 * Holds one id that SdkR.init resolves with type "style" rather than "styleable". It reads 0
 * before init runs.
 */
package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * styleable 资源
 */
public final class SdkRStyleable {
    public static int nd_pay_dialog_default;

    public SdkRStyleable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
