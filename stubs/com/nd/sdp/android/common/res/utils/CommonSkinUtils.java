// Stand-in for the common res SDK's skin utils (package not in the first commit), written from its callers.
package com.nd.sdp.android.common.res.utils;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.v4.content.ContextCompat;

/**
 * 取颜色、图片等资源；IResource 为皮肤资源的接口
 */
public final class CommonSkinUtils {

    /**
     * 皮肤资源
     */
    public interface IResource {
        Bitmap decodeResource(Resources resources, @DrawableRes int resId);

        int getAttrIdentifier(@AttrRes int attrId);

        int getAttrIdentifier(String name);

        int getColor(@ColorRes int colorId);

        int getColor(String name);

        ColorStateList getColorStateList(@ColorRes int colorId);

        ColorStateList getColorStateList(String name);

        float getDimension(@DimenRes int dimenId);

        float getDimension(String name);

        int getDimensionPixelSize(@DimenRes int dimenId);

        int getDimensionPixelSize(String name);

        Drawable getDrawable(@DrawableRes int drawableId);

        Drawable getDrawable(String name);

        int[] getIntArray(@ArrayRes int id);

        int[] getIntArray(String name);

        int getResourceId(int id);

        String[] getStringArray(@ArrayRes int id);

        String[] getStringArray(String name);

        CharSequence[] getTextArray(@ArrayRes int id);

        CharSequence[] getTextArray(String name);

        TypedArray obtainTypedArray(@ArrayRes int id);

        TypedArray obtainTypedArray(String name);
    }

    private static Context sContext;

    private CommonSkinUtils() {
    }

    public static void init(Context context) {
        if (sContext == null && context != null) {
            sContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
        }
    }

    /**
     * 用 init 时的 context 取颜色
     */
    public static int getColor(@ColorRes int colorId) {
        return getColor(null, colorId);
    }

    public static int getColor(Context context, @ColorRes int colorId) {
        return ContextCompat.getColor(context == null ? sContext : context, colorId);
    }

    /**
     * 用 init 时的 context 取图片
     */
    public static Drawable getDrawable(@DrawableRes int drawableId) {
        return getDrawable(null, drawableId);
    }

    public static Drawable getDrawable(Context context, @DrawableRes int drawableId) {
        return ContextCompat.getDrawable(context == null ? sContext : context, drawableId);
    }
}
