package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree.OrgTreeData;
import com.nd.android.mycontact.tree.node.OrgNode;
import com.nd.android.mycontact.tree.node.TreeNode2;
import com.nd.smartcan.accountclient.core.User;

import java.util.List;

/**
 * Presenter of an org tree view: loads the tree into an OrgTreeData, loads the children of a node
 * and searches users, answering through OrgTreeView. The presenters implement different subsets
 * of the optional members, which default to the member they stand for.
 */
public interface OrgTreeContract {

    void loadTree();

    void expandNode(TreeNode2 node, int position);

    /**
     * @param size   users per page
     * @param page   page index
     * @param append whether the page is added to the results already shown
     */
    void search(String keyword, int size, int page, boolean append);

    /**
     * Loads the children of a node (expandNode as OrgTreeView_New names it).
     */
    default void loadChildren(OrgNode node, int position) {
        expandNode((TreeNode2) node, position);
    }

    /**
     * search as OrgTreeView_New names it.
     */
    default void searchTree(String keyword, int size, int page, boolean append) {
        search(keyword, size, page, append);
    }

    /**
     * Reloads the organization from the network: a sync, after which the view reloads the tree.
     */
    default void refreshTree() {
        syncOrg();
    }

    default void init() {
    }

    default void release() {
    }

    /**
     * Stops all work when the view goes away.
     */
    default void destroy() {
        release();
    }

    default void cancelSearch() {
    }

    /**
     * Stops a running search.
     */
    default void cancelTreeLoad() {
        cancelSearch();
    }

    default void stopSync() {
    }

    /**
     * Starts a sync of the organization; OrgTreePresenter2 starts it in stopSync.
     */
    default void syncOrg() {
        stopSync();
    }

    interface OrgTreeView {
        void onLoadTreeSucs(OrgTreeData data);

        void onLoadTreeFaild();

        /**
         * The children of node were loaded (success: some were found). Views that take the node as
         * an OrgNode get it through the OrgNode form.
         */
        default void onExpandOrgNode(boolean success, OrgTreeData data, TreeNode2 node) {
            onExpandOrgNode(success, data, (OrgNode) node);
        }

        default void onExpandOrgNode(boolean success, OrgTreeData data, OrgNode node) {
        }

        void onSearchFinish(SearchResult result);

        void onSynOrg(boolean success);

        void onError(Exception e);

        void toast(int resId);

        void dismissProgress();

        void dismissSearchProgress();
    }

    /**
     * The view side as the org tree widget names it.
     */
    interface ViewCallback extends OrgTreeView {
    }

    /**
     * One search request and its users (null when the search failed or the keyword was empty).
     */
    class SearchResult {
        public String keyword;
        public String query;
        public int page;
        public int pageSize;
        public int limit;
        public boolean append;
        public List<User> users;
    }
}
