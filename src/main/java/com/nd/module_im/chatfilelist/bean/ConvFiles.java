/*
 * Wraps a server response whose items array holds conversation files. contentAs makes Jackson
 * build each element as a ConvFile, and unknown keys are ignored.
 */
package com.nd.module_im.chatfilelist.bean;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

@Keep
@JsonIgnoreProperties(ignoreUnknown = true)
public class ConvFiles {
    @JsonProperty("items")
    @JsonDeserialize(contentAs = ConvFile.class)
    private List<ConvFile> mConvFiles;

    public ConvFiles() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns null when the response had no items key, because the field is then never assigned.
     */
    public List<ConvFile> getConvFiles() {
        return mConvFiles;
    }
}
