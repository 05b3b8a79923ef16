/*
 * Fetches one certificate's detail from the client API and caches each non-null response in the
 * local database, stamped with the signed-in user's id. bindList reads that cache back as a single
 * row filtered by user id and certificate id, so the cached detail can be observed apart from the
 * network call.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo;
import com.nd.hy.elearnig.certificate.sdk.module.CertificateDetailVo_Table;
import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * 获取证书详情
 */
public class CertificateDetailVoStore extends BaseCertificateStore {
    /**
     * 工厂函数
     *
     * @return 实例
     */
    public static CertificateDetailVoStore get() {
        // Returns a fresh instance on each call; this class declares no fields of its own.
        return new CertificateDetailVoStore();
    }

    /**
     * 获取证书详情
     *
     * @param certificateId 证书ID
     * @return
     */
    public Observable getCertificateDetail(String certificateId) {
        return getClientApi().getCertificateDetail(certificateId)
                .doOnNext(new Action1<CertificateDetailVo>() {
                    @Override
                    public void call(CertificateDetailVo certificateDetailVo) {
                        if (certificateDetailVo != null) {
                            save(certificateDetailVo);
                        }
                    }
                });
    }

    public void save(CertificateDetailVo data) {
        // The user id must be set before saving because createQuery filters on it; a row saved
        // without it would not be found by bindList.
        data.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(data);
    }

    private BaseModelQueriable<CertificateDetailVo> createQuery(String certificateId) {
        Where<CertificateDetailVo> query = new Select().from(CertificateDetailVo.class)
                .where(CertificateDetailVo_Table.user_id.eq(UCManagerUtil.getUserId()),
                        CertificateDetailVo_Table.id.eq(certificateId));
        return query;
    }

    public Observable<CertificateDetailVo> bindList(String certificateId) {
        return DbflowBrite.Query.from("CtfDatabase", "certificate_detail_vo", CertificateDetailVo.class)
                .sql(createQuery(certificateId).getQuery())
                .querySingle();
    }
}
