package com.nd.android.mycontact.adapter;

import android.content.Context;

import com.nd.android.mycontact.bean.SearchUserItem;

import java.util.List;

/**
 * Users found by the search of OrgTreeView_New, each shown by a user-info group view; in
 * multi-select mode with a check box tied to the shared selection. Redraws when the selection
 * changes, until clear().
 */
public class OrgSearchAdapter extends UserSearchListAdapter<SearchUserItem> {

    public OrgSearchAdapter(Context context, boolean multiSelect) {
        super(context, multiSelect);
    }

    @Override
    protected long getUid(SearchUserItem item) {
        return item.user.getUid();
    }

    /**
     * Replaces the rows; null empties the list.
     */
    public void setNodes(List<SearchUserItem> items) {
        setData(items);
    }

    public void appendNodes(List<SearchUserItem> items) {
        appendData(items);
    }
}
