// Stand-in for the Retrofit API of the study task server (absent from the sources), as the module's stores call
// it: the user's tasks of a status a page at a time, one task, its sub-tasks, and marking a task read.
package nd.sdp.elearning.studytasks.request;

import java.util.List;

import nd.sdp.elearning.studytasks.module.PagerResultUserTaskVo;
import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;
import nd.sdp.elearning.studytasks.module.UserSubTaskVo;
import nd.sdp.elearning.studytasks.module.UserTaskVo;

import retrofit.http.GET;
import retrofit.http.PUT;
import retrofit.http.Path;
import retrofit.http.Query;

import rx.Observable;

public interface ClientApi {

    /** status 0 underway, 1 completed; answers {"total": n, "items": [task...]}. */
    @GET("/v1/user/tasks")
    Observable<PagerResultUserTaskVo> getPagerResultUserTaskVo(@Query("status") int status,
                                                               @Query("offset") int offset,
                                                               @Query("limit") int limit);

    @GET("/v1/user/tasks/{task_id}")
    Observable<UserTaskVo> getUserTaskVo(@Path("task_id") String taskId);

    @GET("/v1/user/tasks/{task_id}/sub_tasks")
    Observable<List<UserSubTaskVo>> getUserSubTaskVo(@Path("task_id") String taskId);

    @PUT("/v1/user/tasks/{task_id}/read")
    Observable<Void> setTaskReadStatus(@Path("task_id") String taskId);

    /**
     * The older task list (TaskFragment): the user's learning tasks of a status, page by page; answers
     * {"count": n, "items": [task...]}. The path is a guess: nothing in the sources names it.
     */
    @GET("/v1/user/learning_tasks")
    Observable<UserLearningTaskEntity> getUserLearningTasks(@Query("status") int status,
                                                            @Query("page") int page,
                                                            @Query("size") int size);
}
