package com.nd.module_im.im.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MenuItem;

import com.nd.module_im.common.activity_skin.ChatPartialSkinUtils;

/**
 * Theme lookups of the chat screens.
 */
public final class ThemeUtils {
    private ThemeUtils() {
    }

    /** The resource that the context's theme gives the attribute, 0 when the theme has none. */
    public static int getAttrResourceId(Context context, int attr) {
        TypedValue value = new TypedValue();
        if (context != null && context.getTheme().resolveAttribute(attr, value, true)) {
            return value.resourceId;
        }
        return 0;
    }

    /** Gives a menu item its icon, as the chat skin draws it. */
    public static void setMenuIconFromSkin(MenuItem item, int drawableRes) {
        if (item == null) {
            return;
        }
        Drawable drawable = ChatPartialSkinUtils.getDrawable(com.nd.module_im.IMGlobalVariable.getContext(), drawableRes);
        if (drawable != null) {
            item.setIcon(drawable);
        } else {
            item.setIcon(drawableRes);
        }
    }
}
