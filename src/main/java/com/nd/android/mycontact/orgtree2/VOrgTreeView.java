/*
 * Callbacks through which a virtual-organization presenter shows progress and messages, the first
 * level of the tree, the children of an expanded node and each page of search results.
 */
package com.nd.android.mycontact.orgtree2;

import com.nd.android.mycontact.orgtree.VOrgTreePresenter;
import com.nd.android.mycontact.tree.node.GroupNode2;

import java.util.List;

/**
 * View of a virtual-organization tree, answering BaseVOrgTreePresenter.
 */
public interface VOrgTreeView {

    void showProgress();

    void dismissProgress();

    void toast(int resId);

    void onInitVOrgComplete(List<GroupNode2> roots);

    void onExpandVOrgNode(int position, GroupNode2 node, List<GroupNode2> children);

    void onSearchVOrg(VOrgTreePresenter.VOrgSearchResult result);
}
