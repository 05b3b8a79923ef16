/*
 * Stand-in for the certificate module's my-certificate list adapter (com.nd.hy.elearnig.certificate.sdk.view.adapter,
 * absent from the sources): a row of the certificates the user may apply for, the user's certificates (a tap opens
 * the certificate's detail), and the load state footer.
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.MyCertificateItemEntry;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;

import java.util.List;

public class MyCertificateAdapter extends FooterAdapter<MyCertificateItemEntry> {

    /** The status of a certificate the user has received. */
    private static final int STATUS_RECEIVED = 2;

    private boolean mShowHasGotTag;

    public MyCertificateAdapter(Context context) {
        super(context);
    }

    public void setShowHasGotTag(boolean showHasGotTag) {
        mShowHasGotTag = showHasGotTag;
    }

    public void setmDataList(List<MyCertificateItemEntry> dataList) {
        setData(dataList);
    }

    @Override
    protected void bindItem(Holder holder, MyCertificateItemEntry entry) {
        if ("may_appaly".equals(entry.getDataType())) {
            holder.mTvName.setText(mContext.getString(R.string.ele_ctf_may_apply,
                    entry.getPageResultCertificateVo().getCount()));
            holder.mTvStatus.setText("");
            holder.itemView.setOnClickListener(null);
            return;
        }
        final CertificateVo certificateVo = entry.getCertificateVo();
        holder.mTvName.setText(certificateVo.getName());
        holder.mTvStatus.setText(mShowHasGotTag && certificateVo.getStatus() == STATUS_RECEIVED
                ? mContext.getString(R.string.ele_ctf_has_got) : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificateDetailActivity.start(mContext, certificateVo.getId(), true);
            }
        });
    }
}
