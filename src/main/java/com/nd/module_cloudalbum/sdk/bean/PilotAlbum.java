/*
 * Identifies a pilot album by its pilotAlbumId, with the orgId, a title and a creation time kept
 * as the server's text. It is the album part of a PilotAlbumExt, and PilotBannerDao uses its id as
 * the key for storing and querying banners. Jackson ignores unknown keys and omits null fields
 * when writing. As a Parcelable, the four Strings travel in a fixed order.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PilotAlbum implements Parcelable {

    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;

    @JsonProperty("org_id")
    private String orgId;

    @JsonProperty("title")
    private String title;

    /**
     * Kept as received; nothing in this class parses or checks its format.
     */
    @JsonProperty("create_time")
    private String createTime;

    public PilotAlbum() {
    }

    /**
     * Reads the four Strings in the order writeToParcel writes them; a null written there comes
     * back null.
     */
    protected PilotAlbum(Parcel in) {
        pilotAlbumId = (String) in.readValue(PilotAlbum.class.getClassLoader());
        orgId = (String) in.readValue(PilotAlbum.class.getClassLoader());
        title = (String) in.readValue(PilotAlbum.class.getClassLoader());
        createTime = (String) in.readValue(PilotAlbum.class.getClassLoader());
    }

    public static final Creator<PilotAlbum> CREATOR = new Creator<PilotAlbum>() {
        @Override
        public PilotAlbum createFromParcel(Parcel in) {
            return new PilotAlbum(in);
        }

        @Override
        public PilotAlbum[] newArray(int size) {
            return new PilotAlbum[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(pilotAlbumId);
        dest.writeValue(orgId);
        dest.writeValue(title);
        dest.writeValue(createTime);
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
