/*
 * A serializable bean with two strings, type and selectCmp, bound by Jackson to JSON keys of the
 * same names through the field annotations.
 */
package com.nd.sdp.android.ndvote.bean;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class RangeRole  implements Serializable{

    @JsonProperty("type")
    private String type;

    @JsonProperty("selectCmp")
    private String selectCmp;

    /**
     * There is no other constructor, so Jackson creates instances through this one.
     */
    public RangeRole() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSelectCmp() {
        return selectCmp;
    }

    public void setSelectCmp(String selectCmp) {
        this.selectCmp = selectCmp;
    }
}
