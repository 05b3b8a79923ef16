/*
 * Counts for one album (photos, praises, comments, views) plus a last update string, read from
 * JSON by Jackson and carried between Android components as a Parcelable. Reading ignores unknown
 * keys and writing skips nulls. The four counts are ints, so they are always written and read as 0
 * when absent. The Parcel constructor must read the six values in the order writeToParcel writes
 * them.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class AlbumInteraction implements Parcelable {

    @JsonProperty("album_id")
    private String albumId;

    @JsonProperty("photo_count")
    private int photoCount;

    @JsonProperty("praise_count")
    private int praiseCount;

    @JsonProperty("comment_count")
    private int commentCount;

    @JsonProperty("view_count")
    private int viewCount;

    /**
     * Kept as the string received, and nothing here parses it.
     */
    @JsonProperty("last_update")
    private String lastUpdate;

    public AlbumInteraction() {
    }

    /**
     * Each (int) cast unboxes the Integer that writeValue stored. Reordering either list would
     * assign values to the wrong fields or make a cast throw.
     */
    protected AlbumInteraction(Parcel in) {
        albumId = (String) in.readValue(AlbumInteraction.class.getClassLoader());
        photoCount = (int) in.readValue(AlbumInteraction.class.getClassLoader());
        praiseCount = (int) in.readValue(AlbumInteraction.class.getClassLoader());
        commentCount = (int) in.readValue(AlbumInteraction.class.getClassLoader());
        viewCount = (int) in.readValue(AlbumInteraction.class.getClassLoader());
        lastUpdate = (String) in.readValue(AlbumInteraction.class.getClassLoader());
    }

    /**
     * Android finds this public static CREATOR to rebuild instances, or arrays of them, from a
     * Parcel.
     */
    public static final Creator<AlbumInteraction> CREATOR = new Creator<AlbumInteraction>() {
        @Override
        public AlbumInteraction createFromParcel(Parcel in) {
            return new AlbumInteraction(in);
        }

        @Override
        public AlbumInteraction[] newArray(int size) {
            return new AlbumInteraction[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 means no file descriptors among the contents.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags each value with its type, so a null albumId or lastUpdate comes back as
        // null.
        dest.writeValue(albumId);
        dest.writeValue(photoCount);
        dest.writeValue(praiseCount);
        dest.writeValue(commentCount);
        dest.writeValue(viewCount);
        dest.writeValue(lastUpdate);
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }

    public int getPraiseCount() {
        return praiseCount;
    }

    public void setPraiseCount(int praiseCount) {
        this.praiseCount = praiseCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }
}
