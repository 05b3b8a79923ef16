/*
 * Mutable holder for a map from ActivityKey to an integer code, read and set through plain
 * accessors.
 */
package com.nd.sdp.courseware.exercisemaster.model;

import java.util.Map;

public class ConfigActivityCode {

    private Map<ActivityKey,Integer> codes;

    public Map<ActivityKey, Integer> getCodes() {
        return codes;
    }

    public void setCodes(Map<ActivityKey, Integer> codes) {
        this.codes = codes;
    }
}
