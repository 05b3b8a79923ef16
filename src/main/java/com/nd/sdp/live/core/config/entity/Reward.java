/*
 * Describes one reward option from the organization configuration. Jackson stores its type text,
 * order and on/off status, and getType translates the type text into the numeric code defined by
 * the nested Type enum.
 */
package com.nd.sdp.live.core.config.entity;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

/**
 * 礼物实体
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class Reward implements Serializable {
    /**
     * 礼物类型
     */
    @JsonProperty(value = "type")
    private String type;

    /**
     * Each constant pairs the text sent in JSON with a numeric code: flower 1, emoney 2, gift 3.
     */
    public enum Type{
        flower("flower",1),
        emoney("emoney",2),
        gift("gift",3);

        /**
         * 类型
         */
        String text;
        /**
         * 类型值
         */
        long value;
        Type(String text, long value) {
            this.text = text;
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getText() {
            return text;
        }

        public long getValue() {
            return value;
        }
    }

    /**
     * 顺序
     */
    @JsonProperty(value = "order")
    private long order;
    /**
     * 状态，是否开启
     */
    @JsonProperty(value = "status")
    private boolean status;

    public Reward() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Compares the stored text against each constant in turn, so "emoney" gives "2", while null or
     * any other text gives an empty string. equals is called on the constant's text, so a null
     * type does not throw. setType takes the text but this returns the code, so setting "gift" and
     * reading it back gives "3".
     */
    public String getType() {
        return Type.flower.getText().equals(type) ? String.valueOf(Type.flower.getValue())
                : Type.emoney.getText().equals(type) ? String.valueOf(Type.emoney.getValue()) : Type.gift.getText().equals(type) ? String.valueOf(Type.gift.getValue()) : "";
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getOrder() {
        return order;
    }

    public void setOrder(long order) {
        this.order = order;
    }

    public boolean isOpen() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }
}
