/*
 * Models the content service's host-lookup answer together with three bookkeeping fields that are
 * stored on the same object. Unknown keys are ignored both at the top level and inside data, and
 * every field is bound to its JSON key by @JsonProperty on the field and on its accessors.
 */
package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * Answer of the content service's host lookup: {"data": {"hosts": {...}, "expires": seconds}}.
 * host_key, expire_at and update_at are kept by GetDownHostDao for its cache.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Host {

    @JsonProperty("data")
    private Data data;
    @JsonProperty("host_key")
    private String host_key;
    /**
     * Primitive long values, so an answer without these keys reads them as 0.
     */
    @JsonProperty("expire_at")
    private long expire_at;
    @JsonProperty("update_at")
    private long update_at;

    @JsonProperty("data")
    public Data getData() {
        return data;
    }

    @JsonProperty("data")
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * The annotation fixes the JSON key, so the underscore in the Java accessor name has no effect
     * on binding.
     */
    @JsonProperty("host_key")
    public String getHost_key() {
        return host_key;
    }

    @JsonProperty("host_key")
    public void setHost_key(String host_key) {
        this.host_key = host_key;
    }

    @JsonProperty("expire_at")
    public long getExpire_at() {
        return expire_at;
    }

    @JsonProperty("expire_at")
    public void setExpire_at(long expire_at) {
        this.expire_at = expire_at;
    }

    @JsonProperty("update_at")
    public long getUpdate_at() {
        return update_at;
    }

    @JsonProperty("update_at")
    public void setUpdate_at(long update_at) {
        this.update_at = update_at;
    }

    /**
     * Static nested class, so Jackson can create it without an enclosing Host instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Data {

        /**
         * Stays null when the answer has no "hosts" object.
         */
        @JsonProperty("hosts")
        private DataHosts hosts;
        /** lifetime of the answer in seconds */
        @JsonProperty("expires")
        private long expires;

        @JsonProperty("hosts")
        public DataHosts getHosts() {
            return hosts;
        }

        @JsonProperty("hosts")
        public void setHosts(DataHosts hosts) {
            this.hosts = hosts;
        }

        @JsonProperty("expires")
        public long getExpires() {
            return expires;
        }

        @JsonProperty("expires")
        public void setExpires(long expires) {
            this.expires = expires;
        }
    }
}
