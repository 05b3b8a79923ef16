package nd.sdp.elearning.studytasks.view.task;

import nd.sdp.elearning.studytasks.module.UserLearningTaskEntity;

import rx.Observable;

/**
 * The older task list (TaskFragment) and its presenter (TaskPresenter).
 */
public interface TaskContract {

    interface View {
        void setPresenter(Presenter presenter);

        void hideSwipeRefresh();

        void completeRefresh();

        void showLoading();

        void hideLoading();

        void showEmptyView();

        /** A server request, on the view's schedulers. */
        <T> Observable<T> ObserbindLife(Observable<T> lazy);

        /** A query of the cache, on the view's schedulers. */
        <T> Observable<T> ObserDbbindLife(Observable<T> lazy);

        void showErr(boolean isNoNnetwork);

        void onTaskListsLoaded(UserLearningTaskEntity userLearningTaskEntity);
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();

        /** The tasks of the status kept from the last first page. */
        void loadTaskDbData(int taskStatus);

        /** A page of the tasks of the status from the server; the first page is kept for loadTaskDbData. */
        void loadTaskRemoteData(int taskStatus, int pageIndex, int pageSize);
    }
}
