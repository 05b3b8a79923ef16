/*
 * A mobile number and SMS code bound to and from JSON; the constructors let callers fill just the
 * number or both.
 */
package com.nd.hy.android.enroll.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A mobile number with the SMS code sent to it (sending a code, checking it).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PhoneCode implements Serializable {

    @JsonProperty("mobile")
    private String mobile;
    @JsonProperty("code")
    private String code;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * The no-argument constructor lets Jackson create the object when reading JSON.
     */
    public PhoneCode() {
    }

    /**
     * Only the number is set; code stays null.
     */
    public PhoneCode(String mobile) {
        this.mobile = mobile;
    }

    /**
     * Sets both the number and the typed code together.
     */
    public PhoneCode(String mobile, String code) {
        this.mobile = mobile;
        this.code = code;
    }
}
