// Stand-in for a data class of the maker's live component (com.nd.sdp.live.core.mapply.dao.resp) absent from the sources: the fields its callers read and write.
package com.nd.sdp.live.core.mapply.dao.resp;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

/**
 * The live server's answer to a submitted application (POST /api/forms): the new form's id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ApplySubmitResp extends MarsNetEntity {
    @JsonProperty("aid")
    private String aid;

    public String getAid() {
        return aid;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }
}
