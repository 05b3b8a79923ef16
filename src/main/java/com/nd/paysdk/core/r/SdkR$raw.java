package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * raw 资源
 */
public final class SdkR$raw {
    /**
     * Holds no fields; SdkR.init fills no raw ids.
     */
    public SdkR$raw() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
