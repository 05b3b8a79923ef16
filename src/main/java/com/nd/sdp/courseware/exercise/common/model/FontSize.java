/*
 * Jackson-mapped font-size record whose public size, scale and diff floats bind to JSON keys of
 * the same names.
 */
package com.nd.sdp.courseware.exercise.common.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * FontSize
 * <p>字号信息</p>
 *
 */

public class FontSize {

    @JsonProperty("size")
    public float size;

    @JsonProperty("scale")
    public float scale;

    @JsonProperty("diff")
    public float diff;

    /**
     * Leaves all three fields at 0.0f so Jackson can create the instance and then set the fields.
     */
    public FontSize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FontSize(float size, float scale, float diff) {
        this.size = size;
        this.scale = scale;
        this.diff = diff;
    }
}
