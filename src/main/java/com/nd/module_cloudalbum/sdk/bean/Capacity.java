/*
 * Two long figures, total and used, read from JSON by Jackson and Serializable. Both are
 * primitives, so a missing key reads as 0 and both are always written despite NON_NULL.
 */
package com.nd.module_cloudalbum.sdk.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Capacity implements Serializable {

    @JsonProperty("total")
    private long total;

    @JsonProperty("used")
    private long used;

    public Capacity() {
    }

    public long getTotal() {
        return total;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public long getUsed() {
        return used;
    }

    public void setUsed(long used) {
        this.used = used;
    }
}
