/*
 * Models one activity image as read from and sent to the server through Jackson, and as passed
 * between Android components as a Parcelable. Unknown JSON fields are ignored, and null fields are
 * left out of serialized output. created_at uses custom date (de)serializers, and nested images
 * hold further instances of the same type. dataState, filePath and progress carry local upload
 * state and have no @JsonProperty mapping. The write order in writeToParcel must match the read
 * order in the Parcel constructor.
 */
package com.nd.sdp.entiprise.activity.sdk.images.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.nd.sdp.entiprise.activity.sdk.serialize.Date2DateDeserialize;
import com.nd.sdp.entiprise.activity.sdk.serialize.Date2DateSerialize;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Date;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class ActActivityImageModule implements Parcelable {

    /**
     * Upload states for dataState; the field defaults to UPLOADED, so an instance built from
     * server JSON counts as already uploaded.
     */
    public static final int DATA_STATE_UPLOADING = 0x111;
    public static final int DATA_STATE_WAITING = 0x112;
    public static final int DATA_STATE_UPLOADED = 0x113;

    @JsonProperty("image_id")
    private String image_id;

    @JsonProperty("uid")
    private String uid;

    @JsonProperty("activity_id")
    private String activity_id;

    @JsonProperty("created_at")
    @JsonSerialize(using = Date2DateSerialize.class)
    @JsonDeserialize(using = Date2DateDeserialize.class)
    private Date created_at;

    @JsonProperty("images")
    private ActActivityImageModule[] images;

    private int dataState = DATA_STATE_UPLOADED;

    private String filePath = "";

    /**
     * progress is not written to the parcel, so a parceled copy comes back with progress 0.
     */
    private int progress;

    @JsonProperty("image_id")
    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    @JsonProperty("image_id")
    public String getImage_id() {
        return image_id;
    }

    @JsonProperty("uid")
    public void setUid(String uid) {
        this.uid = uid;
    }

    @JsonProperty("uid")
    public String getUid() {
        return uid;
    }

    @JsonProperty("activity_id")
    public void setActivity_id(String activity_id) {
        this.activity_id = activity_id;
    }

    @JsonProperty("activity_id")
    public String getActivity_id() {
        return activity_id;
    }

    @JsonProperty("created_at")
    public void setCreated_at(Date created_at) {
        // A null argument leaves the previous value untouched; otherwise a copy is stored, so
        // later changes to the caller's Date do not leak in.
        if (null != created_at) {
            this.created_at = new Date(created_at.getTime());
        }
    }

    @JsonProperty("created_at")
    public Date getCreated_at() {
        // Returns a copy so callers cannot mutate the stored timestamp.
        return null == created_at ? null : new Date(created_at.getTime());
    }

    @JsonProperty("images")
    public void setImages(ActActivityImageModule[] images) {
        this.images = images;
    }

    @JsonProperty("images")
    public ActActivityImageModule[] getImages() {
        return images;
    }

    public int getDataState() {
        return dataState;
    }

    public void setDataState(int dataState) {
        this.dataState = dataState;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here (id, uid, activity, date, state, path, images) must stay identical to the
        // reads in the Parcel constructor, or fields will be misassigned.
        dest.writeString(image_id);
        dest.writeString(uid);
        dest.writeString(activity_id);
        // Date is Serializable; a null created_at is written as well, and readSerializable returns
        // null for it.
        dest.writeSerializable(created_at);
        dest.writeInt(dataState);
        dest.writeString(filePath);
        // Nested images are parceled recursively through this same writeToParcel.
        dest.writeParcelableArray(images, flags);
    }

    public static final Creator<ActActivityImageModule> CREATOR = new Creator<ActActivityImageModule>() {
        {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public ActActivityImageModule createFromParcel(Parcel in) {
            return new ActActivityImageModule(in);
        }

        @Override
        public ActActivityImageModule[] newArray(int size) {
            return new ActActivityImageModule[size];
        }
    };

    public ActActivityImageModule() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ActActivityImageModule(Parcel in) {
        image_id = in.readString();
        uid = in.readString();
        activity_id = in.readString();
        created_at = (Date) in.readSerializable();
        dataState = in.readInt();
        filePath = in.readString();
        // readParcelableArray yields an array whose runtime type is Parcelable[], so a direct cast
        // to ActActivityImageModule[] would throw; Arrays.copyOf with the target array class
        // builds a correctly typed array.
        Parcelable[] parcelables = in.readParcelableArray(ActActivityImageModule.class.getClassLoader());
        // A null array written on the other side comes back as null, and images then stays null.
        if (null != parcelables) {
            images = Arrays.copyOf(parcelables, parcelables.length, ActActivityImageModule[].class);
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }
}
