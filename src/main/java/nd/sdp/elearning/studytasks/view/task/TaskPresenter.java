/*
 * Fills the older task list from two sources. loadTaskDbData reads the kept first page of a status
 * for the signed-in user from the local DbflowBrite database. loadTaskRemoteData asks the server
 * for a page and saves page 0 under that user and status before handing it on. Both hand their
 * result to the view's onTaskListsLoaded, and every subscription goes into one
 * CompositeSubscription that unsubscribe clears.
 */
package nd.sdp.elearning.studytasks.view.task;

import com.nd.sdp.android.uc.client.util.UCManagerUtil;
import com.velsavan.android.brite.dbflow.DbflowBrite;

import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;
import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity_Table;
import nd.sdp.elearning.studytasks.request.exception.BizException;
import nd.sdp.elearning.studytasks.request.ElTaskComponentServiceManager;
import nd.sdp.elearning.studytasks.utils.SqlFromUtil;

import retrofit.RetrofitError;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads the older task list for TaskFragment: the kept first page of a status at once, then pages from the
 * server (the first page replaces what is kept).
 */
public class TaskPresenter implements TaskContract.Presenter {

    private final TaskContract.View mView;
    /**
     * clear() unsubscribes what is held but leaves the composite usable, so loads may start again
     * after unsubscribe.
     */
    private final CompositeSubscription mSubscriptions = new CompositeSubscription();

    public TaskPresenter(TaskContract.View view) {
        mView = view;
        mView.setPresenter(this);
    }

    @Override
    public void subscribe() {
    }

    @Override
    public void unsubscribe() {
        mSubscriptions.clear();
    }

    @Override
    public void loadTaskDbData(int taskStatus) {
        // The rows are matched by user id and status, the same two fields loadTaskRemoteData sets
        // before it saves page 0.
        String sql = SqlFromUtil.from(UserLearningTaskEntity.class).where(
                UserLearningTaskEntity_Table.user_id.eq(Long.parseLong(UCManagerUtil.getUserId())),
                UserLearningTaskEntity_Table.task_status.eq(taskStatus)).getQuery();
        add(mView.ObserDbbindLife(DbflowBrite.Query.from("eleTaskDatabase", "UserLearningTaskEntity",
                UserLearningTaskEntity.class).sql(sql).querySingle())
                .subscribe(new Action1<UserLearningTaskEntity>() {
                    @Override
                    public void call(UserLearningTaskEntity entity) {
                        // A missing or empty kept page leaves the loading state up, so the
                        // server's answer decides what shows; only a page with items is shown at
                        // once.
                        if (entity != null && entity.getItems() != null && !entity.getItems().isEmpty()) {
                            mView.hideLoading();
                            mView.onTaskListsLoaded(entity);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // nothing kept: the server's answer decides what shows
                    }
                }));
    }

    @Override
    public void loadTaskRemoteData(final int taskStatus, final int pageIndex, int pageSize) {
        add(mView.ObserbindLife(new ElTaskComponentServiceManager().getClientApi().getUserLearningTasks(taskStatus, pageIndex, pageSize)
                .doOnNext(new Action1<UserLearningTaskEntity>() {
                    @Override
                    public void call(UserLearningTaskEntity entity) {
                        // Only page 0 is saved, tagged with the user and status so loadTaskDbData
                        // finds it later; later pages are passed on without being kept. doOnNext
                        // runs before the subscriber, so the save comes before the view hears of
                        // the page.
                        if (entity != null && pageIndex == 0) {
                            entity.setUserId(Long.parseLong(UCManagerUtil.getUserId()));
                            entity.setTaskStatus(taskStatus);
                            DbflowBrite.save(entity);
                        }
                    }
                }))
                .subscribe(new Action1<UserLearningTaskEntity>() {
                    @Override
                    public void call(UserLearningTaskEntity entity) {
                        mView.completeRefresh();
                        mView.hideLoading();
                        mView.onTaskListsLoaded(entity);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        mView.completeRefresh();
                        // showErr gets true only for a BizException whose kind is Retrofit's
                        // NETWORK; any other failure passes false.
                        mView.showErr(throwable instanceof BizException
                                && ((BizException) throwable).getErrorKind() == RetrofitError.Kind.NETWORK);
                    }
                }));
    }

    private void add(Subscription subscription) {
        mSubscriptions.add(subscription);
    }
}
