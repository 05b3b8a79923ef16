package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A video attached to a reminder: a file with its length and the dentry of its preview picture.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmContentVideo extends AlarmContentFile {
    @JsonProperty("duration")
    protected long mDuration = 0;
    @JsonProperty("preview")
    protected AlarmContentImage mPreview = new AlarmContentImage();

    public AlarmContentVideo() {
        super();
    }

    @JsonIgnore
    public long getDuration() {
        return mDuration;
    }

    @JsonIgnore
    public AlarmContentImage getPreview() {
        return mPreview;
    }
}
