// Stand-in for the group-share plug-in's screens (com.nd.anroid.im.groupshare.ui.base), absent from the sources:
// how a row of the group's shared files shows its entry.
package com.nd.anroid.im.groupshare.ui.base;

import android.view.View;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.CommonDownloadFileView;
import com.nd.app.factory.zjyx.R;

/**
 * A row of the group's shared files: name and size (or folder), and a pin mark on the entries
 * pinned to the top.
 */
public class GSCommonDownloadFileView extends CommonDownloadFileView {

    private final View mTopMark;

    public GSCommonDownloadFileView(View pItemView) {
        super(pItemView);
        mTopMark = pItemView.findViewById(R.id.cscollection_item_top);
    }

    @Override
    public void setData(ICSEntity pEntity) {
        super.setData(pEntity);
        mTopMark.setVisibility(pEntity.isTop() ? View.VISIBLE : View.GONE);
    }
}
