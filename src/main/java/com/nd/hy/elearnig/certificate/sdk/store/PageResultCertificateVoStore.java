/*
 * Loads the user's own certificates and the certificates of a given type, caching the first page
 * of each in page_result_certificate_vo. Rows are told apart by user id and a type id: "mine" for
 * the user's own list, or the typeId passed to getMoreCertificates. bindList and
 * bindMoreCertificatesList query those same two keys. GetApplyCertificateStore keeps its -1 and -2
 * rows in the same table.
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
 * 我的证书列表
 */
public class PageResultCertificateVoStore extends BaseCertificateStore {

    /**
     * 工厂函数
     *
     * @return 实例
     */
    public static PageResultCertificateVoStore get() {
        return new PageResultCertificateVoStore();
    }

    /**
     * 获取我的证书
     *
     * @param page
     * @param size
     * @return
     */
    public Observable getMineCertificate(final int page, int size) {
        return getClientApi().getMineCertificate(page, size)
                .doOnNext(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        // Only page 0 is tagged "mine" and cached; later pages reach the
                        // subscriber without being stored.
                        if (pageResultCertificateVo != null && page == 0) {
                            pageResultCertificateVo.setTypeId("mine");
                            save(pageResultCertificateVo);
                        }
                    }
                });
    }

    /**
     * 获取更多证书
     *
     * @return
     */
    public Observable getMoreCertificates(
            final String typeId,
            final int page, int size) {
        // The typeId is both sent to the API and reused as the cache key, so each type's first
        // page is kept under its own type id.
        return getClientApi().getMoreCertificates(typeId, page, size)
                .doOnNext(new Action1<PageResultCertificateVo>() {
                    @Override
                    public void call(PageResultCertificateVo pageResultCertificateVo) {
                        if (pageResultCertificateVo != null && page == 0) {
                            // Uses the two-argument save so the row takes the requested typeId,
                            // which bindMoreCertificatesList later filters on.
                            save(pageResultCertificateVo, typeId);
                        }
                    }
                });
    }

    /**
     * Keeps whatever type id the caller set. getMineCertificate sets "mine" first so that
     * createQuery can find the row.
     */
    public void save(PageResultCertificateVo data) {
        data.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(data);
    }

    public void save(PageResultCertificateVo data, String typeId) {
        data.setUserId(UCManagerUtil.getUserId());
        // A typeId equal to "mine", "-1" or "-2" would also be matched by the queries for those
        // other lists.
        data.setTypeId(typeId);
        DbflowBrite.save(data);
    }

    private BaseModelQueriable<PageResultCertificateVo> createQuery() {
        Where<PageResultCertificateVo> query = new Select().from(PageResultCertificateVo.class)
                .where(PageResultCertificateVo_Table.user_id.eq(UCManagerUtil.getUserId()),
                        PageResultCertificateVo_Table.type_id.eq("mine"));
        return query;
    }

    private BaseModelQueriable<PageResultCertificateVo> createQueryByTyepId(String typeId) {
        Where<PageResultCertificateVo> query = new Select().from(PageResultCertificateVo.class)
                .where(PageResultCertificateVo_Table.user_id.eq(UCManagerUtil.getUserId()),
                        PageResultCertificateVo_Table.type_id.eq(typeId));
        return query;
    }

    public Observable<PageResultCertificateVo> bindList() {
        // Reads the row cached by getMineCertificate for the current user.
        return DbflowBrite.Query.from("CtfDatabase", "page_result_certificate_vo", PageResultCertificateVo.class)
                .sql(createQuery().getQuery())
                .querySingle();
    }

    public Observable<PageResultCertificateVo> bindMoreCertificatesList(String typeId) {
        return DbflowBrite.Query.from("CtfDatabase", "page_result_certificate_vo", PageResultCertificateVo.class)
                .sql(createQueryByTyepId(typeId).getQuery())
                .querySingle();
    }

}
