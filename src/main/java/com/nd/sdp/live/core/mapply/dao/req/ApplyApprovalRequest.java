/*
 * Carries the body of an audit PATCH: a summary text and a numeric status, mapped to JSON keys of
 * the same names, with unknown keys ignored when read back.
 */
package com.nd.sdp.live.core.mapply.dao.req;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class ApplyApprovalRequest implements Serializable{

    @JsonProperty("summary")
    private String summary = "";

    @JsonProperty("status")
    private long status;

    /**
     * The no-arg form leaves status at 0 and summary empty, whereas the two-arg form stores
     * whatever summary it is given, null included.
     */
    public ApplyApprovalRequest(){
        summary = "";
    }

    public ApplyApprovalRequest(String summary,long status){
        this.summary = summary;
        this.status = status;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public long getStatus() {
        return status;
    }

    public void setStatus(long status) {
        this.status = status;
    }
}
