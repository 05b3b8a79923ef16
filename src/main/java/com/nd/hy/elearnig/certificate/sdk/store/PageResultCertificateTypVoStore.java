/*
 * Fetches pages of all certificate categories from the client API and caches the first page in
 * page_result_certificate_type_vo, stamped with the signed-in user's id. bindList reads that
 * cached data back through a query filtered only by user id.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateTypeVo_Table;
import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * 获取证书分类信息的分页
 */
public class PageResultCertificateTypVoStore extends BaseCertificateStore {
    /**
     * 工厂函数
     *
     * @return 实例
     */
    public static PageResultCertificateTypVoStore get() {
        return new PageResultCertificateTypVoStore();
    }

    /**
     * 获取全部证书分类
     *
     * @return
     */
    public Observable getAllCertificate(final int page, int size) {
        return getClientApi().getAllCertificate(page, size)
                .doOnNext(new Action1<PageResultCertificateTypeVo>() {
                    @Override
                    public void call(PageResultCertificateTypeVo pageResultCertificateTypeVo) {
                        // Only page 0 is stored, so loading further pages leaves the cached first
                        // page as it is. A null response is passed through unsaved.
                        if (pageResultCertificateTypeVo != null && page == 0) {
                            save(pageResultCertificateTypeVo);
                        }
                    }
                });
    }

    public void save(PageResultCertificateTypeVo data) {
        // Stamping the user id is what lets createQuery find the row, since its filter has no
        // other condition.
        data.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(data);
    }


    private BaseModelQueriable<PageResultCertificateTypeVo> createQuery() {
        Where<PageResultCertificateTypeVo> query = new Select().from(PageResultCertificateTypeVo.class)
                .where(PageResultCertificateTypeVo_Table.user_id.eq(UCManagerUtil.getUserId()));
        return query;
    }

    public Observable<PageResultCertificateTypeVo> bindList() {
        // Reads the cache with the SQL built by createQuery, giving the category page stored for
        // the current user.
        return DbflowBrite.Query.from("CtfDatabase", "page_result_certificate_type_vo", PageResultCertificateTypeVo.class)
                .sql(createQuery().getQuery())
                .querySingle();
    }
}
