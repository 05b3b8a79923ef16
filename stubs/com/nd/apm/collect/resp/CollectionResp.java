// Stand-in for the report answer of the maker's APM collect service client (com.nd.apm.collect.resp), which the
// first commit lacks: the id the server gave the stored report.
package com.nd.apm.collect.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectionResp {

    @JsonProperty("id")
    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
