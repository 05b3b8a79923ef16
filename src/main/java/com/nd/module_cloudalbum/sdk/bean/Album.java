/*
 * A cloud album record that Jackson maps to and from JSON by the snake_case names on its fields,
 * and that Android can carry in a Parcel. Unknown JSON keys are skipped on reading and null fields
 * are left out on writing. writeToParcel writes every field with writeValue in one fixed order,
 * and the Parcel constructor reads them back in that same order, so the two lists must change
 * together.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * NON_NULL leaves out null strings and a null image, but the int fields category and photoCount
 * are always written, and they read as 0 when absent.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Album implements Parcelable {

    @JsonProperty("album_id")
    private String albumId;

    @JsonProperty("title")
    private String title;

    @JsonProperty("description")
    private String description;

    @JsonProperty("category")
    private int category;

    @JsonProperty("pilot_album_id")
    private String pilotAlbumId;

    @JsonProperty("template_album_id")
    private String templateAlbumId;

    @JsonProperty("user_id")
    private String userId;

    /**
     * Parcel.writeValue throws for a type it can't write, so Image must be one it accepts, such as
     * a Parcelable or Serializable.
     */
    @JsonProperty("image")
    private Image image;

    /**
     * The times stay as the strings received, and nothing in this class parses them.
     */
    @JsonProperty("create_time")
    private String createTime;

    @JsonProperty("update_time")
    private String updateTime;

    @JsonProperty("photo_count")
    private int photoCount;

    public Album() {
    }

    /**
     * Reads in the exact order writeToParcel writes. Any shift would put one field's value into
     * another and make a cast throw. The ints come back boxed as Integer, and the (int) casts
     * unbox them.
     */
    protected Album(Parcel in) {
        albumId = (String) in.readValue(Album.class.getClassLoader());
        title = (String) in.readValue(Album.class.getClassLoader());
        description = (String) in.readValue(Album.class.getClassLoader());
        category = (int) in.readValue(Album.class.getClassLoader());
        pilotAlbumId = (String) in.readValue(Album.class.getClassLoader());
        templateAlbumId = (String) in.readValue(Album.class.getClassLoader());
        userId = (String) in.readValue(Album.class.getClassLoader());
        image = (Image) in.readValue(Album.class.getClassLoader());
        createTime = (String) in.readValue(Album.class.getClassLoader());
        updateTime = (String) in.readValue(Album.class.getClassLoader());
        photoCount = (int) in.readValue(Album.class.getClassLoader());
    }

    /**
     * Android looks up this public static CREATOR field to rebuild an Album, or an array of them,
     * from a Parcel.
     */
    public static final Creator<Album> CREATOR = new Creator<Album>() {
        @Override
        public Album createFromParcel(Parcel in) {
            return new Album(in);
        }

        @Override
        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 marks no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue records each value's type ahead of it, so a null field comes back as null.
        dest.writeValue(albumId);
        dest.writeValue(title);
        dest.writeValue(description);
        dest.writeValue(category);
        dest.writeValue(pilotAlbumId);
        dest.writeValue(templateAlbumId);
        dest.writeValue(userId);
        dest.writeValue(image);
        dest.writeValue(createTime);
        dest.writeValue(updateTime);
        dest.writeValue(photoCount);
    }

    public String getAlbumId() {
        return albumId;
    }

    public void setAlbumId(String albumId) {
        this.albumId = albumId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int getCategory() {
        return category;
    }

    public void setCategory(int category) {
        this.category = category;
    }

    public String getPilotAlbumId() {
        return pilotAlbumId;
    }

    public void setPilotAlbumId(String pilotAlbumId) {
        this.pilotAlbumId = pilotAlbumId;
    }

    public String getTemplateAlbumId() {
        return templateAlbumId;
    }

    public void setTemplateAlbumId(String templateAlbumId) {
        this.templateAlbumId = templateAlbumId;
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

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getPhotoCount() {
        return photoCount;
    }

    public void setPhotoCount(int photoCount) {
        this.photoCount = photoCount;
    }
}
