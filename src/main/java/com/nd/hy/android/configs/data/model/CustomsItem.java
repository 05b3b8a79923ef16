/*
 * Jackson holder for one name and value string pair from the customs list of TenantProjectInfo;
 * neither field has an accessor.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class CustomsItem {

    @JsonProperty("name")
    private String name;
    @JsonProperty("value")
    private String value;

    public CustomsItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
