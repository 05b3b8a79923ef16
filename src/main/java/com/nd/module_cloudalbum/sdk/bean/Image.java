/*
 * Describes one image with its src, pixel width and height, byte size, MIME type, md5 text and a
 * local sync path. Jackson maps it to and from JSON by the snake_case keys in the annotations.
 * Unknown keys are skipped rather than failing. Null Strings are left out when writing, but width,
 * height and size are primitives, so they are always written, as 0 when unset. As a Parcelable it
 * carries all seven fields in one fixed order, and PilotBannerDao keeps only src when it stores a
 * banner's image.
 */
package com.nd.module_cloudalbum.sdk.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Image implements Parcelable {

    @JsonProperty("src")
    private String src;

    @JsonProperty("width")
    private int width;

    @JsonProperty("height")
    private int height;

    @JsonProperty("size")
    private long size;

    @JsonProperty("mime")
    private String mime;

    @JsonProperty("md5")
    private String md5;

    @JsonProperty("sync_local_path")
    private String syncLocalPath;

    public Image() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. readValue returns each
     * value boxed, so the casts unbox Integer and Long back to the primitives. Adding or moving a
     * field means changing both methods in step.
     */
    protected Image(Parcel in) {
        src = (String) in.readValue(Image.class.getClassLoader());
        width = (int) in.readValue(Image.class.getClassLoader());
        height = (int) in.readValue(Image.class.getClassLoader());
        size = (long) in.readValue(Image.class.getClassLoader());
        mime = (String) in.readValue(Image.class.getClassLoader());
        md5 = (String) in.readValue(Image.class.getClassLoader());
        syncLocalPath = (String) in.readValue(Image.class.getClassLoader());
    }

    public static final Creator<Image> CREATOR = new Creator<Image>() {
        @Override
        public Image createFromParcel(Parcel in) {
            return new Image(in);
        }

        @Override
        public Image[] newArray(int size) {
            return new Image[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * writeValue tags each value with its type, so a null String is written as null and comes back
     * as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(src);
        dest.writeValue(width);
        dest.writeValue(height);
        dest.writeValue(size);
        dest.writeValue(mime);
        dest.writeValue(md5);
        dest.writeValue(syncLocalPath);
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getMime() {
        return mime;
    }

    public void setMime(String mime) {
        this.mime = mime;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getSyncLocalPath() {
        return syncLocalPath;
    }

    public void setSyncLocalPath(String syncLocalPath) {
        this.syncLocalPath = syncLocalPath;
    }
}
