package com.nd.paysdk.core.r;

import com.nd.sdp.imapp.fix.Hack;

/**
 * attr 资源
 */
public final class SdkR$attr {
    /**
     * Holds no fields; SdkR.init fills no attr ids.
     */
    public SdkR$attr() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
