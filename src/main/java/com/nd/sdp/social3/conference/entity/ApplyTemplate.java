/*
 * Describes a sign-up form template that ActivityEntity carries under apply_template. Jackson maps
 * it, reading the field list from the key info.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

public class ApplyTemplate implements Serializable {
    @JsonProperty("id")
    private String id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("info")
    private List<ApplyField> fields;
    @JsonProperty("is_default")
    private boolean isDefault;

    public ApplyTemplate() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Returns the stored list without copying it, and null when info is absent.
     */
    public List<ApplyField> getFields() {
        return fields;
    }

    public void setFields(List<ApplyField> fields) {
        this.fields = fields;
    }

    /**
     * Read from is_default and false when the key is absent. setDefault changes it.
     */
    public boolean isDefault() {
        return isDefault;
    }

    public void setDefault(boolean aDefault) {
        isDefault = aDefault;
    }
}
