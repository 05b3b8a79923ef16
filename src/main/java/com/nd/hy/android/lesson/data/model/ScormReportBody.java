/*
 * Holds one integer that Jackson writes and reads under the JSON key "watched", and it is
 * Serializable so it can also travel in Java object streams.
 */
package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * Scorm 报告参数实体类
 */
public class ScormReportBody implements Serializable {

    /**
     * Stays 0 when the key is absent.
     */
    @JsonProperty("watched")
    private int watched;               // "watched": 1

    public ScormReportBody() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setWatched(int watched) {
        this.watched = watched;
    }

    public int getWatched() {
        return watched;
    }
}
