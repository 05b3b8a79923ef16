/*
 * Search terms for vouchers, one unit and verifier at a time, with paging, bound to JSON under
 * snake_case keys.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The search of vouchers: the unit, the verifier, and the page.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollVoucherQueryParam implements Serializable {

    @JsonProperty("unit_id")
    private String unitId;
    /**
     * A boxed Long, so the verifier can be left null, unlike the primitive page and size, which
     * default to zero.
     */
    @JsonProperty("verifier")
    private Long verifier;
    /**
     * Page and size are sent as given; nothing here checks their range.
     */
    @JsonProperty("page")
    private int page;
    @JsonProperty("size")
    private int size;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public Long getVerifier() {
        return verifier;
    }

    public void setVerifier(Long verifier) {
        this.verifier = verifier;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }
}
