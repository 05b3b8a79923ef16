/*
 * Supplies the row view for user search results by inflating the search item layout against the
 * parent, unattached, and wrapping it in a plain SearchItemView.
 */
package com.nd.android.im.orgtree_ui.interf.impl;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.interf.ISearchAdapterItemProvider;
import com.nd.android.im.orgtree_ui.view.SearchItemView;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

public class SearchAdapterItemProvider_Normal implements ISearchAdapterItemProvider {
    public SearchAdapterItemProvider_Normal() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    @Override
    public SearchItemView getSearchUserItemView(@NonNull ViewGroup parent) {
        // Each call inflates a fresh view; nothing is cached here.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.im_orgtree_item_search, parent, false);
        return new SearchItemView(view);
    }
}
