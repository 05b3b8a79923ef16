// Stand-in for com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common.CommonDownloadFileView of the
// maker's SDK, absent from the sources: shows a file of a collection in its row.
package com.nd.android.im.filecollection.ui.base.item.viewHolder.download.common;

import android.text.format.Formatter;
import android.view.View;
import android.widget.TextView;

import com.nd.android.im.filecollection.sdk.domainModel.CSBaseFile;
import com.nd.android.im.filecollection.sdk.domainModel.base.ICSEntity;
import com.nd.app.factory.zjyx.R;

/**
 * A file's row: its name, and its size (or that it is a folder).
 */
public class CommonDownloadFileView implements ICommonDownloadView {

    protected final TextView mName;
    protected final TextView mInfo;

    public CommonDownloadFileView(View pItemView) {
        mName = (TextView) pItemView.findViewById(R.id.cscollection_item_name);
        mInfo = (TextView) pItemView.findViewById(R.id.cscollection_item_info);
    }

    @Override
    public void setData(ICSEntity pEntity) {
        mName.setText(pEntity.getName());
        if (pEntity instanceof CSBaseFile) {
            mInfo.setText(Formatter.formatFileSize(mInfo.getContext(), ((CSBaseFile) pEntity).getSize()));
        } else {
            mInfo.setText(R.string.cscollection_item_folder);
        }
    }
}
