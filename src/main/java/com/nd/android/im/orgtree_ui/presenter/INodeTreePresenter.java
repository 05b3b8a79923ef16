/*
 * Contract between the node picker's view and its presenter. The view calls the load, expand and
 * search methods, and the presenter answers through the nested IView with list offsets, and counts
 * for sub-nodes.
 */
package com.nd.android.im.orgtree_ui.presenter;

import com.nd.android.im.orgtree_ui.bean.SelNodeTreeInfo;
import com.nd.android.im.orgtree_ui.tree.TreeNodeHelper;

import java.util.List;

/** Loads the node tree of the node picker, its nodes and the node search for the picker's view. */
public interface INodeTreePresenter {
    void quit();

    void loadRoot(long rootOrgId);

    void loadSubNode(long nodeId, long orgId);

    void expandOrUnexpand(long nodeId);

    void search(String key, int offset, int limit);

    void cancelSearch();

    SelNodeTreeInfo getNodeInfo(long nodeId);

    long getParentId(long nodeId);

    List<Long> getChildrenIds(long nodeId);

    /**
     * Takes a position in the view's list, not a node id like the other lookups.
     */
    List<String> getPathNames(int vtPosition);

    /**
     * Callbacks from the presenter into the view, with success and failure pairs for root load,
     * sub-node load and search, plus pending indicators.
     */
    interface IView {
        void onLoadRootSucs(TreeNodeHelper treeNodeHelper, int offset);

        void onLoadRootFaild(Throwable e);

        void onLoadSubNodeSucs(int offset, int count);

        void onLoadSubNodeFaild(Throwable e);

        void onExpand(int offset);

        void onUnexpand(int offset);

        void onSearchSucs(List<SelNodeTreeInfo> nodeTrees, int offset, int limit);

        void onSearchFaild(Throwable e);

        void showLoadPending();

        void dismissLoadPending();

        void showSearchPending();

        void dismissSearchPending();

        String getNodeNameProviderName();

        boolean onlyOrg();
    }
}
