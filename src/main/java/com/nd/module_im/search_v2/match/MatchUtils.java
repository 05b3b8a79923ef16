/*
 * Holds the helpers behind fuzzy search: escaping LIKE wildcards, a menu listener that hides the
 * other action items while a SearchView item is expanded and brings them back on collapse, and
 * scoring of a friend or an org user against a keyword. Both scorers pass several name fields
 * through one MatchTracker, so the result is the closest MatchType any field reaches. A null
 * friend or user gives NO_MATCH.
 */
package com.nd.module_im.search_v2.match;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import com.nd.im.friend.sdk.friend.Friend;

/**
 * 和模糊匹配相关
 */
public class MatchUtils {
    public MatchUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts a backslash before every % and _ so they match literally, e.g. "50%_off" becomes
     * "50\%\_off". The doubled escapes are there because replaceAll takes a regex and a
     * replacement string. Backslashes already in value are left as they are, and a null value
     * throws.
     */
    public static String escapeLike(String value) {
        return value.replaceAll("\\%", "\\\\%")
                .replaceAll("\\_", "\\\\_");
    }

    /**
     * 监听搜索框Item展开/折叠的注册器
     */
    public interface ExpandListenerRegistry extends android.support.v4.view.MenuItemCompat.OnActionExpandListener {
        /**
         * 添加展开/折叠监听
         * @param listener 监听器
         */
        void addListener(SearchExpandListener listener);
    }

    /**
     * 监听搜索框展开折叠的监听器
     */
    public interface SearchExpandListener extends MenuItemCompat.OnActionExpandListener {}

    /**
     * The returned object is itself the expand listener. It reads the menu afresh on each event,
     * so items added after creation are handled too. It forwards each event to the registered
     * SearchExpandListeners only after changing the menu.
     */
    public static ExpandListenerRegistry createMenuExpandListener(final Menu menu) {
        return new ExpandListenerRegistry() {
            private List<MenuItemCompat.OnActionExpandListener> listeners = new ArrayList<>();
            // Items that were already hidden when search expanded, so collapse leaves them hidden.
            // The list is never cleared, so an item recorded once stays hidden on every later
            // collapse.
            private List<MenuItem> items = new ArrayList<>();

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void addListener(SearchExpandListener listener) {
                listeners.add(listener);
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                int len = menu.size();
                for (int i = 0; i < len; i++) {
                    MenuItem tempItem = menu.getItem(i);
                    // The SearchView item itself is left alone; only the other items are hidden.
                    if (tempItem.getActionView() instanceof SearchView) {
                        continue;
                    }

                    // 折叠其它Item
                    if (tempItem.isVisible()) {
                        // An item hidden here is not recorded, so collapse shows it again.
                        tempItem.setVisible(false);
                    }
                    else if (!items.contains(tempItem)) {
                        items.add(tempItem);
                    }
                }

                for (MenuItemCompat.OnActionExpandListener listener : listeners) {
                    if (listener != null) {
                        listener.onMenuItemActionExpand(item);
                    }
                }

                // Returning true lets the item expand; the collapse handler likewise returns true
                // so the collapse goes ahead.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                // 展开其它Item
                int len = menu.size();
                for (int i = 0; i < len; i++) {
                    MenuItem tempItem = menu.getItem(i);

                    if (tempItem.getActionView() instanceof SearchView) {
                        // Restores the search item to always show and to collapse its action view
                        // again.
                        tempItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                    }
                    else {
                        // Every other item not recorded at expand time is made visible and always
                        // shown, whether or not it was visible before search.
                        if (!items.contains(tempItem)) {
                            tempItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                            tempItem.setVisible(true);
                        }
                    }
                }

                for (MenuItemCompat.OnActionExpandListener listener : listeners) {
                    if (listener != null) {
                        listener.onMenuItemActionCollapse(item);
                    }
                }

                return true;
            }
        };
    }

    /**
     * 集合某个关键字，判断好友的匹配权重
     * @param word 关键字
     * @param friend 好友
     * @return 最高匹配权重
     */
    public static MatchType matchFriend(String word, Friend friend) {
        MatchType bestMatcher;

        if (friend != null) {
            String remark = friend.getRemarkName();
            String pinyin = friend.getSimpleSequencer();
            String fullPinyin = friend.getFullSequencer();

            // Example: for word "zh", remark "Zhang" gives START, but simple sequencer "zh" gives
            // COMPLETELY, which wins with weight 0. word must not be null once any field is
            // non-null, because matching lowercases it.
            bestMatcher = new MatchTracker(word)
                    .update(remark)
                    .update(pinyin)
                    .update(fullPinyin)
                    .getBestMatch();
        }
        else {
            bestMatcher = MatchType.NO_MATCH;
        }

        return bestMatcher;
    }

    /**
     * 集合某个关键字，判断用户的匹配权重
     * @param word 关键字
     * @param user 用户
     * @return 最高匹配权重
     */
    public static MatchType matchUser(String word, IUser user) {
        IOrgTreeAdapter adapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        MatchType bestMatcher;

        if (user != null) {
            String userName = adapter.getDisplayName(user);
            String nick = adapter.getNickNameFull(user);
            String nickPinyin = adapter.getNickNameShort(user);

            // Without ex-info, externalCode stays empty and the three real-name fields stay null,
            // which MatchTracker scores as NO_MATCH.
            String externalCode = "";

            String realName = null;
            String realNameFull = null;
            String realPinyin = null;

            if (user.getExInfo() != null) {
                realName = user.getRealName();
                realNameFull = user.getRealNameFull();
                realPinyin = user.getRealNameShort();

                externalCode = user.getOrgCode();
                // Drops the last "@" and everything after it, e.g. "A01@corp" becomes "A01" and
                // "a@b@c" becomes "a@b". Codes without "@" are matched whole.
                if (externalCode.contains("@")) {
                    int comma = externalCode.lastIndexOf("@");
                    externalCode = externalCode.substring(0, comma);
                }
            }

            // The order here only settles ties, because the first target reaching the closest match
            // is kept.
            bestMatcher = new MatchTracker(word)
                    .update(externalCode)
                    .update(userName)
                    .update(nickPinyin)
                    .update(nick)
                    .update(realPinyin)
                    .update(realNameFull)
                    .update(realName)
                    .getBestMatch();
        }
        else {
            bestMatcher = MatchType.NO_MATCH;
        }

        return bestMatcher;
    }
}
