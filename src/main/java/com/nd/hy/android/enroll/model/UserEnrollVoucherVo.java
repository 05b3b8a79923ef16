/*
 * One user's enroll voucher as bound from JSON, with unknown keys ignored. It holds only getters
 * and setters.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A user's enroll voucher: its id, unit, status (1 verified) and when and by whom it was verified.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserEnrollVoucherVo implements Serializable {

    @JsonProperty("id")
    private String id;
    @JsonProperty("unit_id")
    private String unitId;
    /**
     * Links the voucher to a UserEnroll id, the same kind of id EnrollEntranceInfo carries.
     */
    @JsonProperty("user_enroll_id")
    private String userEnrollId;
    /**
     * A primitive int, so a missing status reads as 0.
     */
    @JsonProperty("status")
    private int status;
    /**
     * Kept as the raw string from the JSON.
     */
    @JsonProperty("verifier_time")
    private String verifierTime;
    /**
     * A primitive long, so a missing verifier reads as 0 and cannot be told apart from an id of
     * zero; UserEnrollVoucherQueryParam uses a nullable Long for the same key.
     */
    @JsonProperty("verifier")
    private long verifier;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getUserEnrollId() {
        return userEnrollId;
    }

    public void setUserEnrollId(String userEnrollId) {
        this.userEnrollId = userEnrollId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVerifierTime() {
        return verifierTime;
    }

    public void setVerifierTime(String verifierTime) {
        this.verifierTime = verifierTime;
    }

    public long getVerifier() {
        return verifier;
    }

    public void setVerifier(long verifier) {
        this.verifier = verifier;
    }
}
