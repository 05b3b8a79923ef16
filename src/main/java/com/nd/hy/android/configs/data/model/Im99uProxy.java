/*
 * Declares no fields, so none of the im99u_proxy JSON values are kept.
 */
package com.nd.hy.android.configs.data.model;

import com.nd.sdp.imapp.fix.Hack;

public class Im99uProxy {

    public Im99uProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
