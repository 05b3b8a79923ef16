// Stand-in for com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.CommonDownloadDirView of the
// maker's SDK, absent from the sources: shows a folder of a collection in its row.
package com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common;

import android.view.View;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.app.factory.zjyx.R;

/**
 * A folder's row: its name, marked as a folder.
 */
public class CommonDownloadDirView implements ICommonDownloadView {

    private final TextView mName;
    private final TextView mInfo;

    public CommonDownloadDirView(View pItemView) {
        mName = (TextView) pItemView.findViewById(R.id.cscollection_item_name);
        mInfo = (TextView) pItemView.findViewById(R.id.cscollection_item_info);
    }

    @Override
    public void setData(ICSEntity pEntity) {
        mName.setText(pEntity.getName());
        mInfo.setText(R.string.cscollection_item_folder);
    }
}
