/*
 * Fetches pages of the user's study units from the client and service APIs and caches page 0 of
 * each list as PagerResultUserStudyUnitVo rows. Screens bind to these cached first pages. Each
 * fetch method writes a did key made of the user id plus a group name and status text, and its
 * bind method rebuilds that key to read the row. saveDataWithoutExam pairs with bindWithoutExam,
 * saveData with bindStudyList, and saveDataOnlyExam with bindOnlyExam. Other pages are only passed
 * on to the caller.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Table;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class PagerResultUserStudyUnitVoStore extends BaseMyStudyStore {

    /**
     * Returns a new store on each call; no state is kept between calls.
     */
    public static PagerResultUserStudyUnitVoStore get() {
        return new PagerResultUserStudyUnitVoStore();
    }

    public PagerResultUserStudyUnitVoStore() {

    }

    /**
     * 获取给定状态的学习列表
     */
    public Observable<PagerResultUserStudyUnitVo> getUserStudyList(final int status, final String unitType, final String businessType, final int size, final int page) {
        // unitType is passed in the API's groupName slot. The cache key joins unitType and
        // businessType, so a caller of bindWithoutExam must pass that joined text as groupName.
        // For example, user "u1", unitType "A", businessType "B" and status 1 give did "u1AB1" and
        // status "1".
        return getClientApi().getUserStudyList(UCManagerUtil.getUserId(), status, unitType, businessType, size, page)
                .doOnNext(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo info) {
                        if (info != null && page == 0) {
                            saveDataWithoutExam(info, unitType + businessType, status);
                        }
                    }
                });
    }

    /**
     * The user's study units of one study plan (context), a page at a time (not kept: a plan's page is read afresh),
     * requested on the IO scheduler and answered on the main thread (the plan page binds it as it is).
     */
    public Observable<PagerResultUserStudyUnitVo> getUserStudyList(String contextId, int size, int page) {
        return getClientApi().getUserStudyListOfContext(UCManagerUtil.getUserId(), contextId, size, page)
                .subscribeOn(SchedulerFactory.getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取各个状态学习列表
     *
     * @param size      大小
     * @param page      第几页
     */
    public Observable<PagerResultUserStudyUnitVo> getUserStudyUnitVoListWithoutExam(final int[] status, final String groupName, final int size, final int page) {
        // Only page 0 is cached; the status array becomes part of the key through
        // getStringFromIntArray.
        return getServiceClientApi().getUserStudyUnitVoListWithoutExamByGroupName(UCManagerUtil.getUserId(), status, groupName, size, page)
                .doOnNext(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo info) {
                        if (info != null && page == 0) {
                            saveData(info, groupName, status);
                        }
                    }
                });
    }

    /**
     * 以GroupName为Key获取考试列表
     */
    public Observable getUserStudyUnitVoListOnlyExam(final String groupName, final int size, final int page) {
        // Returns a raw Observable; the cached row, keyed by user id plus group name, is read back
        // by bindOnlyExam.
        return getServiceClientApi().getUserStudyUnitVoListOnlyExamByGroupName(UCManagerUtil.getUserId(), groupName, size, page)
                .doOnNext(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo info) {
                        if (info != null && page == 0) {
                            saveDataOnlyExam(info, groupName);
                        }
                    }
                });
    }

    private void saveDataOnlyExam(PagerResultUserStudyUnitVo info, String groupName) {
        // No status is set on exam rows, and createQueryOnlyExam matches on did alone.
        info.setDid(UCManagerUtil.getUserId() + groupName);
        info.setUnitType(groupName);
        DbflowBrite.save(info);
    }

    private void saveDataWithoutExam(PagerResultUserStudyUnitVo info, String groupName, int status) {
        // When called from getUserStudyList, groupName holds unitType + businessType. The status
        // is appended to did and also stored in its own column.
        info.setDid(UCManagerUtil.getUserId() + groupName + status);
        info.setStatus(String.valueOf(status));
        info.setUnitType(groupName);
        DbflowBrite.save(info);
    }

    private BaseModelQueriable<PagerResultUserStudyUnitVo> createQueryWithOutExam(String groupName, int status) {
        // Both did and the status column must match, as saveDataWithoutExam writes them.
        return new Select()
                .from(PagerResultUserStudyUnitVo.class)
                .where(PagerResultUserStudyUnitVo_Table.did.eq(UCManagerUtil.getUserId() + groupName + status),
                        PagerResultUserStudyUnitVo_Table.status.eq(String.valueOf(status)));
    }


    private BaseModelQueriable<PagerResultUserStudyUnitVo> createQueryOnlyExam(String string) {
        return new Select()
                .from(PagerResultUserStudyUnitVo.class)
                .where(PagerResultUserStudyUnitVo_Table.did.eq(UCManagerUtil.getUserId() + string));
    }

    public Observable<PagerResultUserStudyUnitVo> bindWithoutExam(String groupName, int status) {
        return DbflowBrite.Query.from("MyStudyDatabase", "pager_result_user_study_unit_vo_1", PagerResultUserStudyUnitVo.class)
                .sql(createQueryWithOutExam(groupName, status).getQuery())
                .querySingle();
    }

    public Observable<PagerResultUserStudyUnitVo> bindOnlyExam(String groupName) {
        return DbflowBrite.Query.from("MyStudyDatabase", "pager_result_user_study_unit_vo_1", PagerResultUserStudyUnitVo.class)
                .sql(createQueryOnlyExam(groupName).getQuery())
                .querySingle();
    }

    /**
     * The array order counts: {3, 1} gives "31", a different key from {1, 3}, which gives "13".
     */
    public Observable<PagerResultUserStudyUnitVo> bindStudyList(String groupName, int[] status) {
        return DbflowBrite.Query.from("MyStudyDatabase", "pager_result_user_study_unit_vo_1", PagerResultUserStudyUnitVo.class)
                .sql(createQuery(groupName, status).getQuery())
                .querySingle();
    }

    /**
     * Reads what saveData writes: user "u1", group "g" and status {1, 3} give did "u1g13" and
     * status "13".
     */
    private BaseModelQueriable<PagerResultUserStudyUnitVo> createQuery(String groupName, int[] status) {
        return new Select()
                .from(PagerResultUserStudyUnitVo.class)
                .where(PagerResultUserStudyUnitVo_Table.did.eq(UCManagerUtil.getUserId() + groupName + getStringFromIntArray(status)),
                        PagerResultUserStudyUnitVo_Table.status.eq(getStringFromIntArray(status)));
    }

    /**
     * Joins the numbers with no separator, in array order. An empty array gives "", and a null
     * array throws NullPointerException at status.length.
     */
    private String getStringFromIntArray(int[] status) {
        String keyStatus = "";
        int statusSize = status.length;
        for (int i = 0; i < statusSize; i++) {
            keyStatus += status[i];
        }
        return keyStatus;
    }

    private void saveData(PagerResultUserStudyUnitVo info, String groupName, int[] status) {
        // The same joined status text goes into did and the status column, matching createQuery.
        info.setDid(UCManagerUtil.getUserId() + groupName + getStringFromIntArray(status));
        info.setStatus(getStringFromIntArray(status));
        info.setUnitType(groupName);
        DbflowBrite.save(info);
    }

}
