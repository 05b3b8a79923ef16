/*
 * Defines the contract between an org-tree screen and its loader: the loader loads root
 * departments, expands one department, runs paged keyword searches and cancels or tears down work.
 * The nested callback receives progress, success and failure events, and supplies the Organization
 * and the alias provider name the loader reads from.
 */
package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree.node.DepartNode;
import com.nd.smartcan.accountclient.core.OrgNode;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

public interface OrgTreeView {

    void loadRootNodes();

    void expandNode(int position, DepartNode parent);

    void search(String keyword, int page, int pageSize, boolean subordinate);

    void cancelSearch();

    void destroy();

    interface OrgTreeCallback {

        void showProgress();

        void dismissProgress();

        void onLoadFaild(Throwable ex);

        void onLoadSuccess(List<DepartNode> rootNodes);

        void onExpandFaild(Throwable ex);

        void onExpandSuccess(int position, DepartNode parent, List<DepartNode> childs);

        void onSearchNode(SearchResult result);

        void onSearchFaild(Throwable ex);

        Organization getOrganization();

        String getOrgNodeAliasNameProviderName();
    }

    /**
     * Carries the request parameters back with the matched nodes, so a callback can tell which
     * keyword and page the nodes answer.
     */
    class SearchResult {

        public String keyword;

        public int pageIndex;

        public int pageSize;

        public boolean includeChildren;

        public List<OrgNode> nodes;
    }
}
