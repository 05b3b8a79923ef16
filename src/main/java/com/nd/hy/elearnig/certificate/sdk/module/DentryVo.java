/*
 * A JSON data holder with a single dentry_id string, which Jackson maps from the dentry_id key and
 * exposes through a plain getter and setter.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DentryVo {

    @JsonProperty("dentry_id")
    private String dentry_id;

    public String getDentry_id() {
        return dentry_id;
    }

    public void setDentry_id(String dentry_id) {
        this.dentry_id = dentry_id;
    }
}
