/*
 * Holds a page of certificate types, read from server JSON (count and items), that can also be
 * saved as a row through DBFlow's BaseModel. userId is never part of the JSON and has to be set
 * before saving.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of certificate types (count is the total); the first page is cached a user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageResultCertificateTypeVo extends BaseModel implements Serializable {

    /**
     * userId is the key of the cached row, so a page saved without it gets a null key.
     */
    @com.fasterxml.jackson.annotation.JsonIgnore
    private String userId;

    @JsonProperty("count")
    private int count;

    /**
     * The items list is stored in a single text column as JSON; a null list is stored as NULL.
     */
    @JsonProperty("items")
    private List<CertificateTypeVo> items;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CertificateTypeVo> getItems() {
        return items;
    }

    public void setItems(List<CertificateTypeVo> items) {
        this.items = items;
    }
}
