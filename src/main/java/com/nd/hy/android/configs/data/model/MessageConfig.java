/*
 * Jackson holder that nests the im99u and im99u_proxy objects of a tenant project's
 * message_config, with no accessors.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class MessageConfig {

    @JsonProperty("im99u")
    private Im99u im99u;
    @JsonProperty("im99u_proxy")
    private Im99uProxy im99uProxy;

    public MessageConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
