/*
 * Holds the single drawable id that SdkR.init resolves by name. It stays 0 until init runs.
 */
package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * drawable 资源
 */
public final class SdkRDrawable {
    public static int nd_pay_progress_large = 0;

    public SdkRDrawable() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
