/*
 * Holds one answer of the censor settings resource as Jackson reads it: a version number, the
 * client expiry time and the list of settings, each bound to its JSON name on the field.
 */
package com.nd.android.censorsdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;
import java.util.List;

/**
 * the censor settings of the server with their version and the time the client must fetch them again
 */
public class ForbidDetailBean implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Left at 0 when the JSON lacks it.
     */
    @JsonProperty("version")
    private long version;

    /**
     * Read from client_expire_at; also 0 when that field is absent.
     */
    @JsonProperty("client_expire_at")
    private long clientExpireAtL;

    /**
     * Null when the answer has no items key, so check for null before iterating.
     */
    @JsonProperty("items")
    private List<ForbidSettingBean> forbidSettingBeanList;

    @JsonIgnore
    public long getVersion() {
        return version;
    }

    public void setVersion(long version) {
        this.version = version;
    }

    @JsonIgnore
    public long getClientExpireAtL() {
        return clientExpireAtL;
    }

    public void setClientExpireAtL(long clientExpireAtL) {
        this.clientExpireAtL = clientExpireAtL;
    }

    @JsonIgnore
    public List<ForbidSettingBean> getForbidSettingBeanList() {
        return forbidSettingBeanList;
    }

    public void setForbidSettingBeanList(List<ForbidSettingBean> forbidSettingBeanList) {
        this.forbidSettingBeanList = forbidSettingBeanList;
    }
}
