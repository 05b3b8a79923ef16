/*
 * Binds only the id of a manual mark record; it stays null when the key is missing, and no setter
 * changes it.
 */
package com.nd.ele.android.exp.data.model;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class UserPaperManualMark {

    @JsonProperty("id")
    private String id;

    public UserPaperManualMark() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getId() {
        return id;
    }

}
