/*
 * Holds one player script URL in a public field that Jackson serializes under the JSON key "url".
 */
package com.nd.sdp.courseware.exercise.common.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * PlayerScript
 * <p>播放器脚本</p>
 *
 */

public class PlayerScript {

    @JsonProperty("url")
    public String url;

    public PlayerScript(String url) {
        this.url = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
