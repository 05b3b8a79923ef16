/*
 * Fetches one user task from the gateway, saves it locally as it passes through the stream, and
 * offers a local query for the current user's row of a given task id. getUserTaskVo and bind share
 * the same DBFlow table, so bind reads what the network path saved.
 */
package nd.sdp.elearning.studytasks.store;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.raizlabs.android.dbflow.sql.language.BaseModelQueriable;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import nd.sdp.elearning.studytasks.module.UserTaskVo;
import nd.sdp.elearning.studytasks.module.UserTaskVo_Table;
import nd.sdp.elearning.studytasks.store.base.BaseClientStore;
import nd.sdp.elearning.studytasks.utils.SqlFromUtil;

import rx.Observable;
import rx.functions.Action1;

/**
 * 获取用户任务
 */
public class GetUserTaskVoStore extends BaseClientStore {

    public static GetUserTaskVoStore get() {
        return new GetUserTaskVoStore();
    }

    public Observable<UserTaskVo> getUserTaskVo(String userTaskId) {

        return getGatewayClientApi().getUserTaskVo(userTaskId)
                .doOnNext(new Action1<UserTaskVo>() {
                    @Override
                    public void call(UserTaskVo userTaskVo) {
                        save(userTaskVo);
                    }
                });
    }

    /**
     * A null item is skipped rather than saved, and the stream still passes it on unchanged.
     */
    private void save(UserTaskVo userTaskVo) {
        if (userTaskVo != null) {
            userTaskVo.save();
        }
    }

    private BaseModelQueriable<UserTaskVo> createQuery(String taskId) {
        return SqlFromUtil.from(UserTaskVo.class).where(UserTaskVo_Table.user_id.eq(Long.parseLong(UCManagerUtil.getUserId()))
                , UserTaskVo_Table.task_id.eq(String.valueOf(taskId)));
    }

    /**
     * The argument is matched against the task_id column together with the current user's id, and
     * querySingle yields at most one model.
     */
    public Observable<UserTaskVo> bind(String userTaskId) {
        return DbflowBrite.Query.from("eleTaskDatabase", "user_task_vo", UserTaskVo.class)
                .sql(createQuery(userTaskId)
                        .getQuery()).querySingle();
    }

}
