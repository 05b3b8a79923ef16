/*
 * Supplies the row view for user search results when selecting: it inflates the selectable search
 * layout and wraps it in SelSearchItemView, returned under the SearchItemView type the interface
 * declares.
 */
package com.nd.android.im.orgtree_ui.interf.impl;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.interf.ISearchAdapterItemProvider;
import com.nd.android.im.orgtree_ui.view.SearchItemView;
import com.nd.android.im.orgtree_ui.view.SelSearchItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class SearchAdapterItemProvider_SelUsers implements ISearchAdapterItemProvider {
    public SearchAdapterItemProvider_SelUsers() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public SearchItemView getSearchUserItemView(@NonNull ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_orgtree_item_sel_search, parent, false);
        // The object is a SelSearchItemView even though callers only see the SearchItemView type.
        return new SelSearchItemView(view);
    }
}
