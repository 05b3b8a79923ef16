/*
 * Holds one banner record parsed from JSON by Jackson, with unknown keys ignored, and carries it
 * between Android components as a Parcel. Jackson fills the fields through the snake_case names in
 * the annotations. The link_type value decides which of the three kind checks is true, and
 * mobileImagePath passes the stored mobile image value to CsManager. writeToParcel and the Parcel
 * constructor must list the same nine fields in the same order and with the same types, or every
 * field after a mismatch is read from the wrong bytes.
 */
package com.nd.sdp.live.core.play.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.BaseEntity;
import com.nd.smartcan.content.CsManager;

@JsonIgnoreProperties(ignoreUnknown = true)
@Keep
public class BannerEntity extends BaseEntity {
    @JsonProperty("banner_id")
    private long banner_id;
    @JsonProperty("object_id")
    private String object_id;
    @JsonProperty("name")
    private String name;
    @JsonProperty("link_type")
    private long link_type;
    @JsonProperty("link_value")
    private String link_value;
    @JsonProperty("mobile_image")
    private String mobile_image;
    @JsonProperty("pc_image")
    private String pc_image;
    @JsonProperty("update_time")
    private String update_time;
    @JsonProperty("sort")
    private String sort;

    /**
     * True only when link_type is exactly 1; a value such as 3 makes this and the other two checks
     * all false, so callers need a fallback for unknown kinds.
     */
    public boolean isLiveBanner() {
        return link_type == 1;
    }

    /**
     * When the JSON has no link_type key the long field stays at its default 0, so such a banner
     * counts as a web banner.
     */
    public boolean isWebBanner() {
        return link_type == 0;
    }

    public boolean isReplayBanner() {
        return link_type == 2;
    }

    public BannerEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(long banner_id) {
        this.banner_id = banner_id;
    }

    public String getObject_id() {
        return object_id;
    }

    public void setObject_id(String object_id) {
        this.object_id = object_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getLink_type() {
        return link_type;
    }

    public void setLink_type(long link_type) {
        this.link_type = link_type;
    }

    public String getLink_value() {
        return link_value;
    }

    public void setLink_value(String link_value) {
        this.link_value = link_value;
    }

    public String getMobile_image() {
        return mobile_image;
    }

    /**
     * Unlike getMobile_image, which returns the raw stored value, this returns whatever
     * CsManager.getDownCsUrlByRangeDen yields for that value.
     */
    public String mobileImagePath() {
        return CsManager.getDownCsUrlByRangeDen(mobile_image);
    }

    public void setMobile_image(String mobile_image) {
        this.mobile_image = mobile_image;
    }

    public String getPc_image() {
        return pc_image;
    }

    public void setPc_image(String pc_image) {
        this.pc_image = pc_image;
    }

    public String getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(String update_time) {
        this.update_time = update_time;
    }

    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    /**
     * Returns 0 because no field written here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.banner_id);
        dest.writeString(this.object_id);
        dest.writeString(this.name);
        dest.writeLong(this.link_type);
        dest.writeString(this.link_value);
        dest.writeString(this.mobile_image);
        dest.writeString(this.pc_image);
        dest.writeString(this.update_time);
        dest.writeString(this.sort);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote; adding a field means adding it at the
     * same position in both methods.
     */
    protected BannerEntity(Parcel in) {
        this.banner_id = in.readLong();
        this.object_id = in.readString();
        this.name = in.readString();
        this.link_type = in.readLong();
        this.link_value = in.readString();
        this.mobile_image = in.readString();
        this.pc_image = in.readString();
        this.update_time = in.readString();
        this.sort = in.readString();
    }

    /**
     * Rebuilds instances through the protected Parcel constructor; newArray only allocates an
     * array of null slots.
     */
    public static final Parcelable.Creator<BannerEntity> CREATOR = new Parcelable.Creator<BannerEntity>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public BannerEntity createFromParcel(Parcel source) {
            return new BannerEntity(source);
        }

        @Override
        public BannerEntity[] newArray(int size) {
            return new BannerEntity[size];
        }
    };

    public String getBannerPath() {
        return "";
    }
}
