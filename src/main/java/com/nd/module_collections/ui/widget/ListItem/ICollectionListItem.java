package com.nd.module_collections.ui.widget.ListItem;

import android.support.v4.app.Fragment;

import com.nd.module_collections.sdk.bean.Favorite;

/**
 * A row of the favorites list, showing one favorite.
 */
public interface ICollectionListItem {
    void setData(Favorite favorite, boolean isVisibleDivider, boolean isShowCheckBox);

    Favorite getData();

    void setClickListener(Fragment fragment, int position);
}
