/*
 * Extra info for a comment, holding a duration value read from a JSON string.
 */
package com.nd.ele.android.exp.core.data.model;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.ele.android.exp.data.util.ObjectMapperWrapperUtils;

public class CommentExtraInfo {

    /**
     * 时长
     */
    @JsonProperty("duration")
    private long duration;


    /**
     * Null or empty input returns null without parsing; any other input is handed to
     * ObjectMapperWrapperUtils.
     */
    public static CommentExtraInfo create(String extraInfo) {
        if (TextUtils.isEmpty(extraInfo)) {
            return null;
        }
        return ObjectMapperWrapperUtils.readValue(extraInfo, CommentExtraInfo.class);
    }


    public long getDuration() {
        return duration;
    }

}
