/*
 * Stands in for the IM module's partial chat skin lookups (com.nd.module_im.common.activity_skin),
 * absent from the sources: colours, drawables and sizes of the chat screens. No skin package is
 * loaded in this app, so each lookup answers the app's own resource.
 */
package com.nd.module_im.common.activity_skin;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

public final class ChatPartialSkinUtils {
    private ChatPartialSkinUtils() {
    }

    public static int getColor(Context context, int colorRes) {
        return ContextCompat.getColor(context, colorRes);
    }

    public static Drawable getDrawable(Context context, int drawableRes) {
        return ContextCompat.getDrawable(context, drawableRes);
    }

    public static int getDimensionPixelSize(Context context, int dimenRes) {
        return context.getResources().getDimensionPixelSize(dimenRes);
    }
}
