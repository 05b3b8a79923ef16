/*
 * A unit's voucher setting read from JSON: which unit it is for and whether vouchers are on.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * The voucher (enrollment certificate) settings of a unit.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class EnrollVoucherSettingVo implements Serializable {

    @JsonProperty("unit_id")
    private String unitId;
    /**
     * A primitive boolean, so a missing key reads as disabled.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
