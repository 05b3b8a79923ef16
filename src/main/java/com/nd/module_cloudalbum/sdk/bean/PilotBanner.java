/*
 * Describes one banner of a pilot album: its own id, the album id, an Image, a banner String,
 * issue, expiry and creation times as server text, and an int status. PilotBannerDao stores these
 * per user and environment, keeping only the image's src. It treats status -1 as closed and a past
 * expiry as unavailable. Jackson maps the snake_case keys, skipping unknown ones and omitting null
 * members; status is always written, as 0 when unset.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PilotBanner implements Parcelable {

    @JsonProperty("pilot_banner_id")
    private String pilotBannerId;

    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;

    @JsonProperty("image")
    private Image image;

    @JsonProperty("banner")
    private String banner;

    @JsonProperty("issue_at")
    private String issueAt;

    /**
     * After storage the expiry is compared as text with the current time in
     * CommonUtils.SQL_DATE_FORMAT. An empty value counts as never expiring.
     */
    @JsonProperty("expire_at")
    private String expireAt;

    @JsonProperty("create_time")
    private String createTime;

    /**
     * PilotBannerDao.queryAvailableBanners drops a banner whose status is -1. updateBanner and
     * updateBannersStatus change only this field in storage.
     */
    @JsonProperty("status")
    private int status;

    public PilotBanner() {
    }

    /**
     * The eight reads follow writeToParcel's order. image is read with this class's class loader
     * so readValue can rebuild the nested Image through its CREATOR, and status is unboxed from
     * Integer.
     */
    protected PilotBanner(Parcel in) {
        pilotBannerId = (String) in.readValue(PilotBanner.class.getClassLoader());
        pilotAlbumId = (String) in.readValue(PilotBanner.class.getClassLoader());
        image = (Image) in.readValue(PilotBanner.class.getClassLoader());
        banner = (String) in.readValue(PilotBanner.class.getClassLoader());
        issueAt = (String) in.readValue(PilotBanner.class.getClassLoader());
        expireAt = (String) in.readValue(PilotBanner.class.getClassLoader());
        createTime = (String) in.readValue(PilotBanner.class.getClassLoader());
        status = (int) in.readValue(PilotBanner.class.getClassLoader());
    }

    public static final Creator<PilotBanner> CREATOR = new Creator<PilotBanner>() {
        @Override
        public PilotBanner createFromParcel(Parcel in) {
            return new PilotBanner(in);
        }

        @Override
        public PilotBanner[] newArray(int size) {
            return new PilotBanner[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pilotBannerId);
        dest.writeValue(pilotAlbumId);
        dest.writeValue(image);
        dest.writeValue(banner);
        dest.writeValue(issueAt);
        dest.writeValue(expireAt);
        dest.writeValue(createTime);
        dest.writeValue(status);
    }

    public String getPilotBannerId() {
        return pilotBannerId;
    }

    public void setPilotBannerId(String pilotBannerId) {
        this.pilotBannerId = pilotBannerId;
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }

    public String getBanner() {
        return banner;
    }

    public void setBanner(String banner) {
        this.banner = banner;
    }

    public String getIssueAt() {
        return issueAt;
    }

    public void setIssueAt(String issueAt) {
        this.issueAt = issueAt;
    }

    public String getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(String expireAt) {
        this.expireAt = expireAt;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
