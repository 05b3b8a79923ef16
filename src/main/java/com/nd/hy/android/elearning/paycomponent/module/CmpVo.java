package com.nd.hy.android.elearning.paycomponent.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * The page (cmp link) of what a sku sells, opened once it is bought.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CmpVo {

    @JsonProperty("cmp_link")
    private String cmpLink;

    public String getCmpLink() {
        return cmpLink;
    }
}
