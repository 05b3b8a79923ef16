// Stand-in for com.nd.android.im.filecollection.ui.collection.item.viewHolder.list.FileCollectionListViewHolder of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.collection.item.viewHolder.list;

public class FileCollectionListViewHolder {
}
