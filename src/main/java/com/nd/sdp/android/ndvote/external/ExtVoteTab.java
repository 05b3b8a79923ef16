/*
 * Settings for an external vote tab, read from JSON by Jackson and passed between Android
 * components as a Parcelable. Getter and setter auto-detection is off, so only the four annotated
 * fields are mapped, and unknown JSON keys are ignored. writeToParcel and the Parcel constructor
 * used by CREATOR must use the same field order.
 */
package com.nd.sdp.android.ndvote.external;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 外部投票Tab设置项
 */
@Keep
@JsonAutoDetect(
        getterVisibility = JsonAutoDetect.Visibility.NONE,
        setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
public class ExtVoteTab implements Parcelable {

    @JsonProperty("show")
    private String show;
    @JsonProperty("type")
    private String type;
    /**
     * These keys match Config.SDP_BIZ_TYPE and Config.BIZ_CONTEXT_ID.
     */
    @JsonProperty("sdp-biz-type")
    private String sdpBizType;
    @JsonProperty("bizContextId")
    private String bizContextId;

    public String getShow() {
        return show;
    }

    public void setShow(String show) {
        this.show = show;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSdpBizType() {
        return sdpBizType;
    }

    public void setSdpBizType(String sdpBizType) {
        this.sdpBizType = sdpBizType;
    }

    public String getBizContextId() {
        return bizContextId;
    }

    public void setBizContextId(String bizContextId) {
        this.bizContextId = bizContextId;
    }

    public static final Parcelable.Creator<ExtVoteTab> CREATOR = new Parcelable.Creator<ExtVoteTab>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public ExtVoteTab createFromParcel(Parcel in) {
            return new ExtVoteTab(in);
        }

        public ExtVoteTab[] newArray(int size) {
            return new ExtVoteTab[size];
        }
    };

    /**
     * Reads in the same order writeToParcel writes: show, type, sdpBizType, bizContextId. Changing
     * the order on only one side would put values into the wrong fields.
     */
    protected ExtVoteTab(Parcel in) {
        this.show = in.readString();
        this.type = in.readString();
        this.sdpBizType = in.readString();
        this.bizContextId = in.readString();
    }

    @Override
    public int describeContents() {
        // 0 means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.show);
        dest.writeString(this.type);
        dest.writeString(this.sdpBizType);
        dest.writeString(this.bizContextId);
    }

    public ExtVoteTab() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String toString() {
        // Returns only show, which is null for a tab built by the no-argument constructor before
        // setShow is called.
        return show;
    }
}
