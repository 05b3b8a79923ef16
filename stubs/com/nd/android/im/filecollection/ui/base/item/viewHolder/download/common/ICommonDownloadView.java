// Stand-in for com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;

/**
 * The part of a list row that shows an entry (its name, and for a file its size).
 */
public interface ICommonDownloadView {
    void setData(ICSEntity pEntity);
}
