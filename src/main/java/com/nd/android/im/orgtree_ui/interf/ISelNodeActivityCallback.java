package com.nd.android.im.orgtree_ui.interf;

import android.support.v7.widget.Toolbar;

import com.nd.android.im.orgtree_ui.bean.SelNodeTreeInfo;

/** The node picker that hosts the node tree: its toolbar and the nodes checked. */
public interface ISelNodeActivityCallback {
    void setToolbar(Toolbar toolbar);

    boolean isCheck(Long nodeId);

    void checkOrUncheck(SelNodeTreeInfo selInfo, int position);

    void setSearchResult(SelNodeTreeInfo selnode);
}
