/*
 * Stand-in for the certificate module's certificate list adapter (com.nd.hy.elearnig.certificate.sdk.view.adapter,
 * absent from the sources): one row a certificate (a tap opens its detail), and a footer that shows the load state
 * (0 loading, 1 failed: a tap retries, 2 no more, 3 more to load).
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;
import android.view.View;

import com.nd.hy.elearnig.certificate.sdk.module.CertificateVo;
import com.nd.hy.elearnig.certificate.sdk.view.certificate.CertificateDetailActivity;

import java.util.List;

public class CommonCertificateAdapter extends FooterAdapter<CertificateVo> {

    public CommonCertificateAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(Holder holder, final CertificateVo certificateVo) {
        holder.mTvName.setText(certificateVo.getName());
        holder.mTvStatus.setText("");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CertificateDetailActivity.start(mContext, certificateVo.getId(), true);
            }
        });
    }

    public void setmDataList(List<CertificateVo> dataList) {
        setData(dataList);
    }
}
