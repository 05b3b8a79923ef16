/*
 * Holds reminder settings. Jackson fills them from remind_open and remind_minutes through the
 * no-argument constructor, and the two-argument constructor builds one in code. There are no
 * setters, so an instance does not change after it is built.
 */
package com.nd.sdp.social3.conference.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class RemindConfig {
    @JsonProperty("remind_open")
    private boolean open;

    @JsonProperty("remind_minutes")
    private int minutes;

    public RemindConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public RemindConfig(boolean open, int minutes) {
        this.open = open;
        this.minutes = minutes;
    }

    public boolean isOpen() {
        return open;
    }

    public int getMinutes() {
        return minutes;
    }
}
