package com.nd.android.im.orgtree_ui.interf;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.nd.android.im.orgtree_ui.view.SearchItemView;

/** Makes the row views of the user search results. */
public interface ISearchAdapterItemProvider {
    SearchItemView getSearchUserItemView(@NonNull ViewGroup parent);
}
