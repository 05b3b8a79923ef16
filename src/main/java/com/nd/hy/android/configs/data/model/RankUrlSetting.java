/*
 * Jackson holder for rank_url_setting with three strings keyed exam, person and train; no
 * accessors, so this class offers no method to read them.
 */
package com.nd.hy.android.configs.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class RankUrlSetting {

    @JsonProperty("exam")
    private String exam;
    @JsonProperty("person")
    private String person;
    @JsonProperty("train")
    private String train;

    public RankUrlSetting() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
