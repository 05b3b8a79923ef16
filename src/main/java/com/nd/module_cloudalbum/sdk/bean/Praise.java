/*
 * Pairs a userId with a photoId and a creation time kept as the server's text. These are mapped by
 * the keys user_id, photo_id and create_time. Unknown keys are skipped and nulls are left out when
 * writing. The Parcel form carries the three Strings in the fixed order userId, photoId,
 * createTime.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Praise implements Parcelable {

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("photo_id")
    private String photoId;

    @JsonProperty("create_time")
    private String createTime;

    public Praise() {
    }

    /**
     * The read order must stay the same as writeToParcel's; all three values are Strings, so a
     * null written comes back null.
     */
    protected Praise(Parcel in) {
        userId = (String) in.readValue(Praise.class.getClassLoader());
        photoId = (String) in.readValue(Praise.class.getClassLoader());
        createTime = (String) in.readValue(Praise.class.getClassLoader());
    }

    public static final Creator<Praise> CREATOR = new Creator<Praise>() {
        @Override
        public Praise createFromParcel(Parcel in) {
            return new Praise(in);
        }

        @Override
        public Praise[] newArray(int size) {
            return new Praise[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(userId);
        dest.writeValue(photoId);
        dest.writeValue(createTime);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
