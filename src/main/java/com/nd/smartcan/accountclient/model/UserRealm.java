/*
 * Jackson model that reads realm_exinfo into a map of arbitrary values; other fields are ignored,
 * and a missing realm_exinfo leaves the map null.
 */
package com.nd.smartcan.accountclient.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.Map;

/**
 * 用户在某个域（realm）的扩展信息
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserRealm {

    @JsonProperty("realm_exinfo")
    private Map<String, Object> realmExInfo;

    public Map<String, Object> getRealmExInfo() {
        return realmExInfo;
    }
}
