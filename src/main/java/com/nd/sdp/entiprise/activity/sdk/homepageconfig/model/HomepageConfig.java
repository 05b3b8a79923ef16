/*
 * Banner entry of the homepage configuration, filled from JSON by Jackson and passed between
 * Android components as a Parcelable. Getter and setter detection is switched off, so JSON binds
 * only through the @JsonProperty fields, and unknown JSON keys are ignored. The Parcel constructor
 * reads the fields in the same order that writeToParcel writes them.
 */
package com.nd.sdp.entiprise.activity.sdk.homepageconfig.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class HomepageConfig implements Parcelable{
    /**
     * mId has no getter or setter, so it is set only from JSON or a Parcel and read only when
     * parceling.
     */
    @JsonProperty("id")
    private String mId;//banner id


    @JsonProperty("link_type")
    private int mLinkType;//banner类型

    @JsonProperty("activity_id")
    private String mActivityId;//活动id

    @JsonProperty("activity_name")
    private String mActivityName;//活动名称

    @JsonProperty("introduction")
    private String mIntroduction;//活动简介

    @JsonProperty("app_banner")
    private String mAppBanner;//app banner图

    @JsonProperty("app_url")
    private String mAppUrl;//app banner 跳转链接

    @JsonProperty("order")
    private int mOrder;//排序

    public HomepageConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * This must read the same types in the same order as writeToParcel; a new field has to be
     * added at the same position in both, or every value after it is misread.
     */
    private HomepageConfig(Parcel in) {
        mId = in.readString();
        mLinkType = in.readInt();
        mActivityId = in.readString();
        mActivityName = in.readString();
        mIntroduction = in.readString();
        mAppBanner = in.readString();
        mAppUrl = in.readString();
        mOrder = in.readInt();
    }

    /**
     * Android rebuilds instances through this static CREATOR, which delegates to the private
     * Parcel constructor.
     */
    public static final Creator<HomepageConfig> CREATOR = new Creator<HomepageConfig>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public HomepageConfig createFromParcel(Parcel in) {
            return new HomepageConfig(in);
        }

        @Override
        public HomepageConfig[] newArray(int size) {
            return new HomepageConfig[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is id, link type, activity id, name, introduction, banner, URL, order,
        // with ints at the second and last positions; it must mirror the Parcel constructor.
        dest.writeString(mId);
        dest.writeInt(mLinkType);
        dest.writeString(mActivityId);
        dest.writeString(mActivityName);
        dest.writeString(mIntroduction);
        dest.writeString(mAppBanner);
        dest.writeString(mAppUrl);
        dest.writeInt(mOrder);
    }


    public int getLinkType() {
        return mLinkType;
    }

    public void setLinkType(int linkType) {
        mLinkType = linkType;
    }

    public String getActivityId() {
        return mActivityId;
    }

    public void setActivityId(String activityId) {
        mActivityId = activityId;
    }

    public String getActivityName() {
        return mActivityName;
    }

    public void setActivityName(String activityName) {
        mActivityName = activityName;
    }

    public String getIntroduction() {
        return mIntroduction;
    }

    public void setIntroduction(String introduction) {
        mIntroduction = introduction;
    }

    public String getAppBanner() {
        return mAppBanner;
    }

    public void setAppBanner(String appBanner) {
        mAppBanner = appBanner;
    }

    public String getAppUrl() {
        return mAppUrl;
    }

    public void setAppUrl(String appUrl) {
        mAppUrl = appUrl;
    }

    public int getOrder() {
        return mOrder;
    }

    public void setOrder(int order) {
        mOrder = order;
    }
}
