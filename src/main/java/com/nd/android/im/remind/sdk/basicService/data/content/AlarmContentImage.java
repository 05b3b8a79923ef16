package com.nd.android.im.remind.sdk.basicService.data.content;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A picture attached to a reminder: a file with its width and height.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AlarmContentImage extends AlarmContentFile {
    @JsonProperty("width")
    protected int mWidth = 0;
    @JsonProperty("height")
    protected int mHeight = 0;

    public AlarmContentImage() {
        super();
    }

    public AlarmContentImage(String pMime, String pMd5, String pSrc, long pFileSize, int pWidth, int pHeight, String pName) {
        super(pMime, pMd5, pSrc, pFileSize, pName);
        mWidth = pWidth;
        mHeight = pHeight;
    }

    @JsonIgnore
    public int getWidth() {
        return mWidth;
    }

    @JsonIgnore
    public int getHeight() {
        return mHeight;
    }

    /** the picture's own dentry id serves as its preview */
    @JsonIgnore
    public String getPreview() {
        return getTrimDentryID();
    }
}
