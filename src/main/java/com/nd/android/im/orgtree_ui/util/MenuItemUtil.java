/*
 * Sets a menu item's icon, preferring the drawable that CommonSkinUtils resolves for a resource ID
 * and otherwise handing the raw ID to MenuItem.setIcon.
 */
package com.nd.android.im.orgtree_ui.util;

import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import com.nd.sdp.android.common.res.utils.CommonSkinUtils;
import com.nd.sdp.imapp.fix.Hack;

public class MenuItemUtil {

    public MenuItemUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 设置menu图标，优先使用皮肤资源，取不到时直接使用资源ID
     */
    public static void setMenuItemDrawable(MenuItem menuItem, int drawableId) {
        Drawable drawable = CommonSkinUtils.getDrawable(drawableId);
        if (drawable != null) {
            menuItem.setIcon(drawable);
        } else {
            // Reached when the skin lookup returns null, so the item loads the resource itself.
            menuItem.setIcon(drawableId);
        }
    }
}
