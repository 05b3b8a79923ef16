// Stand-in for com.nd.android.im.filecollection.ui.collection.item.viewHolder.BaseCollectionViewHolder of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.collection.item.viewHolder;

public interface BaseCollectionViewHolder {
}
