/*
 * Maps the chat font size codes 0 to 4 to their localized names, from the smallest size to the
 * largest.
 */
package com.nd.module_im.im.util;

import android.content.res.Resources;

import com.nd.app.factory.zjyx.R;

/**
 * 字体帮助类
 *
 */
public class FontSizeHelper {

    /**
     * 根据字体代号返回友好的字体名称
     * @return 返回空字符串代表异常
     */
    public static String getFontSizeName(Resources resources, int fontSize) {
        String fontSizeName = "";
        // Codes outside 0 to 4 match no case and leave the empty string; for example 5 or -1
        // return "", which the javadoc calls the error result.
        switch(fontSize) {
            case 0:
                fontSizeName = resources.getString(R.string.im_chat_small_font_size);
                break;
            case 1:
                fontSizeName = resources.getString(R.string.im_chat_normal_font_size);
                break;
            case 2:
                fontSizeName = resources.getString(R.string.im_chat_big_font_size);
                break;
            case 3:
                fontSizeName = resources.getString(R.string.im_chat_great_font_size);
                break;
            case 4:
                fontSizeName = resources.getString(R.string.im_chat_king_font_size);
                break;
        }
        return fontSizeName;
    }

}
