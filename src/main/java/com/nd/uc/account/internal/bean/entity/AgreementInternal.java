/*
 * Holds an agreement parsed from JSON: its protocol text, language, update time and a list of
 * detail items. Each detail item carries an id, name, type, content URL and hyperlink. Jackson
 * sets only the annotated private fields, because getter and setter detection is off, and it skips
 * unknown keys. Callers reach the data only through the Agreement and AgreementDetail interfaces.
 */
package com.nd.uc.account.internal.bean.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.bean.Agreement;

import java.util.ArrayList;
import java.util.List;

/**
 * 协议实体类
 */
@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class AgreementInternal implements Agreement {

    @JsonProperty("protocol_content")
    private String mProtocolContent;

    @JsonProperty("language")
    private String mLanguage;

    @JsonProperty("update_time")
    private long mUpdateTime;

    /**
     * Null when the JSON has no items key; getItems hides that case from callers.
     */
    @JsonProperty("items")
    private List<AgreementDetailInternal> mItems;

    public AgreementInternal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getProtocolContent() {
        return mProtocolContent;
    }

    @Override
    public String getLanguage() {
        return mLanguage;
    }

    @Override
    public long getUpdateTime() {
        return mUpdateTime;
    }

    /**
     * Builds a fresh ArrayList on every call, empty when mItems is null and otherwise a copy of
     * it, so a caller's changes never reach mItems. The copy also turns a List of
     * AgreementDetailInternal into a List of AgreementDetail, which a direct cast of the generic
     * list would not compile.
     */
    @Override
    public List<AgreementDetail> getItems() {
        if (mItems == null) {
            return new ArrayList<AgreementDetail>();
        }
        return new ArrayList<AgreementDetail>(mItems);
    }

    /**
     * 用于加载协议中的Items字段
     */
    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class AgreementDetailInternal implements AgreementDetail {
        @JsonProperty("ag_id")
        private long mAgId;

        @JsonProperty("ag_name")
        private String mAgName;

        /**
         * A raw int from ag_type, 0 when the key is missing; nothing here gives the values names.
         */
        @JsonProperty("ag_type")
        private int mAgType;

        @JsonProperty("ag_content_url")
        private String mAgContentUrl;

        @JsonProperty("hyperlink")
        private String mHyperlink;

        public AgreementDetailInternal() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public long getAgId() {
            return mAgId;
        }

        @Override
        public String getAgName() {
            return mAgName;
        }

        @Override
        public int getAgType() {
            return mAgType;
        }

        @Override
        public String getAgContentUrl() {
            return mAgContentUrl;
        }

        @Override
        public String getHyperlink() {
            return mHyperlink;
        }
    }
}
