/*
 * One self-pickup point: title, address, contact name and phone, a locate_shot string and an
 * enabled flag. It is the entity type of SelfTakesDao and is nested in SelfTakesLastInfo for the
 * last point used. All text fields stay null when their keys are absent.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 自提点
 */
public class SelfTakesInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("id")
    private String id;

    @JsonProperty("title")
    private String title;

    @JsonProperty("address")
    private String address;

    @JsonProperty("contact_name")
    private String contactName;

    @JsonProperty("contact_phone")
    private String contactPhone;

    /**
     * Kept as an opaque string; nothing here parses it.
     */
    @JsonProperty("locate_shot")
    private String locateShot;

    /**
     * A primitive, so a missing enabled key reads as false and the point appears disabled.
     */
    @JsonProperty("enabled")
    private boolean enabled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public void setContactPhone(String contactPhone) {
        this.contactPhone = contactPhone;
    }

    public String getLocateShot() {
        return locateShot;
    }

    public void setLocateShot(String locateShot) {
        this.locateShot = locateShot;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
