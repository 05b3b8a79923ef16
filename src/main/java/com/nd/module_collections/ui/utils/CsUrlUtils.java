package com.nd.module_collections.ui.utils;

import android.support.annotation.IntDef;
import android.text.TextUtils;
import android.util.Log;

import com.nd.module_collections.sdk.http.CollectionsConfig;
import com.nd.smartcan.content.obj.CSClient;

/**
 * Description : CS 协议url的解析
 */

public class CsUrlUtils {


    private static final String TAG = "CsUrlUtils";

    /**
     * Lint-time constraint that limits the size argument of getImageNormalUrl to the SIZE
     * constants.
     */
    @IntDef(value = {SIZE.ORIGINAL, SIZE.THUMB, SIZE.ICON, SIZE.NONE})
    public @interface IMG_SIZE {

    }


    public interface SIZE {
        int ORIGINAL = 960;
        int THUMB = 480;
        int ICON = 160;
        int NONE = 0;
    }


    public static final int IMAGE_SRCTYPE_ERROR = -1;
    public static final int IMAGE_SRCTYPE_DENTRYID = 0;//前缀dentry://,需要拼成真正的地址
    public static final int IMAGE_SRCTYPE_NORMALURL = 1;//正常http://地址
    public static final int IMAGE_SRCTYPE_PATH = 2;//path://
    public static final int IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD = 3;//无前缀的dentryId
    public static final int IMAGE_SRCTYPE_DRAWABLE = 4;

    /**
     * Prefixes are checked in order and anything unrecognised is taken as a bare dentry id, so
     * "abc123" gives IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD. Null or empty input gives
     * IMAGE_SRCTYPE_ERROR.
     */
    public static int getImageSrcType(String src) {
        if (TextUtils.isEmpty(src)) {
            return IMAGE_SRCTYPE_ERROR;
        }
        if (src.startsWith("dentry://")) {
            return IMAGE_SRCTYPE_DENTRYID;
        }else if (src.startsWith("path://")){
            return IMAGE_SRCTYPE_PATH;
        }
        else if (src.startsWith("drawable://")){
            return IMAGE_SRCTYPE_DRAWABLE;
        }
        else if (src.startsWith("http://") || src.startsWith("https://")) {
            return IMAGE_SRCTYPE_NORMALURL;
        } else {
            return IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD;
        }
    }

    public static String getImageNormalUrl(String src) {
        return getImageNormalUrl(src, 0);
    }

    /**
     * Empty input gives "". Content-server sources become download addresses: a size of 0 or less
     * asks for no size, and webp is requested when the config enables it. If the client throws,
     * the source is returned as it was, prefix included. http, https and drawable sources pass
     * through unchanged.
     */
    public static String getImageNormalUrl(String src, @IMG_SIZE int size) {
        String url = "";
        if (TextUtils.isEmpty(src)) {
            return url;
        }

        int type = getImageSrcType(src);

        switch (type) {
            case IMAGE_SRCTYPE_ERROR:
                break;
            case IMAGE_SRCTYPE_DENTRYID:
                if (src.indexOf("dentry://") >= 0) {
                    src = src.replace("dentry://", "");
                }
                // 去掉前缀后按 dentryId 处理
            case IMAGE_SRCTYPE_PATH:
            case IMAGE_SRCTYPE_DENTRYID_WIHOUTHEAD:
            default:
                final String serverName = CollectionsConfig.INSTANCE.getCsServerName();
                final boolean isWebpEnable = CollectionsConfig.isWebpEnable();
                final int realSize = (size > 0) ? size : SIZE.NONE;
                try {
                    // A path:// source is a file path on the content server, asked for without its prefix.
                    url = type == IMAGE_SRCTYPE_PATH
                            ? CSClient.getDownloadUrlByPath(serverName, src.replace("path://", ""), realSize, isWebpEnable ? "webp" : null, null, null)
                            : CSClient.getDownloadUrlByDentryId(serverName, src, realSize,isWebpEnable ? "webp":null, null,null);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.e(TAG,String.valueOf(e.getMessage()));
                    url = src;
                }

                break;
            case IMAGE_SRCTYPE_NORMALURL:
                url = src;
                break;
            case IMAGE_SRCTYPE_DRAWABLE:
                if (src.indexOf("drawable://") >= 0) {
                    url = src;
                }else {
                    url = "";
                }

                break;
        }
        return url;
    }
}
