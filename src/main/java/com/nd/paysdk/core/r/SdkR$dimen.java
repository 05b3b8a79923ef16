package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * dimen 资源
 */
public final class SdkR$dimen {
    /**
     * Holds no fields; SdkR.init fills no dimen ids.
     */
    public SdkR$dimen() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
