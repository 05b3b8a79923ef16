/*
 * Contract between the org tree screen and its presenter. Root and sub-node loads are filtered by
 * org, node and user tag lists. Results come back through the nested IView with list offsets. The
 * presenter also fills the options menu with IOrgMoreMenuItem entries and counts users by tag.
 */
package com.nd.android.im.orgtree_ui.presenter;

import android.content.Context;
import android.view.Menu;

import com.nd.android.im.orgtree_ui.bean.IOrgMoreMenuItem;
import com.nd.android.im.orgtree_ui.tree.TreeNodeHelper;
import com.nd.social3.org.UserInfo;

import java.util.List;

/** Loads the org tree (by tags or whole), its nodes, user search and the "more" menu for the tree's view. */
public interface IOrgTreePresenter {
    void setShowMyOrg(boolean showMyOrg);

    void setRootMyOrg(boolean rootMyOrg);

    void loadRoot(List<Long> orgTags, List<Long> nodeTags, List<Long> userTags, long defaultExpandNodeId,
                  long rootOrgId);

    /**
     * Unlike the node picker's loadSubNode, this one also takes the row position and the three tag
     * filters.
     */
    void loadSubNode(List<Long> orgTags, List<Long> nodeTags, List<Long> userTags, long nodeId, long orgId,
                     int position);

    void expandOrUnexpand(long nodeId, int position);

    /**
     * forceNet is the one parameter that the node picker's search does not have.
     */
    void search(String key, int offset, int limit, boolean forceNet);

    void cancelSearch();

    void loadOrgMoreMenu(Context context, Menu menu);

    void quit();

    List<String> getNodeUserSon(long nodeId);

    /**
     * Takes a user id, whereas the node picker's getParentId takes a node id.
     */
    long getParentId(long userId);

    void cancelAllTask();

    void loadUserAmountByTag(List<Long> nodeTags, List<Long> userTags);

    interface IView {
        /**
         * Receives a Menu, as loadOrgMoreMenu is given, together with the more-menu items.
         */
        void onLoadOrgMoreMenuSucs(Menu menu, List<IOrgMoreMenuItem> orgMoreMenuItems);

        void onLoadRootSucs(TreeNodeHelper treeNodeHelper, int offset);

        void onDataChange();

        void onLoadRootFaild(Throwable e);

        void onLoadSubNodeSucs(int offset, int count);

        void onLoadSubNodeFaild(Throwable e);

        void onExpand(int offset);

        void onUnexpand(int offset);

        void onSearchSucs(List<UserInfo> userInfos, int offset, int limit);

        void onSearchFaild(Throwable e);

        void showLoadPending();

        void dismissLoadPending();

        void showSearchPending();

        void dismissSearchPending();

        /**
         * Answers loadUserAmountByTag with the total, or with its failure in the callback below.
         */
        void onLoadUserAmountByTagSucs(int amount);

        void onLoadUserAmountByTagFaild(Throwable e);
    }
}
