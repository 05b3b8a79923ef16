/*
 * Holds no fields, and SdkR.init writes no dimen ids here.
 */
package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * dimen 资源
 */
public final class SdkRDimen {
    public SdkRDimen() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
