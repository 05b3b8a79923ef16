/*
 * One check-box option as read from or written to JSON: the option text in value and whether it is
 * ticked; a missing "selected" key leaves it false.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * One option of a check-box field and whether the user ticked it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollCbItem implements Serializable {

    @JsonProperty("value")
    private String value;
    @JsonProperty("selected")
    private boolean selected;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
