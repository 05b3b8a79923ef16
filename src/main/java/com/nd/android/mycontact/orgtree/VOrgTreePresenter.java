package com.nd.android.mycontact.orgtree;

import com.nd.android.mycontact.tree.node.GroupNode2;
import com.nd.smartcan.accountclient.core.Organization;

import java.util.List;

/**
 * Presenter of a virtual-organization tree: loads the first level, the children of an
 * organization node and searches organizations. init must run first.
 */
public interface VOrgTreePresenter {

    void init();

    void release();

    void loadRoot();

    void expandNode(int position, GroupNode2 node);

    void search(String content, int count, int offset, boolean isMoreSearch);

    void cancelSearch();

    /**
     * One page of organizations found for keyword.
     */
    class VOrgSearchResult {
        public String keyword;
        public int count;
        public boolean moreSearch;
        public List<Organization> organizations;
    }
}
