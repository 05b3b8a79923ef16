/*
 * Maps a font size level from 0 to 4 onto its display label, read from string resources.
 */
package com.nd.module_im.im.util;

import android.content.res.Resources;

import com.nd.app.factory.zjyx.R;

/**
 * 字体大小转换工具
 */
public class Font2StringUtil {
    private static final int FONT_SMALL_SIZE = 0;
    private static final int FONT_MEDIUM_SIZE = 1;
    private static final int FONT_LARGE_SIZE = 2;
    private static final int FONT_XLARGE_SIZE = 3;
    private static final int FONT_XXLARGE_SIZE = 4;

    private Font2StringUtil() {
    }

    public static String fontToString(Resources r, int fontsize) {
        String showfontsize = "";
        // Levels 0 through 4 pick the small, normal, big, great and king labels in that order;
        // e.g. 2 gives the big-font label. Any other value, such as -1 or 5, returns the empty
        // string instead of throwing.
        switch (fontsize) {
            case FONT_SMALL_SIZE:
                showfontsize = r.getString(R.string.im_chat_small_font_size);
                break;
            case FONT_MEDIUM_SIZE:
                showfontsize = r.getString(R.string.im_chat_normal_font_size);
                break;
            case FONT_LARGE_SIZE:
                showfontsize = r.getString(R.string.im_chat_big_font_size);
                break;
            case FONT_XLARGE_SIZE:
                showfontsize = r.getString(R.string.im_chat_great_font_size);
                break;
            case FONT_XXLARGE_SIZE:
                showfontsize = r.getString(R.string.im_chat_king_font_size);
                break;
            default:
                break;
        }
        return showfontsize;
    }
}
