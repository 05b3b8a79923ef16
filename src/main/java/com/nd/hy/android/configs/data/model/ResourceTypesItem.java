/*
 * Jackson holder for one entry of the resource_types list: code and title strings plus boxed
 * status and visibility integers that stay null when absent.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ResourceTypesItem {

    @JsonProperty("code")
    private String  code;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("title")
    private String  title;
    @JsonProperty("visibility")
    private Integer visibility;

    public ResourceTypesItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
