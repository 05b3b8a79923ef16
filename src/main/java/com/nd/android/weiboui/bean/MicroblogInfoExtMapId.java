package com.nd.android.weiboui.bean;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;

/**
 * A microblog as another component receives it in a list: its id and the microblog.
 */
public class MicroblogInfoExtMapId implements Serializable {
    private static final long serialVersionUID = 1L;

    @JsonProperty("weibo_key_mic_id")
    private String micId;

    @JsonProperty("weibo_key_mic_data")
    private MicroblogInfoExt micExtData;

    public String getMicId() {
        return micId;
    }

    public void setMicId(String micId) {
        this.micId = micId;
    }

    public MicroblogInfoExt getMicExtData() {
        return micExtData;
    }

    public void setMicExtData(MicroblogInfoExt micExtData) {
        this.micExtData = micExtData;
    }
}
