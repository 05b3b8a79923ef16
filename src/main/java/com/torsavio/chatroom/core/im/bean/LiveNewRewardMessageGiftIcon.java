/*
 * Holds the thumbnail field of a gift icon read from server JSON. Unknown JSON properties are
 * ignored, so extra fields in the payload do not make parsing fail.
 */
package com.torsavio.chatroom.core.im.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (LiveNewRewardMessageGiftIcon).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveNewRewardMessageGiftIcon implements Serializable {

    private String thumbnail;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
