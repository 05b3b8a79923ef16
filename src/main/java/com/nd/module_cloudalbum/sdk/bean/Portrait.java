/*
 * Pairs a photoId and a userId with an Image, mapped from the JSON keys photo_id, user_id and
 * image. Unknown keys are skipped and null members are left out when writing. As a Parcelable, the
 * two ids and the nested Image travel in that fixed order.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Portrait implements Parcelable {

    @JsonProperty("photo_id")
    private String photoId;

    @JsonProperty("user_id")
    private String userId;

    @JsonProperty("image")
    private Image image;

    public Portrait() {
    }

    /**
     * Reads photoId, userId, then image, the order writeToParcel uses. The nested Image is rebuilt
     * through its CREATOR, which readValue finds with this class's class loader.
     */
    protected Portrait(Parcel in) {
        photoId = (String) in.readValue(Portrait.class.getClassLoader());
        userId = (String) in.readValue(Portrait.class.getClassLoader());
        image = (Image) in.readValue(Portrait.class.getClassLoader());
    }

    public static final Creator<Portrait> CREATOR = new Creator<Portrait>() {
        @Override
        public Portrait createFromParcel(Parcel in) {
            return new Portrait(in);
        }

        @Override
        public Portrait[] newArray(int size) {
            return new Portrait[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(photoId);
        dest.writeValue(userId);
        dest.writeValue(image);
    }

    public String getPhotoId() {
        return photoId;
    }

    public void setPhotoId(String photoId) {
        this.photoId = photoId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Image getImage() {
        return image;
    }

    public void setImage(Image image) {
        this.image = image;
    }
}
