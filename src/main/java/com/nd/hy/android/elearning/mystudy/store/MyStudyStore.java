/*
 * Caches the current user's study data, module switches, channel settings, task lists, required
 * courses and study statistics in MyStudyDatabase and exposes each cache as an observable query.
 * Most kinds come as a request/bind pair. The request method calls a remote API, stamps the result
 * in doOnNext with a key built from UCManagerUtil.getUserId() and saves it. The bind method builds
 * a DBFlow Select on the same key and streams the single matching row through DbflowBrite. The key
 * written on save must equal the key read on bind, or the bind stops seeing fresh data.
 */
package com.nd.hy.android.elearning.mystudy.store;

import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting;
import com.nd.hy.android.elearning.mystudy.module.EleChannelSetting_Table;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings;
import com.nd.hy.android.elearning.mystudy.module.EleModuleSettings_Table;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData;
import com.nd.hy.android.elearning.mystudy.module.EleMyStudyData_Table;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo;
import com.nd.hy.android.elearning.mystudy.module.PagerResultUserStudyUnitVo_Table;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo;
import com.nd.hy.android.elearning.mystudy.module.StudyStatisticsVo_Table;
import com.nd.hy.android.elearning.mystudy.module.UserTaskResult;
import com.nd.hy.android.elearning.mystudy.module.UserTaskResult_Table;
import com.nd.hy.android.elearning.mystudy.request.common.SchedulerFactory;
import com.nd.hy.android.elearning.mystudy.store.base.BaseMyStudyStore;
import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.sql.language.Select;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 数据缓存类
 */
public class MyStudyStore extends BaseMyStudyStore {

    /**
     * Platform code that requestStudyStatistics sends to getStudyStatistics.
     */
    public static final int PLATFORM_ANDROID = 3;

    /**
     * Returns a fresh instance on every call rather than a shared one; instances hold no fields,
     * so this equals calling the constructor.
     */
    public static MyStudyStore get() {
        return new MyStudyStore();
    }

    public MyStudyStore() {
    }

    /**
     * 创建MyStudyData查询语句
     */
    private BaseModelQueriable<EleMyStudyData> createQuery() {
        // The user id is read each time the query is built, so a bind made after the user changes
        // reads the new user's row.
        return new Select()
                .from(EleMyStudyData.class)
                .where(EleMyStudyData_Table.user_id.eq(UCManagerUtil.getUserId()));
    }

    /**
     * 绑定 TaskData 数据观察者
     */
    public Observable<UserTaskResult> bindTaskData(final int status) {
        // The status must be the same one used in requestTaskData, since it is part of the row key
        // that createTaskQuery filters on.
        return DbflowBrite.Query.from("MyStudyDatabase", "user_task_result", UserTaskResult.class)
                .sql(createTaskQuery(status).getQuery())
                .querySingle();
    }

