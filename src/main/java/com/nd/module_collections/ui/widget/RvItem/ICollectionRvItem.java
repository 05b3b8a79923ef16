package com.nd.module_collections.ui.widget.RvItem;

import android.view.View;

import com.nd.module_collections.sdk.bean.Favorite;

/**
 * A favorite in the search results, with the searched words.
 */
public interface ICollectionRvItem {
    void onViewRecycled();

    void setData(Favorite content, String keywords);

    Favorite getData();

    void setClickListener(View view);
}
