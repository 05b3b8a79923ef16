/*
 * Holds the string keys that the download screens share when they put values into an Android
 * Bundle and read them back, so that both sides spell each key the same way.
 */
package com.nd.sdp.android.download.views.common;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Bundle的键值
 */
public class BundleKey {

    /**
     * 筛选类别
     */
    public static final String COURSEWARES = "coursewares";
    public static final String VIDEOS = "videos";
    public static final String AUDIOS = "audios";
    public static final String DOCUMENTS = "documents";
    public static final String IMAGES = "images";
    public static final String ZIPS = "zips";
    public static final String VR = "VR";

    public static final String CONTENT = "content";

    /**
     * The stored value is spelled differently from the constant's name, so code that reads this
     * entry must use the constant rather than retype the literal.
     */
    public static final String DOWNLOAD_MANAGER = "dowmload_manager";
    /**
     * 重新分发
     */
    public static final String RESDISTRIBUTE = "resdistribute";

    public static final String FILTER = "filter";

    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
