/*
 * Holds search helpers: one escapes LIKE wildcards in a keyword, and one builds a menu expand
 * listener that hides the rest of an options menu while a SearchView item is expanded. The
 * listener remembers which items were already hidden, so collapsing restores only the ones it hid.
 * It also forwards both events to any listeners added through addActionExpandListener.
 */
package com.nd.android.im.orgtree_ui.util;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

public class SearchUtils {

    /**
     * Puts a backslash before each % and _, so "50%_x" becomes "50\%\_x". The key must not be
     * null.
     */
    public static String escapeSql(String key){
        return key
                .replaceAll("\\%", "\\\\%")
                .replaceAll("\\_", "\\\\_");
    }

    public static OnActionExpandListenerCompat getDismissAllMenuItemListener(final Menu menu) {
        return new OnActionExpandListenerCompat() {

            private List<MenuItemCompat.OnActionExpandListener> mListeners = new ArrayList<>();
            // Holds items found already hidden during an expand. Entries are never removed, so
            // every later collapse keeps them hidden for the life of this listener.
            private List<MenuItem> allwaysGoneMenuItem = new ArrayList<>();

            @Override
            public void addActionExpandListener(OnActionExpandListener listener) {
                mListeners.add(listener);
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                int size = menu.size();
                for(int i = 0; i < size; i++){
                    MenuItem menuItem = menu.getItem(i);
                    // Items whose action view is a SearchView are left alone in both directions,
                    // so the search box stays visible.
                    if(!(menuItem.getActionView() instanceof SearchView)){
                        if(!menuItem.isVisible()){
                            if(!allwaysGoneMenuItem.contains(menuItem)){
                                allwaysGoneMenuItem.add(menuItem);
                            }
                        } else {
                            menuItem.setVisible(false);
                        }
                    }
                }

                // Registered listeners run after visibility has changed, and null entries are
                // skipped. Returning true lets the item expand.
                for(MenuItemCompat.OnActionExpandListener l : mListeners){
                    if(l != null){
                        l.onMenuItemActionExpand(item);
                    }
                }
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                int size = menu.size();
                for(int i = 0; i < size; i++){
                    MenuItem menuItem = menu.getItem(i);
                    if(!(menuItem.getActionView() instanceof SearchView)){
                        if(!allwaysGoneMenuItem.contains(menuItem)){
                            menuItem.setVisible(true);
                        }
                    }
                }
                for(MenuItemCompat.OnActionExpandListener l : mListeners){
                    if(l != null){
                        l.onMenuItemActionCollapse(item);
                    }
                }
                return true;
            }
        };
    }

    public interface OnActionExpandListenerCompat extends MenuItemCompat.OnActionExpandListener{
        void addActionExpandListener(OnActionExpandListener listener);
    }

    public interface OnActionExpandListener extends MenuItemCompat.OnActionExpandListener{

    }
}
