/*
 * Loads certificates the user can apply for and caches page-0 responses in the
 * page_result_certificate_vo table under one of two type ids: -1 for the general list and -2 for
 * the short list shown among the user's applications. Each fetch method tags the response before
 * save stamps the user id. The bind methods then read the matching cached row back for the current
 * user. The type id keeps these rows apart from the other lists stored in the same table.
 */
package com.nd.hy.elearnig.certificate.sdk.store;

import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo;
import com.nd.hy.elearnig.certificate.sdk.module.PageResultCertificateVo_Table;
import com.nd.hy.elearnig.certificate.sdk.store.base.BaseCertificateStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.raizlabs.android.dbflow.sql.language.Where;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * 可申请的证书
 */
public class GetApplyCertificateStore extends BaseCertificateStore {
    /**
     * 全部的可申请证书
     */
    final String CAN_APPLY_FOR_ALL = "-1";

    /**
     * 我的申请里的最近申请证书（本地做的特殊处理）
     */
    final String CAN_APPLY_FOR_MY_APPLY = "-2";


    /**
     * 工厂函数
     *
     * @return 实例
     */
    public static GetApplyCertificateStore get() {
        return new GetApplyCertificateStore();
    }

    /**
     * 获取可申请的证书
     *
     * @return observable
     */
    public Observable getApplyCertificate() {
        // Always requests page 0 with 10 items and saves the result under the -1 key, which is the
        // same key the paged overload uses for its page 0.
        return getClientApi().getApplyCertificate(0, 10)
                .doOnNext(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        if (pageResultCertificateVo != null) {
                            pageResultCertificateVo.setTypeId(CAN_APPLY_FOR_ALL);
                            save(pageResultCertificateVo);
                        }
                    }
                });
    }

    /**
     * 获取可申请的证书(我的申请列表中显示的三条数据)
     *
     * @return observable
     */
    public Observable getApplyCertificateForMyApply() {
        // Requests the first 3 items and saves them under -2, so queries for the -1 general list
        // never pick up this short list.
        return getClientApi().getApplyCertificate(0, 3)
                .doOnNext(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        if (pageResultCertificateVo != null) {
                            pageResultCertificateVo.setTypeId(CAN_APPLY_FOR_MY_APPLY);
                            save(pageResultCertificateVo);
                        }
                    }
                });
    }

    /**
     * 获取可申请的证书
     *
     * @return observable
     */
    public Observable getApplyCertificate(final int page, int size) {
        return getClientApi().getApplyCertificate(page, size)
                .doOnNext(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        // Only page 0 is cached. For example, page 2 of size 10 is emitted to the
                        // subscriber but not saved, so the stored row always holds a first page.
                        if (pageResultCertificateVo != null && page == 0) {
                            pageResultCertificateVo.setTypeId(CAN_APPLY_FOR_ALL);
                            save(pageResultCertificateVo);
                        }
                    }
                });
    }

    public void save(PageResultCertificateVo data) {
        // Sets only the user id, so the caller must set the type id first. A row saved without -1
        // or -2 as its type id matches none of the queries below.
        data.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(data);
    }

    private BaseModelQueriable<PageResultCertificateVo> createQuery() {
        // Selects this user's row cached under the full apply-certificate list key (-1).
        Where<PageResultCertificateVo> query = new Select().from(PageResultCertificateVo.class)
                .where(PageResultCertificateVo_Table.user_id.eq(UCManagerUtil.getUserId()),
                        PageResultCertificateVo_Table.type_id.eq(CAN_APPLY_FOR_ALL));
        return query;
    }

    /**
     * Builds the same filter as createQuery, so bindListByTypeId and bindList read the same -1
     * row.
     */
    private BaseModelQueriable<PageResultCertificateVo> createQueryByTypeId() {
        Where<PageResultCertificateVo> query = new Select().from(PageResultCertificateVo.class)
                .where(PageResultCertificateVo_Table.user_id.eq(UCManagerUtil.getUserId()),
                        PageResultCertificateVo_Table.type_id.eq(CAN_APPLY_FOR_ALL));
        return query;
    }

    private BaseModelQueriable<PageResultCertificateVo> createQueryByTypeIdForMyApplay() {
        Where<PageResultCertificateVo> query = new Select().from(PageResultCertificateVo.class)
                .where(PageResultCertificateVo_Table.user_id.eq(UCManagerUtil.getUserId()),
                        PageResultCertificateVo_Table.type_id.eq(CAN_APPLY_FOR_MY_APPLY));
        return query;
    }

    public Observable<PageResultCertificateVo> bindList() {
        // querySingle gives the one cached row for this user under the -1 type id, using the SQL
        // built by createQuery.
        return DbflowBrite.Query.from("CtfDatabase", "page_result_certificate_vo", PageResultCertificateVo.class)
                .sql(createQuery().getQuery())
                .querySingle();
    }

    public Observable<PageResultCertificateVo> bindListByTypeId() {
        return DbflowBrite.Query.from("CtfDatabase", "page_result_certificate_vo", PageResultCertificateVo.class)
                .sql(createQueryByTypeId().getQuery())
                .querySingle();
    }

    public Observable<PageResultCertificateVo> bindListByTypeIdForMyApplay() {
        return DbflowBrite.Query.from("CtfDatabase", "page_result_certificate_vo", PageResultCertificateVo.class)
                .sql(createQueryByTypeIdForMyApplay().getQuery())
                .querySingle();
    }

}
