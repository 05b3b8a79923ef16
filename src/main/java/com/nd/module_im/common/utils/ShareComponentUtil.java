package com.nd.module_im.common.utils;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The IM entries of the app's share menu ("send to friend"): each names the event that a click
 * on it triggers. The share screen reads them with getShareMenus.
 */
public final class ShareComponentUtil {
    private static final List<ShareMenu> sShareMenus = new ArrayList<ShareMenu>();

    private ShareComponentUtil() {
    }

    /** A menu id already registered keeps its first registration. */
    public static synchronized void registerShareMenu(Context context, String menuId, int titleRes, int iconRes,
                                                      String eventName, boolean isSync) {
        for (ShareMenu menu : sShareMenus) {
            if (menu.menuId.equals(menuId)) {
                return;
            }
        }
        sShareMenus.add(new ShareMenu(menuId, context.getString(titleRes), iconRes, eventName, isSync));
    }

    public static synchronized List<ShareMenu> getShareMenus() {
        return Collections.unmodifiableList(new ArrayList<ShareMenu>(sShareMenus));
    }

    public static final class ShareMenu {
        public final String menuId;
        public final String title;
        public final int iconRes;
        public final String eventName;
        public final boolean isSync;

        ShareMenu(String menuId, String title, int iconRes, String eventName, boolean isSync) {
            this.menuId = menuId;
            this.title = title;
            this.iconRes = iconRes;
            this.eventName = eventName;
            this.isSync = isSync;
        }
    }
}
