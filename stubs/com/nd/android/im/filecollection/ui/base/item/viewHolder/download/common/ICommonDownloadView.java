// Stand-in for com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.ICommonDownloadView of the maker's SDK, absent from the sources: the members its callers use.
package com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common;

public interface ICommonDownloadView {
}
