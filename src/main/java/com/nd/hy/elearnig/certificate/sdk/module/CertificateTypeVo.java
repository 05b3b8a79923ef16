/*
 * Groups certificates under a type, bound from JSON by Jackson with unknown fields skipped.
 * certificateCount is a separate server value, not computed from the certificates list.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * A certificate type with its first certificates.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CertificateTypeVo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    /**
     * Stays 0 when the field is missing from the JSON.
     */
    @JsonProperty("certificate_count")
    private int certificateCount;

    /**
     * Null when the JSON has no certificates field. Jackson does not substitute an empty list.
     */
    @JsonProperty("certificates")
    private List<CertificateVo> certificates;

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

    public int getCertificateCount() {
        return certificateCount;
    }

    public void setCertificateCount(int certificateCount) {
        this.certificateCount = certificateCount;
    }

    public List<CertificateVo> getCertificates() {
        return certificates;
    }

    public void setCertificates(List<CertificateVo> certificates) {
        this.certificates = certificates;
    }
}
