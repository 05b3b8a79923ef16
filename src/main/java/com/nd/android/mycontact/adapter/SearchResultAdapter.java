package com.nd.android.mycontact.adapter;

import android.content.Context;

import com.nd.android.mycontact.bean.OrgTreeNode;

import java.util.List;

/**
 * Users found by the org tree search, each shown by a user-info group view; in multi-select mode
 * with a check box tied to the shared selection.
 */
public class SearchResultAdapter extends UserSearchListAdapter<OrgTreeNode> {

    public SearchResultAdapter(Context context, boolean multiSelect) {
        super(context, multiSelect);
    }

    @Override
    protected long getUid(OrgTreeNode item) {
        return item.user.getUid();
    }

    public void addData(List<OrgTreeNode> items) {
        appendData(items);
    }
}
