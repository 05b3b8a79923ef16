/*
 * Lists resource media kinds, each with an integer code, and maps a code or a name back to a
 * constant, falling back to NONE when nothing matches.
 */
package com.nd.sdp.courseware.exercisemaster.model;

import android.text.TextUtils;

/**
 * 资源类型
 */
public enum MediaTypes {
    /**
     * 无
     */
    NONE(0),

    /**
     * 图片
     */
    IMAGE(1),

    /**
     * 音频
     */
    AUDIO(2),

    /**
     * 视频
     */
    VIDEO(3);

    private int code;

    MediaTypes(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * 获取资源类型
     * @param code type code
     */
    public static MediaTypes getTypeByCode(int code) {
        // Scans in declaration order, so code 2 gives AUDIO, while an unknown code such as 7 falls
        // through to NONE.
        for (MediaTypes type : values()) {
            if (type.getCode() == code) {
                return type;
            }
        }
        return NONE;
    }

    /**
     * 用类型的名称获取
     * @param name type name
     */
    public static MediaTypes getTypeByName(String name) {
        // Null or empty names give NONE; otherwise case is ignored, so "Video" and "VIDEO" both
        // give VIDEO.
        if (!TextUtils.isEmpty(name)) {
           for (MediaTypes mediaTypes : values()) {
               if (TextUtils.equals(mediaTypes.name().toLowerCase(),name.toLowerCase())) {
                   return mediaTypes;
               }
           }
            return NONE;
        }

        return NONE;
    }
}
