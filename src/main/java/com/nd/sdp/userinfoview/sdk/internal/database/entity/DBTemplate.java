/*
 * One template item as stored in the cache table and passed between components. The constructor
 * copies the four config maps, and the getters return the stored values. writeToParcel and CREATOR
 * turn the item into a Parcel and back, writing and reading the fields in the same fixed order.
 */
package com.nd.sdp.userinfoview.sdk.internal.database.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

/**
 * 模板中的一项：显示类型、顺序与样式（颜色、字号、图标、遮罩、溢出方式、链接）
 */
public class DBTemplate implements Parcelable {

    private String mTemplateId;
    private String mItemId;
    private String mType;
    /**
     * Display position of the item, stored in the _order column.
     */
    private int mOrder;
    private String mBgColor;
    private String mFontColor;
    private String mFontSize;
    private String mIconId;
    private int mIconWidth;
    private int mIconHeight;
    private int mRowLimit;
    private String mOverflow;
    /**
     * These flags are kept as INTEGER 0 or 1 in the table and in the Parcel; DbUtil and CREATOR
     * read any non-zero value as true.
     */
    private boolean mAuto;
    private boolean mMono;
    private String mMask;
    private boolean mHasLink;
    private String mLink;
    /** 按用户值取的文本、背景色、字体色、图标 */
    private Map<String, String> mTextConfig;
    private Map<String, String> mBgColorConfig;
    private Map<String, String> mFontColorConfig;
    private Map<String, String> mIconIdConfig;
    /**
     * Stored as INTEGER in update_time and written to the Parcel as a long.
     */
    private long mUpdateTime;

    public DBTemplate(String templateId, String itemId, String type, int order, String bgColor, String fontColor,
                      String fontSize, String iconId, int iconWidth, int iconHeight, int rowLimit, String overflow,
                      boolean auto, boolean mono, String mask, boolean hasLink, String link,
                      Map<String, String> textConfig, Map<String, String> bgColorConfig,
                      Map<String, String> fontColorConfig, Map<String, String> iconIdConfig, long updateTime) {
        mTemplateId = templateId;
        mItemId = itemId;
        mType = type;
        mOrder = order;
        mBgColor = bgColor;
        mFontColor = fontColor;
        mFontSize = fontSize;
        mIconId = iconId;
        mIconWidth = iconWidth;
        mIconHeight = iconHeight;
        mRowLimit = rowLimit;
        mOverflow = overflow;
        mAuto = auto;
        mMono = mono;
        mMask = mask;
        mHasLink = hasLink;
        mLink = link;
        // The maps are copied, so later changes to the caller's maps do not reach this object; a
        // null map stays null.
        mTextConfig = copy(textConfig);
        mBgColorConfig = copy(bgColorConfig);
        mFontColorConfig = copy(fontColorConfig);
        mIconIdConfig = copy(iconIdConfig);
        mUpdateTime = updateTime;
    }

    /**
     * Shallow copy; keys and values are Strings, which are immutable, so the copy does not share
     * any changeable state with the source.
     */
    private static Map<String, String> copy(Map<String, String> map) {
        return map == null ? null : new HashMap<>(map);
    }

    public String getTemplateId() {
        return mTemplateId;
    }

    public String getItemId() {
        return mItemId;
    }

    public String getType() {
        return mType;
    }

    public int getOrder() {
        return mOrder;
    }

    public String getBgColor() {
        return mBgColor;
    }

    public String getFontColor() {
        return mFontColor;
    }

    public String getFontSize() {
        return mFontSize;
    }

    public String getIconId() {
        return mIconId;
    }

    public int getIconWidth() {
        return mIconWidth;
    }

    public int getIconHeight() {
        return mIconHeight;
    }

    public int getRowLimit() {
        return mRowLimit;
    }

    public String getOverflow() {
        return mOverflow;
    }

    public boolean isAuto() {
        return mAuto;
    }

    public boolean isMono() {
        return mMono;
    }

    public String getMask() {
        return mMask;
    }

    public boolean isHasLink() {
        return mHasLink;
    }

    public String getLink() {
        return mLink;
    }

    /**
     * Returns the stored HashMap itself, so a caller that changes it also changes this item.
     */
    public Map<String, String> getTextConfig() {
        return mTextConfig;
    }

    public Map<String, String> getBgColorConfig() {
        return mBgColorConfig;
    }

    public Map<String, String> getFontColorConfig() {
        return mFontColorConfig;
    }

    public Map<String, String> getIconIdConfig() {
        return mIconIdConfig;
    }

    public long getUpdateTime() {
        return mUpdateTime;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order here is the read order in CREATOR; adding, removing or moving a field in one
     * place without the other shifts every later read. Booleans are written as 1 or 0, so mAuto
     * true becomes 1.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mTemplateId);
        dest.writeString(mItemId);
        dest.writeString(mType);
        dest.writeInt(mOrder);
        dest.writeString(mBgColor);
        dest.writeString(mFontColor);
        dest.writeString(mFontSize);
        dest.writeString(mIconId);
        dest.writeInt(mIconWidth);
        dest.writeInt(mIconHeight);
        dest.writeInt(mRowLimit);
        dest.writeString(mOverflow);
        dest.writeInt(mAuto ? 1 : 0);
        dest.writeInt(mMono ? 1 : 0);
        dest.writeString(mMask);
        dest.writeInt(mHasLink ? 1 : 0);
        dest.writeString(mLink);
        // Parcel.writeMap writes -1 for a null map and readHashMap returns null for it, so null
        // configs survive the round trip.
        dest.writeMap(mTextConfig);
        dest.writeMap(mBgColorConfig);
        dest.writeMap(mFontColorConfig);
        dest.writeMap(mIconIdConfig);
        dest.writeLong(mUpdateTime);
    }

    /**
     * readHashMap returns a raw HashMap, so the cast to Map<String, String> is unchecked.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, String> readMap(Parcel in) {
        return in.readHashMap(DBTemplate.class.getClassLoader());
    }

    /**
     * Java evaluates arguments left to right, so the in.read calls run in the order they appear
     * and match writeToParcel. The four readMap calls fill the text, background color, font color
     * and icon id configs in that order.
     */
    public static final Creator<DBTemplate> CREATOR = new Creator<DBTemplate>() {
        @Override
        public DBTemplate createFromParcel(Parcel in) {
            return new DBTemplate(in.readString(), in.readString(), in.readString(), in.readInt(), in.readString(),
                    in.readString(), in.readString(), in.readString(), in.readInt(), in.readInt(), in.readInt(),
                    in.readString(), in.readInt() != 0, in.readInt() != 0, in.readString(), in.readInt() != 0,
                    in.readString(), readMap(in), readMap(in), readMap(in), readMap(in), in.readLong());
        }

        @Override
        public DBTemplate[] newArray(int size) {
            return new DBTemplate[size];
        }
    };
}
