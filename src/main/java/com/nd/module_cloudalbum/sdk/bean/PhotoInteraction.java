/*
 * Holds the reactions to one photo, keyed by its photoId: a praised flag and counts of praises,
 * comments and views. Jackson maps the snake_case keys and skips unknown ones. Because the flag
 * and counts are primitives, a missing JSON key leaves false or 0, and they are always written
 * even when a null photoId is left out.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhotoInteraction implements Parcelable {

    @JsonProperty("photo_id")
    private String photoId;

    @JsonProperty("praised")
    private boolean praised;

    @JsonProperty("praise_count")
    private int praiseCount;

    @JsonProperty("comment_count")
    private int commentCount;

    @JsonProperty("view_count")
    private int viewCount;

    public PhotoInteraction() {
    }

    /**
     * The flag and the three counts come back from readValue as Boolean and Integer and are
     * unboxed by the casts. The five reads must follow the order of writeToParcel.
     */
    protected PhotoInteraction(Parcel in) {
        photoId = (String) in.readValue(PhotoInteraction.class.getClassLoader());
        praised = (boolean) in.readValue(PhotoInteraction.class.getClassLoader());
        praiseCount = (int) in.readValue(PhotoInteraction.class.getClassLoader());
        commentCount = (int) in.readValue(PhotoInteraction.class.getClassLoader());
        viewCount = (int) in.readValue(PhotoInteraction.class.getClassLoader());
    }

    public static final Creator<PhotoInteraction> CREATOR = new Creator<PhotoInteraction>() {
        @Override
        public PhotoInteraction createFromParcel(Parcel in) {
            return new PhotoInteraction(in);
        }

        @Override
        public PhotoInteraction[] newArray(int size) {
            return new PhotoInteraction[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes photoId first and viewCount last; the Parcel constructor relies on this exact
     * sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(photoId);
        dest.writeValue(praised);
        dest.writeValue(praiseCount);
        dest.writeValue(commentCount);
        dest.writeValue(viewCount);
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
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
}
