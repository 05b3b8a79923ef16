// Stand-in for com.nd.android.im.filecollection.ui.search.item.viewHolder.DirSearchViewHolder of the maker's SDK,
// absent from the sources: a search result's row for a folder.
package com.nd.android.im.filecollection.ui.search.item.viewHolder;

import android.view.View;

import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;

public class DirSearchViewHolder extends BaseSearchViewHolder {

    public DirSearchViewHolder(View itemView, ICommonDownloadView pDownloadView) {
        super(itemView, pDownloadView);
    }
}
