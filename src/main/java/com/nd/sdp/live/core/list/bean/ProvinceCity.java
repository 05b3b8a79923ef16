/*
 * Wraps the single label string of a province or city entry. Unknown JSON keys are ignored.
 */
package com.nd.sdp.live.core.list.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (ProvinceCity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ProvinceCity implements Serializable {

    private String label;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
