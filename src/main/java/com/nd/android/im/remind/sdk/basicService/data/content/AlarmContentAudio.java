package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A voice recording attached to a reminder: a file with its length.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmContentAudio extends AlarmContentFile {
    @JsonProperty("duration")
    protected int mDuration = 0;

    public AlarmContentAudio() {
        super();
    }

    @JsonIgnore
    public int getDuration() {
        return mDuration;
    }
}
