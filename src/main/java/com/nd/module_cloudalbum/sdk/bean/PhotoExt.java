/*
 * Bundles a photo with its interaction data and its album, under the JSON keys photo, interaction
 * and album. TimeLineItems groups lists of these by day. Jackson skips unknown keys and leaves out
 * null members when writing. The Parcel form writes the three members in a fixed order that the
 * Parcel constructor reads back.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class PhotoExt implements Parcelable {

    @JsonProperty("photo")
    private Photo photo;

    @JsonProperty("interaction")
    private PhotoInteraction interaction;

    @JsonProperty("album")
    private Album album;

    public PhotoExt() {
    }

    /**
     * Each nested object is read with this class's class loader so readValue can find its class.
     * The read order photo, interaction, album must match writeToParcel, and a member written as
     * null comes back null.
     */
    protected PhotoExt(Parcel in) {
        photo = (Photo) in.readValue(PhotoExt.class.getClassLoader());
        interaction = (PhotoInteraction) in.readValue(PhotoExt.class.getClassLoader());
        album = (Album) in.readValue(PhotoExt.class.getClassLoader());
    }

    public static final Creator<PhotoExt> CREATOR = new Creator<PhotoExt>() {
        @Override
        public PhotoExt createFromParcel(Parcel in) {
            return new PhotoExt(in);
        }

        @Override
        public PhotoExt[] newArray(int size) {
            return new PhotoExt[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(photo);
        dest.writeValue(interaction);
        dest.writeValue(album);
    }

    public Photo getPhoto() {
        return photo;
    }

    public void setPhoto(Photo photo) {
        this.photo = photo;
    }

    public PhotoInteraction getInteraction() {
        return interaction;
    }

    public void setInteraction(PhotoInteraction interaction) {
        this.interaction = interaction;
    }

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }
}
