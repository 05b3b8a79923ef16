/*
 * Stores and reads the user's font size as a level from 0 (small) to 4 (largest) in
 * RememberHolder, under a key that embeds the current user id. It also maps levels to and from the
 * five FontStyle style resources. Reads turn any stored value outside 0–4 into medium;
 * setFontStyleLevel clamps its input and setFontStyle defaults unknown styles to medium. Display
 * names come from the first IFontSizeNameService found, or else from a string array resource. The
 * static initializer fills the user id once from the first IUserService.
 */
package com.nd.sdp.android.common.res;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.annotation.StyleRes;
import android.support.annotation.StyleableRes;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.res.setting.RememberHolder;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;


/**
 * 字号大小的存放记忆
 */
public class FontPref {
    /** 字号设置存放key */
    public static final String KEY_FONT_STYLE = "sdp_common_font_style_%s";
    /** 存放key的uid */
    public static String KEY_UID;

    /** 最小字号 */
    private static final int PREF_SMALL = 0;
    /** 标准字号 */
    private static final int PREF_MEDIUM = 1;
    /** 大 */
    private static final int PREF_LARGE = 2;
    /** 较大 */
    private static final int PREF_XLARGE = 3;
    /** 巨大 */
    private static final int PREF_XXLARGE = 4;

    public FontPref() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 返回字号大小的资源ID
     *
     * @return 字号大小资源ID
     */
    public static int getFontStyle() {
        // Every level getFontStyleLevel can return has a case below, so this medium starting value
        // is only a fallback.
        int fontStyle = R.style.FontStyle_Medium;// 默认中号
        switch (getFontStyleLevel()){
            case PREF_SMALL:
                fontStyle = R.style.FontStyle_Small;
                break;
            case PREF_MEDIUM:
                fontStyle = R.style.FontStyle_Medium;
                break;
            case PREF_LARGE:
                fontStyle = R.style.FontStyle_Large;
                break;
            case PREF_XLARGE:
                fontStyle = R.style.FontStyle_XLarge;
                break;
            case PREF_XXLARGE:
                fontStyle = R.style.FontStyle_XXLarge;
                break;
        }

        return fontStyle;
    }

    /**
     * 返回字号大小的等级，0～4，最小到最大
     *
     * @return 字号等级
     */
    public static int getFontStyleLevel(){
        // The key is KEY_FONT_STYLE with the user id substituted, for example
        // sdp_common_font_style_42 for user 42. A null id gives the literal text null in the key,
        // and an absent entry defaults to medium.
        int level = RememberHolder.INSTANCE.getInt(String.format(KEY_FONT_STYLE, KEY_UID), PREF_MEDIUM);
        // A stored value outside 0–4, such as 7, is reported as medium instead of being passed
        // through.
        switch (level) {
            case PREF_SMALL:
            case PREF_MEDIUM:
            case PREF_LARGE:
            case PREF_XLARGE:
            case PREF_XXLARGE:
                break;
            default:
                level = PREF_MEDIUM;
        }

        return level;
    }

    /**
     * 获取字号大小levelName
     *
     * @param resource resource
     * @return levelName字号大小levelName
     */
    public static String getFontStyleName(Resources resource){
        // The name is picked by position: the index of the current style in the ascending style
        // array selects the same index in the name array. Both arrays must therefore list levels
        // in the same order, and no match gives an empty string.
        int fontStyle = getFontStyle();
        int[] styleResArray = getStyleResArray(resource);
        String[] styleNameArray = getStyleNameArray(resource);
        for (int i = 0; i < styleResArray.length; i++) {
            if (styleResArray[i] == fontStyle) {
                return styleNameArray[i];
            }
        }

        return "";
    }

    /**
     * 返回最大的等级
     *
     * @return 最大的等级
     */
    public static int getMaxFontStyleLevel(){
        return PREF_XXLARGE;
    }

    /**
     * 返回最小的等级
     *
     * @return 最小的等级
     */
    public static int getMinFontStyleLevel(){
        return PREF_SMALL;
    }

