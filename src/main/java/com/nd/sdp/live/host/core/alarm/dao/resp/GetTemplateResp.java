/*
 * Jackson-mapped response whose items JSON array becomes a list of AlarmLanguageTemplate; unknown
 * fields are ignored, and items stays null when the array is absent, so callers should null-check
 * getItems.
 */
package com.nd.sdp.live.host.core.alarm.dao.resp;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.live.host.core.alarm.bean.AlarmLanguageTemplate;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class GetTemplateResp extends MarsNetEntity {

    @JsonProperty("items")
    private List<AlarmLanguageTemplate> items;

    public List<AlarmLanguageTemplate> getItems() {
        return items;
    }

    public void setItems(List<AlarmLanguageTemplate> items) {
        this.items = items;
    }
}
