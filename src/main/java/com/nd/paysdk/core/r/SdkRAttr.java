/*
 * Holds no fields, and SdkR.init assigns nothing here.
 */
package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * attr 资源
 */
public final class SdkRAttr {
    public SdkRAttr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
