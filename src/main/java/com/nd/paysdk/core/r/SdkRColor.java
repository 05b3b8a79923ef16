/*
 * Holds no fields, and SdkR.init writes no color ids here.
 */
package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * color 资源
 */
public final class SdkRColor {
    public SdkRColor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
