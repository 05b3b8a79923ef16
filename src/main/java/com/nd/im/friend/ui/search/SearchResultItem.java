package com.nd.im.friend.ui.search;

import com.nd.android.im.orgtree_adapter.IUser;

/**
 * One row of the friend search result: the user found.
 */
public class SearchResultItem {
    public final IUser user;

    public SearchResultItem(IUser user) {
        this.user = user;
    }
}
