package com.nd.sdp.android.ndvote.util;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The class to image path Util
 */
public class ImageLoaderUtil {

    public ImageLoaderUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Gets file path.
     *
     * @param filePath the file path
     * @return the file path
     */
    public static String getFilePath(String filePath) {
        return "file://" + filePath;
    }

    /**
     * Gets drawable path.
     *
     * @param drawableID the drawable id
     * @return the drawable path
     */
    public static String getDrawablePath(int drawableID) {
        return "drawable://" + drawableID;
    }

    /**
     * Gets assets path.
     *
     * @param assetsPath the assets path
     * @return the assets path
     */
    public static String getAssetsPath(String assetsPath) {
        // The assets-relative path is prefixed with no leading slash added.
        return "assets://" + assetsPath;
    }

}
