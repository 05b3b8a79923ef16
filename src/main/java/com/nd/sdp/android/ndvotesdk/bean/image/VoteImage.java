/*
 * Image attached to a vote, stored by ORMLite in nd_vote_image with id, size, dimensions and
 * extension as columns. The three URL getters return a URL that was set explicitly. Otherwise they
 * ask CsManager for one based on the image id, at a size each getter picks. This way a row loaded
 * from the table still yields URLs, even though the URL fields are not columns.
 */
package com.nd.sdp.android.ndvotesdk.bean.image;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.nd.sdp.android.ndvotesdk.bean.BaseBean;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.CsManager;

import java.io.Serializable;

/**
 * 投票图片
 *
 */
@DatabaseTable(tableName = "nd_vote_image")
public class VoteImage extends BaseBean implements Serializable {
    private static final long serialVersionUID = 1l;

    /**
     * vote item id 图片ID
     */
    @DatabaseField(columnName = "id", id = true)
    private String mId;

    /**
     * 图片宽
     */
    @DatabaseField(columnName = "imageWidth")
    private int mImageWidth;

    /**
     * 图片高
     */
    @DatabaseField(columnName = "imageHeight")
    private int mImageHeight;

    /**
     * 小图
     */
    private String mImageThumb;
    /**
     * 中图
     */
    private String mImageMiddle;
    /**
     * 大图
     */
    private String mImageOriginal;

    /**
     * 图片大小
     */
    @DatabaseField(columnName = "imageSize")
    private long mImageSize;

    /**
     * 图片扩展名
     */
    @DatabaseField(columnName = "imageExt")
    private String mImageExt;

    /**
     * 是否为完整数据
     */
    private boolean mIsFullData = false;

    /**
     * 宽 key
     */
    public final static String WIDTH = "width";
    /**
     * 高key
     */
    public final static String HEIGHT = "height";

    public VoteImage() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否为完整数据
     *
     * @return true有完整数据，false不完整数据
     */
    public boolean isFullData() {
        // The flag is set only by callers and is not a table column, so a fresh or reloaded image
        // reports false.
        return mIsFullData;
    }

    /**
     * 设置是否为完整数据
     *
     * @param isFullData true 完整数据，false不完整数据
     */
    public void setIsFullData(boolean isFullData) {
        this.mIsFullData = isFullData;
    }

    /**
     * mId is both the primary key column and the only input that each URL fallback below passes to
     * CsManager, so those getters depend on it when no URL was set.
     */
    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * 图片宽度
     *
     * @return 图片宽度
     */
    public int getImageWidth() {
        return mImageWidth;
    }

    /**
     * 设置图片宽度
     *
     * @param image_width 图片宽度
     */
    public void setImageWidth(int image_width) {
        this.mImageWidth = image_width;
    }

    /**
     * 图片高度
     *
     * @return 图片高度
     */
    public int getImageHeight() {
        return mImageHeight;
    }

    /**
     * 设置图片高度
     *
     * @param image_height 图片高度
     */
    public void setImageHeight(int image_height) {
        this.mImageHeight = image_height;
    }

    /**
     * 原图
     *
     * @return 原图Url
     */
    public String getImageOriginal() {
        // TextUtils.isEmpty treats both null and "" as unset, so either one triggers the CsManager
        // fallback.
        String urlImage = mImageOriginal;
        if (TextUtils.isEmpty(urlImage)) {
            // The extension must match ".gif" with its dot, in any case. ".GIF" takes this branch
            // and asks for the unsized URL, while "gif" or null falls through to the 960 size
            // below.
            if (getImageExt() != null && getImageExt().equalsIgnoreCase(".gif")) {
                urlImage = CsManager.getDownCsUrlByRangeDen(mId);
            } else {
                // Every non-GIF image gets the SIZE_960 rendition as its original.
                urlImage = CsManager.getDownCsUrlByRangeDen(mId,
                        CsManager.CS_FILE_SIZE.SIZE_960);
            }
        }
        return urlImage;
    }

    /**
     * 设置原图
     *
     * @param url 原图Url
     */
    public void setImageOriginal(String url) {
        mImageOriginal = url;
    }

    /**
     * 中图
     *
     * @return 中图Url
     */
    public String getImageMiddle() {
        String urlImage = mImageMiddle;
        // The middle size falls back to SIZE_480 whatever the extension, so a GIF's middle image
        // is sized even though its original is not.
        if (TextUtils.isEmpty(mImageMiddle)) {
            urlImage = CsManager.getDownCsUrlByRangeDen(mId,
                    CsManager.CS_FILE_SIZE.SIZE_480);
        }
        return urlImage;
    }

    /**
     * 设置中图
     *
     * @param imageMiddle 中图Url
     */
    public void setImageMiddle(String imageMiddle) {
        mImageMiddle = imageMiddle;
    }

    /**
     * 设置小图
     *
     * @param imageThumb 小图Url
     */
    public void setImageThumb(String imageThumb) {
        mImageThumb = imageThumb;
    }

    /**
     * 小图
     *
     * @return 小图Url
     */
    public String getImageThumb() {
        String urlImage = mImageThumb;
        // The thumbnail falls back to SIZE_160 with no extension check, like the middle size.
        if (TextUtils.isEmpty(mImageThumb)) {
            urlImage = CsManager.getDownCsUrlByRangeDen(mId,
                    CsManager.CS_FILE_SIZE.SIZE_160);
        }
        return urlImage;
    }

    /**
     * 图片字节流大小
     *
     * @return 图片字节流大小
     */
    public long getImageSize() {
        return mImageSize;
    }

    /**
     * 设置图片字节流大小
     *
     * @param image_size 图片字节流大小
     */
    public void setImageSize(long image_size) {
        this.mImageSize = image_size;
    }

    /**
     * 图片后缀名
     *
     * @return 图片后缀名
     */
    public String getImageExt() {
        return mImageExt;
    }

    /**
     * 设置图片后缀名
     *
     * @param image_ext 图片后缀名
     */
    public void setImageExt(String image_ext) {
        this.mImageExt = image_ext;
    }
}
