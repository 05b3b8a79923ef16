/*
 * Pairs the older task page with its presenter: the presenter hands itself to the view through
 * setPresenter, and the view offers the refresh, loading, empty, error and toast states plus
 * wrappers that bind an Observable to the page.
 */
package nd.sdp.elearning.studytasks.view.desc;

import rx.Observable;

/**
 * The older task page (TaskDetailFragment) and its presenter (TaskDetailPresenter).
 */
public interface TaskDetailContract {

    interface View {
        void setPresenter(Presenter presenter);

        void hideSwipeRefresh();

        void completeRefresh();

        void handleError(Throwable e);

        <T> Observable<T> ObserbindLife(Observable<T> source);

        <T> Observable<T> ObserDbbindLife(Observable<T> source);

        void showLoading();

        void hideLoading();

        void showEmptyView();

        void showToastMessage(String message);

        void showErr(boolean isNeterr);
    }

    interface Presenter {
        void subscribe();

        void unsubscribe();
    }
}
