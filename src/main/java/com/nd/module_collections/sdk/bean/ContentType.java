/*
 * Enumerates the kinds of favorite content, each with a fixed integer code and an upper-case name
 * string, and converts between constant, code and name. getType maps a code to a constant,
 * getTypeByString maps text without regard to case and falls back to UNKNOWN, and getStringValue
 * turns a constant back into its name. isSupportedType checks a string against a list that the
 * static initializer fills once when the class loads.
 */
package com.nd.module_collections.sdk.bean;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * 收藏的内容类型
 *
 */
public enum ContentType {
    UNKNOWN(0),
    TEXT(1),
    LINK(2),
    IMAGE(3),
    AUDIO(4),
    VIDEO(5),
    FILE(6),
    GPS(7),
    RICHTEXT(8);

    public static final String UNKNOWN_TYPE = "UNKNOWN";
    public static final String TEXT_TYPE = "TEXT";
    public static final String LINK_TYPE = "LINK";
    public static final String IMAGE_TYPE = "IMAGE";
    public static final String AUDIO_TYPE = "AUDIO";
    public static final String VIDEO_TYPE = "VIDEO";
    public static final String FILE_TYPE = "FILE";
    public static final String GPS_TYPE = "GPS";
    public static final String RICHTEXT_TYPE = "RICHTEXT";

    /**
     * Public and mutable, so entries added from elsewhere would also be accepted by
     * isSupportedType; the static block below puts the nine names into it.
     */
    public static final ArrayList<String> sSupportedContentTypes = new ArrayList<>();

    static {
        sSupportedContentTypes.add(UNKNOWN_TYPE);
        sSupportedContentTypes.add(TEXT_TYPE);
        sSupportedContentTypes.add(LINK_TYPE);
        sSupportedContentTypes.add(IMAGE_TYPE);
        sSupportedContentTypes.add(AUDIO_TYPE);
        sSupportedContentTypes.add(VIDEO_TYPE);
        sSupportedContentTypes.add(FILE_TYPE);
        sSupportedContentTypes.add(GPS_TYPE);
        sSupportedContentTypes.add(RICHTEXT_TYPE);
    }

    private int mValue;

    ContentType(int value) {
        mValue = value;
    }

    public int getValue() {
        return mValue;
    }

    /**
     * Linear search over all constants; a code no constant has, such as 9 or -1, returns null, so
     * callers must check the result.
     */
    public static ContentType getType(int value) {
        ContentType[] values = values();
        for (ContentType type : values) {
            if (type.mValue == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Null or empty input gives UNKNOWN; matching ignores case, so "image" gives IMAGE, while
     * unmatched text such as "PDF" also falls back to UNKNOWN.
     */
    public static ContentType getTypeByString(String value) {
        ContentType contentType = UNKNOWN;

        if (!TextUtils.isEmpty(value)) {
            if (value.equalsIgnoreCase(TEXT_TYPE)) {
                contentType = ContentType.TEXT;
            } else if (value.equalsIgnoreCase(LINK_TYPE)) {
                contentType = ContentType.LINK;
            } else if (value.equalsIgnoreCase(IMAGE_TYPE)) {
                contentType = ContentType.IMAGE;
            } else if (value.equalsIgnoreCase(AUDIO_TYPE)) {
                contentType = ContentType.AUDIO;
            } else if (value.equalsIgnoreCase(VIDEO_TYPE)) {
                contentType = ContentType.VIDEO;
            } else if (value.equalsIgnoreCase(FILE_TYPE)) {
                contentType = ContentType.FILE;
            } else if (value.equalsIgnoreCase(GPS_TYPE)) {
                contentType = ContentType.GPS;
            } else if (value.equalsIgnoreCase(RICHTEXT_TYPE)) {
                contentType = ContentType.RICHTEXT;
            }
        }
        return contentType;
    }

    public String getStringValue() {
        String result = UNKNOWN_TYPE;
        // getType is called with this constant's own code, which is always found because the codes
        // are distinct, so the switch never receives null; UNKNOWN reaches default and keeps the
        // "UNKNOWN" result.
        switch (getType(mValue)) {
            case TEXT:
                result = TEXT_TYPE;
                break;
            case LINK:
                result = LINK_TYPE;
                break;
            case IMAGE:
                result = IMAGE_TYPE;
                break;
            case AUDIO:
                result = AUDIO_TYPE;
                break;
            case VIDEO:
                result = VIDEO_TYPE;
                break;
            case FILE:
                result = FILE_TYPE;
                break;
            case GPS:
                result = GPS_TYPE;
                break;
            case RICHTEXT:
                result = RICHTEXT_TYPE;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * 判断传入的内容类型是不是系统支持的内容类型
     */
    public static boolean isSupportedType(String contentType) {
        // Unlike getTypeByString, this check is case-sensitive: "TEXT" is supported but "text" is
        // not, and null returns false.
        return ((contentType != null) && (sSupportedContentTypes.contains(contentType)));
    }
}
