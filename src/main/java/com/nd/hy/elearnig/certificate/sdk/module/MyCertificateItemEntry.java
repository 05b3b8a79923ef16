package com.nd.hy.elearnig.certificate.sdk.module;

/**
 * A row of the my-certificate list: "may_appaly" (the certificates the user may apply for, as one row) or
 * "My_Certificate" (one of the user's certificates).
 */
public class MyCertificateItemEntry {

    private String dataType;
    private PageResultCertificateVo pageResultCertificateVo;
    private CertificateVo certificateVo;

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public PageResultCertificateVo getPageResultCertificateVo() {
        return pageResultCertificateVo;
    }

    public void setPageResultCertificateVo(PageResultCertificateVo pageResultCertificateVo) {
        this.pageResultCertificateVo = pageResultCertificateVo;
    }

    public CertificateVo getCertificateVo() {
        return certificateVo;
    }

    public void setCertificateVo(CertificateVo certificateVo) {
        this.certificateVo = certificateVo;
    }
}
