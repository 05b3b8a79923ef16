/*
 * Fetches the current user's sub-tasks of one task from the gateway and mirrors them into the
 * local DBFlow table, replacing whatever rows that user and task had. getUserSubTaskVo writes each
 * fetched list through saveToDisk as a side effect. bind runs a local query that createQuery
 * builds with the same user and task filter, so it reads back what the network path stored.
 */
package nd.sdp.elearning.studytasks.store;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import java.util.List;

import nd.sdp.elearning.studytasks.db.EleTaskDatabase;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo_Table;
import nd.sdp.elearning.studytasks.request.exception.EmptyDataException;
import nd.sdp.elearning.studytasks.store.base.BaseClientStore;
import nd.sdp.elearning.studytasks.utils.SqlFromUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * 获取用户的子任务
 */
public class GetUserSubTaskVoStore extends BaseClientStore {

    public static GetUserSubTaskVoStore get() {
        return new GetUserSubTaskVoStore();
    }

    public Observable<List<UserSubTaskVo>> getUserSubTaskVo(final String taskId) {

        return getGatewayClientApi().getUserSubTaskVo(taskId)
                .doOnNext(new Action1<List<UserSubTaskVo>>() {
                    @Override
                    public void call(List<UserSubTaskVo> userSubTaskVoList) {
                        // A null list becomes EmptyDataException; because it is thrown inside
                        // doOnNext, RxJava delivers it to the subscriber's onError and nothing is
                        // saved.
                        if (userSubTaskVoList == null) {
                            throw new EmptyDataException();
                        }
                        saveToDisk(userSubTaskVoList, taskId);
                    }
                });
    }

    public void saveToDisk(List<UserSubTaskVo> data, String taskId) {
        // A non-empty list replaces the stored rows inside one transaction: stale rows are deleted
        // first, then each item gets the current user id and the task id before the batch is
        // saved. An empty list only clears the old rows.
        if (data.size() > 0) {
            final DatabaseWrapper databaseWrapper
                    = FlowManager.getDatabase(EleTaskDatabase.class).getWritableDatabase();
            databaseWrapper.beginTransaction();
            try {

                deleteIfExist(taskId);
                for (UserSubTaskVo userSubTaskVo : data) {
                    // Long.parseLong throws NumberFormatException if the user id from
                    // UCManagerUtil is not numeric, which leaves the transaction unmarked as
                    // successful.
                    userSubTaskVo.setUserId(Long.parseLong(UCManagerUtil.getUserId()));
                    userSubTaskVo.setTaskId(taskId);
                    userSubTaskVo.setSubTaskId(userSubTaskVo.getSubTaskId());
                }
                DbflowBrite.save(UserSubTaskVo.class, data);
                databaseWrapper.setTransactionSuccessful();
            } finally {
                // Runs even when saving throws; if setTransactionSuccessful was not reached, the
                // delete and the saves are rolled back together.
                databaseWrapper.endTransaction();

            }
        } else {
            deleteIfExist(taskId);
        }
    }

    private void deleteIfExist(String taskId) {
        List<UserSubTaskVo> userSubTaskVos = createQuery(taskId).queryList();
        if (userSubTaskVos.size() > 0) {
            for (UserSubTaskVo userSubTaskVo : userSubTaskVos) {
                userSubTaskVo.delete();
            }
        }
    }

    private BaseModelQueriable<UserSubTaskVo> createQuery(String taskId) {

        // Filters on the current user's numeric id and the task id; both deleteIfExist and bind
        // use it, so writes and reads cover the same rows.
        return SqlFromUtil.from(UserSubTaskVo.class).where(UserSubTaskVo_Table.user_id.eq(Long.valueOf(UCManagerUtil.getUserId()))
                , UserSubTaskVo_Table.task_id.eq(taskId));
    }

    public Observable<List<UserSubTaskVo>> bind(String taskId) {
        return DbflowBrite.Query.from("eleTaskDatabase", "user_sub_task_vo", UserSubTaskVo.class)
                .sql(createQuery(taskId).getQuery()
                ).queryModels();

    }
}
