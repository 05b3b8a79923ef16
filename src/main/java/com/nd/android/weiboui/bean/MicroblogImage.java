/*
 * Image metadata of a microblog, stored as a row of table weibo_image keyed by the id column and
 * mapped to JSON under short keys. getImageOriginal returns an explicitly set URL if there is one;
 * otherwise it builds the URL from the id through WbCsUtils, choosing the size by extension.
 */
package com.nd.android.weiboui.bean;

import android.text.TextUtils;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.android.weibo.bean.base.MicroblogBaseType;
import com.nd.android.weiboui.utils.common.WbCsUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

@DatabaseTable(tableName = MicroblogImage.TABLE_NAME)
public class MicroblogImage extends MicroblogBaseType implements Serializable {

    private static final long serialVersionUID = 1L;
    public static final String TABLE_NAME = "weibo_image";

    public static final String ORIGINAL = "original";
    public static final String WIDTH = "width";
    public static final String HEIGHT = "height";

    @JsonProperty("id")
    @DatabaseField(columnName = "id", id = true)
    private String mId;

    @JsonProperty("sz")
    @DatabaseField(columnName = "imageSize")
    private long mImageSize;

    @JsonProperty("ht")
    @DatabaseField(columnName = "imageHeight")
    private int mImageHeight;

    @JsonProperty("wt")
    @DatabaseField(columnName = "imageWidth")
    private int mImageWidth;

    @JsonProperty("original")
    @DatabaseField(columnName = "original")
    private boolean mIsOriginal;

    @JsonProperty("ext")
    @DatabaseField(columnName = "imageExt")
    private String mImageExt;

    /**
     * mIsFullData and mImageOriginal have JSON keys but no DatabaseField, so they are not kept in
     * the weibo_image table and come back at their defaults from it.
     */
    @JsonProperty("ifd")
    private boolean mIsFullData = false;

    @JsonProperty("ori")
    private String mImageOriginal;

    @JsonIgnore
    public boolean isFullData() {
        return mIsFullData;
    }

    public void setIsFullData(boolean isFullData) {
        this.mIsFullData = isFullData;
    }

    public String getId() {
        return mId;
    }
    public void setId(String id) {
        this.mId = id;
    }

    @JsonIgnore
    public int getImageWidth() {
        return mImageWidth;
    }
    public void setImageWidth(int image_width) {
        this.mImageWidth = image_width;
    }

    @JsonIgnore
    public int getImageHeight() {
        return mImageHeight;
    }
    public void setImageHeight(int image_height) {
        this.mImageHeight = image_height;
    }

    /**
     * An explicitly set URL wins. When it is null or empty, an extension of ".gif" (any case, with
     * the dot) gives the unsized URL of mId, and anything else gives the 960 size. For example,
     * ".GIF" gives the unsized URL and "gif" gives the 960 one.
     */
    @JsonIgnore
    public String getImageOriginal() {
        return TextUtils.isEmpty(mImageOriginal) ? (getImageExt() != null) && (getImageExt().equalsIgnoreCase(".gif")) ? WbCsUtils.getImageUrl(mId) : WbCsUtils.getImageUrl(mId, WbCsUtils.ImageSize.SIZE_960)
                         : mImageOriginal;
    }

    @JsonIgnore
    public void setImageOriginal(String url) {
        mImageOriginal = url;
    }

    @JsonIgnore
    public long getImageSize() {
        return mImageSize;
    }
    public void setImageSize(long image_size) {
        this.mImageSize = image_size;
    }

    @JsonIgnore
    public String getImageExt() {
        return mImageExt;
    }
    public void setImageExt(String image_ext) {
        this.mImageExt = image_ext;
    }

    public boolean isOriginal() {
        return mIsOriginal;
    }
    public void setOriginal(boolean isOriginal) {
        this.mIsOriginal = isOriginal;
    }

    public MicroblogImage() {
        super();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
