/*
 * Requests pages of the user's registrations of a status and stores only the first page, so stored
 * reads cover the start of each list. The stored key did is built from the user id and the status
 * by the same expression in getRegistrations and createQuery. That way a bindList call for a
 * status finds what a page-0 request of that status wrote. cancelRegister passes the request
 * straight to the client and touches no stored row.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations;
import com.nd.hy.android.elearning.mystudy.module.PagerResultRegistrations_Table;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.functions.Action1;

/**
 * The user's registrations of a status, a page at a time (the first page kept per user and status), and the
 * cancelling of one.
 */
public class PagerResultRegistrationsStore extends BaseMyStudyStore {

    public static PagerResultRegistrationsStore get() {
        return new PagerResultRegistrationsStore();
    }

    public Observable<PagerResultRegistrations> getRegistrations(int size, final int page, final int status) {
        return getClientApi().getRegistrations(size, page, status)
                .doOnNext(new Action1<PagerResultRegistrations>() {
                    @Override
                    public void call(PagerResultRegistrations registrations) {
                        // Only page 0 is saved: a request with page 0 and status 1 is saved under
                        // the key built from the user id and 1, while page 1 of the same status
                        // passes through unstored.
                        if (registrations != null && page == 0) {
                            registrations.setDid(UCManagerUtil.getUserId() + status);
                            DbflowBrite.save(registrations);
                        }
                    }
                });
    }

    /**
     * Emits the stored first page for this status, matched by the signed-in user.
     */
    public Observable<PagerResultRegistrations> bindList(int status) {
        return DbflowBrite.Query.from("MyStudyDatabase", "pager_result_registrations", PagerResultRegistrations.class)
                .sql(createQuery(status).getQuery())
                .querySingle();
    }

    public Observable<String> cancelRegister(String unitId) {
        return getClientApi().cancelRegister(unitId);
    }

    private BaseModelQueriable<PagerResultRegistrations> createQuery(int status) {
        return new Select()
                .from(PagerResultRegistrations.class)
                .where(PagerResultRegistrations_Table.did.eq(UCManagerUtil.getUserId() + status));
    }
}
