/*
 * Serializable Jackson wrapper for the list of LinkParam values carried under the JSON key
 * link_params.
 */
package com.nd.hy.e.train.certification.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

public class LinkParamBody implements Serializable {
    @JsonProperty("link_params")
    List<LinkParam> link_params;

    public List<LinkParam> getLink_params() {
        return link_params;
    }

    public void setLink_params(List<LinkParam> link_params) {
        this.link_params = link_params;
    }
}
