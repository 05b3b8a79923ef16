/*
 * Keeps one shared registry of navigation tabs, looked up by string key, plus an ordered list of
 * keys for each NavType. The constructor registers the tabs (two of them only when the config
 * allows) and sets the orders. getTabs then walks the order for a type and returns the matching
 * items in that sequence. Both register and setSortOrder keep the first value for a key or type
 * and ignore later ones.
 */
package com.nd.module_im.viewInterface.navigation;

import android.text.TextUtils;

import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_Contact;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_FriendList;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_OrgTree;
import com.nd.module_im.viewInterface.navigation.tab.ContactTab;
import com.nd.module_im.viewInterface.navigation.tab.CloudTab;
import com.nd.module_im.viewInterface.navigation.tab.FriendTab;
import com.nd.module_im.viewInterface.navigation.tab.OrgTreeTab;
import com.nd.module_im.viewInterface.navigation.tab.RecentTab;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 *   导航管理
 */
public final class NavTabManager {
    /**
     * Created when the class loads, so the tabs and orders already exist when getInstance first
     * returns.
     */
    private static NavTabManager instance = new NavTabManager();
    /**
     * One item can sit under two keys, so a lookup by either key gives the same object.
     */
    private Map<String, NavItem> itemsByKey = new ConcurrentHashMap<>();
    private Map<NavType, List<String>> sortOrders = new ConcurrentHashMap<NavType, List<String>>();

    public static NavTabManager getInstance() {
        return instance;
    }

    /**
     * Empty body; calling it only makes sure the class is loaded, which builds the instance.
     */
    public void prepare() {
    }

    private NavTabManager() {
        register(new RecentTab());
        if (!CompPage_FriendList.isCloseFriend()) {
            register(new FriendTab());
        }
        register(new ContactTab());
        if (CompPage_OrgTree.getOrgTreeVisable()) {
            register(new OrgTreeTab());
        }
        register(new CloudTab());

        // If the config gives null or an empty string, no order is stored and getTabs returns an
        // empty list for that type.
        setSortOrder(NavType.NORMAL, CompPage_Contact.getNormalNavSort());
        setSortOrder(NavType.RECENTLIST, CompPage_Contact.getNormalNavSort());
        setSortOrder(NavType.CLOUD, "5,1,2");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 每个导航项可通过两个键查找
    public void register(NavItem item) {
        if (!itemsByKey.containsKey(item.getKey())) {
            itemsByKey.put(item.getKey(), item);
        }
        if (!itemsByKey.containsKey(item.getAltKey())) {
            itemsByKey.put(item.getAltKey(), item);
        }
    }

    public void setSortOrder(NavType type, List<String> keys) {
        // The first non-empty order for a type wins; a null or empty list leaves the type unset,
        // so a later call can still set it.
        if (!sortOrders.containsKey(type) && keys != null && !keys.isEmpty()) {
            sortOrders.put(type, keys);
        }
    }

    public void setSortOrder(NavType type, String keys) {
        if (!TextUtils.isEmpty(keys)) {
            // No trimming is done, so " 1" would not match the key "1".
            List<String> list = Arrays.asList(keys.split(","));
            setSortOrder(type, list);
        }
    }

    public ArrayList<NavItem> getTabs(NavType type) {
        ArrayList<NavItem> ret = new ArrayList<>();
        if (itemsByKey.isEmpty()) {
            return ret;
        }

        List<String> sortOrder = sortOrders.get(type);
        if (sortOrder == null || sortOrder.isEmpty()) {
            return ret;
        }
        // Keys with no registered item are skipped, and a key repeated in the order adds the same
        // item twice.
        for (String key : sortOrder) {
            NavItem item = itemsByKey.get(key);
            if (item != null) {
                ret.add(item);
            }
        }
        return ret;
    }

}
