// Stand-in for com.nd.android.im.filecollection.ui.search.item.viewHolder.BaseSearchViewHolder of the maker's SDK,
// absent from the sources: a row of a collection's search results.
package com.nd.android.im.filecollection.ui.search.item.viewHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView;

/**
 * A search result's row: the entry it shows, drawn by its download view.
 */
public abstract class BaseSearchViewHolder extends RecyclerView.ViewHolder {

    protected final ICommonDownloadView mDownloadView;

    public BaseSearchViewHolder(View itemView, ICommonDownloadView pDownloadView) {
        super(itemView);
        mDownloadView = pDownloadView;
    }

    public void bind(ICSEntity pEntity) {
        mDownloadView.setData(pEntity);
    }
}
