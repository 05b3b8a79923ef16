/*
 * A certificate summary bound from server JSON by Jackson through snake_case names, with unknown
 * fields ignored. Unlike CertificateDetailVo, it is not a DBFlow model and has no user id,
 * introduction or application conditions. Being Serializable allows it to be put into an Intent or
 * a Bundle.
 */
package com.nd.hy.elearnig.certificate.sdk.module;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A certificate in a list: the user's own (with its status) or one the user may apply for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CertificateVo implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("name")
    private String name;

    @JsonProperty("photo_url")
    private String photoUrl;

    /**
     * Raw status int; 0 when the field is missing from the JSON.
     */
    @JsonProperty("status")
    private int status;

    /**
     * Raw int flag, also 0 when the field is absent.
     */
    @JsonProperty("is_entity")
    private int isEntity;

    /**
     * Kept as the server's string; no date parsing happens here.
     */
    @JsonProperty("generate_time")
    private String generateTime;

    @JsonProperty("type_id")
    private String typeId;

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

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsEntity() {
        return isEntity;
    }

    public void setIsEntity(int isEntity) {
        this.isEntity = isEntity;
    }

    public String getGenerateTime() {
        return generateTime;
    }

    public void setGenerateTime(String generateTime) {
        this.generateTime = generateTime;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }
}