    /**
     * 请求TaskData
     */
    public Observable<UserTaskResult> requestTaskData(final int status, int offset, int limit) {
        // offset and limit go into the pageNo and pageSize slots of getTaskList. The save sits in
        // doOnNext, upstream of observeOn, so it runs on the emitting thread and finishes before
        // the main thread receives the item.
        return getTaskClientApi().getTaskList(status, offset, limit)
                .doOnNext(new Action1<UserTaskResult>() {
                    @Override
                    public void call(UserTaskResult taskCourse) {
                        if (taskCourse != null) {
                            // The key is the user id with the status appended as text: user id
                            // "u1" and status 2 give "u12". createTaskQuery rebuilds the same
                            // string, so each status gets its own cached row.
                            taskCourse.setUserId(UCManagerUtil.getUserId() + status);
                            // Saved through the model's own save, while the other data kinds here
                            // go through DbflowBrite.save.
                            taskCourse.save();
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerFactory.getIoScheduler());
    }

    /**
     * 创建taskQuery语句
     */
    private BaseModelQueriable<UserTaskResult> createTaskQuery(int status) {
        return new Select()
                .from(UserTaskResult.class)
                .where(UserTaskResult_Table.user_id.eq(UCManagerUtil.getUserId() + status));
    }

    /**
     * 绑定项目 MyStudyData 数据观察者
     */
    public Observable<EleMyStudyData> bindStudyData() {
        return DbflowBrite.Query.from("MyStudyDatabase", "ele_study_data", EleMyStudyData.class)
                .sql(createQuery().getQuery())
                .querySingle();
    }

    /**
     * 请求MyStudyData数据
     */
    public Observable<EleMyStudyData> requestStudyData() {
        // Same flow as requestTaskData: the call is subscribed on the IO scheduler, the result is
        // cached on the emitting thread, then delivered on the main thread.
        return getClientApi().getStudyData()
                .doOnNext(new Action1<EleMyStudyData>() {
                    @Override
                    public void call(EleMyStudyData data) {
                        if (null != data) {
                            saveStudyData(data);
                        }
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(SchedulerFactory.getIoScheduler());
    }

    /**
     * 存储 StudyData 数据
     */
    public void saveStudyData(EleMyStudyData data) {
        // Stamping the user id is what lets createQuery find this row for bindStudyData.
        data.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(data);
    }

    /**
     * 请求模块开关数据
     */
    public Observable<EleModuleSettings> requestModuleSetting() {
        // No subscribeOn or observeOn is applied, so the call and the save run on whatever thread
        // the subscriber arranges.
        return getClientApi().getProjectSetting()
                .doOnNext(new Action1<EleModuleSettings>() {
                    @Override
                    public void call(EleModuleSettings info) {
                        if (info != null) {
                            info.setUserId(UCManagerUtil.getUserId());
                            DbflowBrite.save(info);
                        }
                    }
                });
    }

    /**
     * 绑定项目 ModuleSetting
     */
    public Observable<EleModuleSettings> bindModuleSetting() {
        return DbflowBrite.Query.from("MyStudyDatabase", "ele_module_setting", EleModuleSettings.class)
                .sql(createModuleQuery().getQuery())
                .querySingle();
    }

    /**
     * 创建ModuleSetting数据Query语句
     */
    private BaseModelQueriable<EleModuleSettings> createModuleQuery() {
        return new Select()
                .from(EleModuleSettings.class)
                .where(EleModuleSettings_Table.user_id.eq(UCManagerUtil.getUserId()));
    }

    /**
     * 请求取消报名
     */
    public Observable requestCancleRegister(String object_id, int type, int status) {
        // The response passes through unchanged; only this three-argument variant moves delivery
        // to the main thread.
        return getClientApi().cancleRegister(object_id, type, status)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                })
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 请求取消报名
     */
    public Observable requestCancleRegister(String object_id, int type) {
        // With no scheduler applied, the result arrives on the thread the API call emits on.
        return getClientApi().cancleRegister(object_id, type)
                .doOnNext(new Action1<String>() {
                    @Override
                    public void call(String s) {

                    }
                });
    }

    /**
     * 请求频道列表
     */
    public Observable<EleChannelSetting> requestChannelSetting(String type) {
        return getClientApi().getChannelSetting(type)
                .doOnNext(new Action1<EleChannelSetting>() {
                    @Override
                    public void call(EleChannelSetting info) {
                        if (info != null) {
                            // Channel settings are saved without a user id, and bindChannelSetting
                            // matches on type alone, not on the user.
                            DbflowBrite.save(info);
                        }
                    }
                });
    }

    /**
     * 绑定频道列表数据
     */
    public Observable<EleChannelSetting> bindChannelSetting(String type) {
        return DbflowBrite.Query.from("MyStudyDatabase", "ele_channel_setting", EleChannelSetting.class)
                .sql(createModuleQuery(type).getQuery())
                .querySingle();
    }

    /**
     * 创建频道列表Query语句
     */
    private BaseModelQueriable<EleChannelSetting> createModuleQuery(String type) {
        // Overload of createModuleQuery for channel settings: it filters EleChannelSetting by
        // type, not by user.
        return new Select()
                .from(EleChannelSetting.class)
                .where(EleChannelSetting_Table.type.eq(type));
    }

    /**
     * @param page  页码
     * @param size  分页大小
     * @param order 排序字段
     * @param stauts 学习状态
     */
    public Observable<PagerResultUserStudyUnitVo> requestRequiredCourse(final int page,int size,String order,String stauts) {
        // The service takes size before page, so the arguments are reordered from this method's
        // signature. A result is cached only when it is page 0, non-null and has a non-zero total
        // count. An empty first page therefore leaves any earlier cached row in place, and later
        // pages never replace it.
        return getServiceClientApi().getRequiredCourse(UCManagerUtil.getUserId(),size,page,order,stauts)
                .doOnNext(new Action1<PagerResultUserStudyUnitVo>() {
                    @Override
                    public void call(PagerResultUserStudyUnitVo info) {
                        if (page == 0 && info!=null && info.getTotalCount()!=0) {
                            saveRequiredCourse(info);
                        }
                    }
                });
    }

    private void saveRequiredCourse(PagerResultUserStudyUnitVo info) {
        if (null == info) return;
        // The row's did is the bare user id, the value createRequiredCourseQuery reads by.
        info.setDid(UCManagerUtil.getUserId());
        DbflowBrite.save(info);
    }

    public Observable<PagerResultUserStudyUnitVo> bindRequiredCourse() {
        // PagerResultUserStudyUnitVoStore binds the same table with did values that append a group
        // name and status to the user id; the bare user id is what picks out the required-course
        // row here.
        return DbflowBrite.Query.from("MyStudyDatabase", "pager_result_user_study_unit_vo_1", PagerResultUserStudyUnitVo.class)
                .sql(createRequiredCourseQuery().getQuery())
                .querySingle();
    }

    private BaseModelQueriable<PagerResultUserStudyUnitVo> createRequiredCourseQuery() {
        return new Select()
                .from(PagerResultUserStudyUnitVo.class)
                .where(PagerResultUserStudyUnitVo_Table.did.eq(UCManagerUtil.getUserId()));
    }

    /**
     * 请求学习统计数据
     */
    public Observable<StudyStatisticsVo> requestStudyStatistics() {
        // As in requestModuleSetting, no scheduler is applied; the save happens before the item
        // reaches the subscriber.
        return getClientApi().getStudyStatistics(PLATFORM_ANDROID)
                .doOnNext(new Action1<StudyStatisticsVo>() {
                    @Override
                    public void call(StudyStatisticsVo studyStatisticsVo) {
                        if (null != studyStatisticsVo) {
                            saveStudyStatistics(studyStatisticsVo);
                        }
                    }
                });
    }

    /**
     * 存储学习统计数据
     */
    private void saveStudyStatistics(StudyStatisticsVo studyStatisticsVo) {
        // This user id stamp matches the filter in createQueryStatistics.
        studyStatisticsVo.setUserId(UCManagerUtil.getUserId());
        DbflowBrite.save(studyStatisticsVo);
    }

    /**
     * 绑定学习统计列表数据观察者
     */
    public Observable<StudyStatisticsVo> bindStudyStatistics() {
        return DbflowBrite.Query.from("MyStudyDatabase", "study_statistics_vos", StudyStatisticsVo.class)
                .sql(createQueryStatistics().getQuery())
                .querySingle();
    }

    /**
     * 创建StudyStatisticsVo查询语句
     */
    private BaseModelQueriable<StudyStatisticsVo> createQueryStatistics() {
        return new Select()
                .from(StudyStatisticsVo.class)
                .where(StudyStatisticsVo_Table.user_id.eq(UCManagerUtil.getUserId()));
    }
}
