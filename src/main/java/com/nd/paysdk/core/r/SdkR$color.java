package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * color 资源
 */
public final class SdkR$color {
    /**
     * Holds no fields; SdkR.init fills no color ids.
     */
    public SdkR$color() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