    /**
     * 设置字号大小比例
     *
     * @param styleResId 字号大小比例
     */
    public static void setFontStyle(@StyleRes int styleResId) {
        int styleLevel = PREF_MEDIUM;// 默认中号

        // Any id that is not one of the five FontStyle resources is stored as medium.
        if (styleResId == R.style.FontStyle_Small) {
            styleLevel = PREF_SMALL;
        } else if (styleResId == R.style.FontStyle_Medium) {
            styleLevel = PREF_MEDIUM;
        } else if (styleResId == R.style.FontStyle_Large) {
            styleLevel = PREF_LARGE;
        } else if (styleResId == R.style.FontStyle_XLarge) {
            styleLevel = PREF_XLARGE;
        } else if (styleResId == R.style.FontStyle_XXLarge) {
            styleLevel = PREF_XXLARGE;
        }

        RememberHolder.INSTANCE.putInt(String.format(KEY_FONT_STYLE, KEY_UID), styleLevel);

    }

    /**
     * 设置字号大小等级
     *
     * @param level 字号大小的等级，0～4，最小到最大
     */
    public static void setFontStyleLevel(int level) {
        // Out-of-range levels are clamped instead of rejected: -3 is stored as 0 and 9 as 4.
        if (level < 0) {
            level = PREF_SMALL;
        } else if (level > 4) {
            level = PREF_XXLARGE;
        }

        RememberHolder.INSTANCE.putInt(String.format(KEY_FONT_STYLE, KEY_UID), level);
    }

    /**
     * 返回字号大小比例集合
     *
     * @param resources resource
     * @return 大小集合，升序
     */
    public static int[] getStyleResArray(Resources resources) {
        int[] styleArray = new int[] {
                R.style.FontStyle_Small,
                R.style.FontStyle_Medium,
                R.style.FontStyle_Large,
                R.style.FontStyle_XLarge,
                R.style.FontStyle_XXLarge,
        };
        return styleArray;
    }

    /**
     * 返回字号大小等级名集合
     *
     * @param resources resource
     * @return 等级名名集合，升序
     */
    public static String[] getStyleNameArray(Resources resources) {
        String[] styleNames = null;
        // If that first service returns null or an empty array, the resource array is used and no
        // other service is asked.
        for (IFontSizeNameService iFontSizeNameService : AnnotationServiceLoader.load(IFontSizeNameService.class)) {
            // 只取第一个服务提供的名称
            styleNames = iFontSizeNameService.getNameArr();
            break;
        }

        if (styleNames == null || styleNames.length == 0) {
            // 没有服务提供时使用资源中的名称
            styleNames = resources.getStringArray(R.array.FontStyleName);
        }
        return styleNames;
    }

    /**
     * 根据等级获得相应的字号大小
     *
     * @param context context
     * @param defStyle 获取的等级
     * @param index 属性下标
     * @return 像素大小
     */
    public static int getSizeByLevel(Context context,@StyleRes int defStyle, @StyleableRes int index) {
        int size = 0;
        // The style is read through the FontSize styleable, so index must be one of its attribute
        // indices. A missing attribute yields 0, and recycle releases the TypedArray once the size
        // has been read.
        TypedArray typeArray = context.obtainStyledAttributes(defStyle, R.styleable.FontSize);
        size = typeArray.getDimensionPixelSize(index, 0);
        typeArray.recycle();
        return size;
    }

    /**
     * 设置用户id
     *
     * @param uid id
     */
    @Deprecated
    public static void setUserId(String uid) {
        KEY_UID = uid;
    }

    static {
        // Runs once when the class is first loaded, so KEY_UID is set before any preference key is
        // built. Without an IUserService it stays null until setUserId is called.
        for (IUserService iUserService : AnnotationServiceLoader.load(IUserService.class)) {
            // 只取第一个服务提供的用户id
            setUserId(iUserService.getUserId());
            break;
        }
    }
}
