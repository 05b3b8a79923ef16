package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * A page of certificates (count is the total); the first page is cached a user and list (typeId: "mine", a type's id, -1 all that may be applied for, -2 the three of my page).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PageResultCertificateVo extends BaseModel implements Serializable {

    @com.fasterxml.jackson.annotation.JsonIgnore
    private String userId;

    @com.fasterxml.jackson.annotation.JsonIgnore
    private String typeId;

    @JsonProperty("count")
    private int count;

    @JsonProperty("items")
    private List<CertificateVo> items;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<CertificateVo> getItems() {
        return items;
    }

    public void setItems(List<CertificateVo> items) {
        this.items = items;
    }
}
