/*
 * Read-only Jackson model of a device configuration response: five snake_case keys map onto
 * private fields that only getters expose. Missing numeric keys leave their fields at 0, and
 * missing string keys leave them null.
 */
package com.nd.sdp.uc.adapter.model.device;

import com.fasterxml.jackson.annotation.JsonProperty;

public class DeviceConfig {

    @JsonProperty("create_user_id")
    private long createUserId;
    @JsonProperty("device_upper_limit")
    private int deviceUpperLimit;
    @JsonProperty("unbind_type")
    private int unbindType;
    @JsonProperty("sdp_app_id")
    private String sdpAppId;
    @JsonProperty("admin_contact")
    private String adminContact;

    public long getCreateUserId() {
        return createUserId;
    }

    public int getDeviceUpperLimit() {
        return deviceUpperLimit;
    }

    public int getUnbindType() {
        return unbindType;
    }

    public String getSdpAppId() {
        return sdpAppId;
    }

    public String getAdminContact() {
        return adminContact;
    }
}
