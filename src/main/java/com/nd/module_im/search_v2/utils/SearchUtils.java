/*
 * Helpers for the search screen: escaping the wildcard characters of a fuzzy database query, a
 * menu listener that hides other action items while the search view is expanded and restores them
 * on collapse, and matchers that rank a key against a friend, an organisation user or a stored
 * remark. Each matcher feeds its candidate strings into one MatchPattern, so the returned
 * MatchTypes is the strongest match among them.
 */
package com.nd.module_im.search_v2.utils;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.nd.android.im.orgtree_adapter.IOrgTreeAdapter;
import com.nd.android.im.orgtree_adapter.IUser;
import com.nd.android.im.orgtree_adapter.OrgTreeAdapterManager;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.module_im.common.helper.Remark;
import com.nd.module_im.common.helper.RemarkHelper;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SearchUtils {

    public SearchUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * escapeSql用于数据库模糊查询前转义特殊字符的。替换这些字符：_ 和 %
     */
    public static String escapeSql(String s) {
        // A backslash is put before each % and then before each _, so "5%_a" becomes "5\%\_a".
        // Backslashes already in s are left as they are, and a null s throws.
        String ret = s.replaceAll("\\%", "\\\\%");
        ret = ret.replaceAll("\\_", "\\\\_");
        return ret;
    }

    /**
     * 搜索框展开时隐藏其他菜单项，收起时恢复
     * @param menu
     * @return
     */
    public static OnActionExpandListenerCompat getDismissAllMenuItemListener(final Menu menu) {
        return new OnActionExpandListenerCompat() {
            private List<MenuItemCompat.OnActionExpandListener> mListeners = new ArrayList<MenuItemCompat.OnActionExpandListener>();
            // Holds items that were already hidden when the search expanded. Entries are never
            // removed, so such an item stays hidden on every later collapse.
            private List<MenuItem> allwaysGoneMenuItem = new ArrayList<MenuItem>();

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void addActionExpandListener(OnActionExpandListener actionExpandListener) {
                mListeners.add(actionExpandListener);
            }

            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                int size = menu.size();
                for (int i = 0; i < size; i++) {
                    MenuItem menuItem = menu.getItem(i);
                    if (menuItem.getActionView() instanceof SearchView) {
                        continue;
                    }
                    // Visible items are hidden, while items that are already hidden are recorded
                    // once so that collapse does not reveal them.
                    if(!menuItem.isVisible()){
                        if(!allwaysGoneMenuItem.contains(menuItem)){
                            allwaysGoneMenuItem.add(menuItem);
                        }
                    }else{
                        menuItem.setVisible(false);
                    }
                }
                // Registered listeners run only after the menu has been changed, and null entries
                // are skipped.
                for (MenuItemCompat.OnActionExpandListener l : mListeners) {
                    if (null != l) {
                        l.onMenuItemActionExpand(item);
                    }
                }
                // Returning true lets the action view expand.
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                int size = menu.size();
                for (int i = 0; i < size; i++) {
                    MenuItem menuItem = menu.getItem(i);
                    if (menuItem.getActionView() instanceof SearchView) {
                        // The search item is reset to always show and to collapse its action view.
                        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS|MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
                        continue;
                    }
                    // Every other item not recorded as hidden is shown and forced to always show
                    // as an action, whatever its earlier show-as-action flag was.
                    if(!allwaysGoneMenuItem.contains(menuItem)){
                        menuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                        menuItem.setVisible(true);
                    }

                }
                for (MenuItemCompat.OnActionExpandListener l : mListeners) {
                    if (null != l) {
                        l.onMenuItemActionCollapse(item);
                    }
                }
                return true;
            }
        };
    }

    /**
     * 共用一个匹配模式
     */
    public static MatchTypes matchFriend(String key, Friend friend) {
        MatchTypes ret;
        if (friend != null) {
            String remarkName = friend.getRemarkName();
            String remarkNameShort = friend.getSimpleSequencer();
            String remarkNameFull = friend.getFullSequencer();
            // The remark name, simple sequencer and full sequencer are tried in that order. With
            // equal weights the earlier one decides, so a START on the remark name beats a later
            // CENTER.
            ret = new MatchPattern(key).compare(remarkName).compare(remarkNameShort).compare(remarkNameFull).match();
        } else {
            ret = MatchTypes.NO_MATCH;
        }
        return ret;
    }

    public static MatchTypes matchUser(String key, IUser user) {
        MatchTypes ret;
        IOrgTreeAdapter orgTreeAdapter = OrgTreeAdapterManager.getInstances().getUcOrgAdapter();
        if (user != null) {
            String displayName = orgTreeAdapter.getDisplayName(user);// 组织树：用用户名 or NDGroup:群page name
            String displayNameFull = orgTreeAdapter.getNickNameFull(user);
            String displayNameShort = orgTreeAdapter.getNickNameShort(user);
            String realName = null;
            String realNameFull = null;
            String realNameShort = null;
            String orgCode = "";
            Map<String, Object> ex = user.getExInfo();// 组织树：真实姓名，组织代码
            // Real names and the org code are read only when the user has extra info. Otherwise
            // they stay null or empty and score NO_MATCH for a non-empty key.
            if (ex != null) {// 组织树匹配模式：优先级：组织代码，用户名，真实姓名
                realName = user.getRealName();
                realNameFull = user.getRealNameFull();
                realNameShort = user.getRealNameShort();
                orgCode = user.getOrgCode();
                // Only the part before the last @ is matched: "abc@x@y" becomes "abc@x".
                if(orgCode.contains("@")){
                    orgCode = orgCode.substring(0, orgCode.lastIndexOf("@"));
                }
            }
            // The org code comes first, so it wins ties: a CENTER hit there is kept over a later
            // START in the display name.
            ret = new MatchPattern(key).compare(orgCode).compare(displayName).compare(displayNameShort)
                    .compare(displayNameFull).compare(realNameShort).compare(realNameFull).compare(realName).match();
        } else {
            ret = MatchTypes.NO_MATCH;
        }
        return ret;
    }

    /**
     * 匹配备注
     * @param key
     * @param id
     * @return
     */
    public static MatchTypes matchRemark(String key, String id) {

        MatchTypes ret;
        // An empty key or id gives NO_MATCH without any lookup.
        if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(id)) {
            String remark = RemarkHelper.getInstance().getRemark(id);
            // The plain remark string gates the search: without it, no Remark record is consulted.
            if (TextUtils.isEmpty(remark)) {
                ret = MatchTypes.NO_MATCH;
            } else {
                List<String> idsToRemark = new ArrayList<String>();
                idsToRemark.add(id);
                List<Remark> remarks = RemarkHelper.getInstance().getRemarks(idsToRemark);
                if (remarks == null || remarks.isEmpty()) {
                    // With no Remark records, only the plain remark text is scored.
                    ret = new MatchPattern(key).compare(remark).match();
                } else {
                    Remark remarkObj = remarks.get(0);

                    // In this branch the Remark record's text is scored instead of the plain
                    // remark string, and the same pattern then accumulates results over the
                    // sequencers.
                    MatchPattern matchPattern = new MatchPattern(key).compare(remarkObj.getRemark());

                    ret = matchPattern.match();
                    // An exact match cannot be beaten, so the method returns at once.
                    if (ret == MatchTypes.COMPLETELY) {
                        return ret;
                    }

                    // 先比较全拼，再比较简拼，完全匹配即返回
                    if(!remarkObj.getFullSequencers().isEmpty()){
                        // Each compare keeps the best weight so far, so ret after the loops is the
                        // strongest match found. A COMPLETELY hit stops the scan early.
                        for(String sequencer : remarkObj.getFullSequencers()){
                            ret = matchPattern.compare(sequencer).match();
                            if (ret == MatchTypes.COMPLETELY) {
                                return ret;
                            }
                        }
                    }
                    // Simple sequencers are checked only after no full sequencer matched exactly.
                    if(!remarkObj.getSimpleSequencers().isEmpty()){
                        for(String sequencer : remarkObj.getSimpleSequencers()){
                            ret = matchPattern.compare(sequencer).match();
                            if (ret == MatchTypes.COMPLETELY) {
                                return ret;
                            }
                        }
                    }

                }
            }
        } else {
            ret = MatchTypes.NO_MATCH;
        }
        return ret;
    }

    /**
     * A menu expand listener that can also forward expand and collapse events to extra listeners
     * added through addActionExpandListener.
     */
    public interface OnActionExpandListenerCompat extends MenuItemCompat.OnActionExpandListener{
        void addActionExpandListener(OnActionExpandListener actionExpandListener);
    }

    /**
     * Marker subtype that addActionExpandListener accepts; it adds no methods.
     */
    public interface OnActionExpandListener extends MenuItemCompat.OnActionExpandListener{

    }
}
