/*
 * Stands in for the IM module's dynamic bottom menu manager (com.nd.module_im.viewInterface.chat.bottom),
 * absent from the sources: the chat bottom bar entries that other modules add while the app runs,
 * by conversation; they are dropped when the user signs in or out.
 */
package com.nd.module_im.viewInterface.chat.bottom;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public enum DynamicBottomMenuManager {
    INSTANCE;

    private final Map<String, List<String>> mDynamicMenus = new ConcurrentHashMap<String, List<String>>();

    public void addDynamicMenu(String conversationId, String menuId) {
        List<String> menus = mDynamicMenus.get(conversationId);
        if (menus == null) {
            menus = new ArrayList<String>();
            mDynamicMenus.put(conversationId, menus);
        }
        if (!menus.contains(menuId)) {
            menus.add(menuId);
        }
    }

    public void clearDynamicMenu() {
        mDynamicMenus.clear();
    }
}
