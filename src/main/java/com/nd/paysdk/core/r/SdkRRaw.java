/*
 * Holds no fields, and SdkR.init writes no raw ids here.
 */
package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * raw 资源
 */
public final class SdkRRaw {
    public SdkRRaw() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
