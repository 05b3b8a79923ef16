// Stand-in for com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download.IDownloadViewHolderCreator of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.item.viewHolderCreator.download;

import android.content.Context;
import android.view.ViewGroup;

public interface IDownloadViewHolderCreator<T> {
    T createViewHolder(Context context, ViewGroup parent);

}
