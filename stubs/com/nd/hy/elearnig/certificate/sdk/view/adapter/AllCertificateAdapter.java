/*
 * Stand-in for the certificate module's certificate type list adapter (com.nd.hy.elearnig.certificate.sdk.view.adapter,
 * absent from the sources): one row a type with its count of certificates, and a footer that shows the load state.
 */
package com.nd.hy.elearnig.certificate.sdk.view.adapter;

import android.content.Context;

import com.nd.hy.elearnig.certificate.sdk.module.CertificateTypeVo;

import java.util.List;

public class AllCertificateAdapter extends FooterAdapter<CertificateTypeVo> {

    public AllCertificateAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindItem(Holder holder, CertificateTypeVo certificateTypeVo) {
        holder.mTvName.setText(certificateTypeVo.getName());
        holder.mTvStatus.setText(String.valueOf(certificateTypeVo.getCertificateCount()));
        holder.itemView.setOnClickListener(null);
    }

    public void setmDataList(List<CertificateTypeVo> dataList) {
        setData(dataList);
    }
}
