/*
 * Jackson holder for one entry of the channels list in TenantProjectInfo, bound field by field
 * from snake_case keys, with no accessors.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class ChannelsItem {

    @JsonProperty("alias")
    private String  alias;
    /**
     * The Integer fields are boxed and stay null when their key is missing.
     */
    @JsonProperty("id")
    private Integer id;
    @JsonProperty("show_type")
    private Integer showType;
    @JsonProperty("sort_num")
    private Integer sortNum;
    @JsonProperty("status")
    private Integer status;
    @JsonProperty("title")
    private String  title;
    @JsonProperty("type")
    private Integer type;

    public ChannelsItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
