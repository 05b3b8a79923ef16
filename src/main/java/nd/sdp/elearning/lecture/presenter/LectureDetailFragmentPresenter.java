/*
 * Loads the scores for one lecture and passes them to the view held by the base presenter. start
 * builds the request from the lecture service, runs it on the I/O scheduler and delivers the
 * results on the Android main thread. The subscription is registered in mSubscriptions.
 */
package nd.sdp.elearning.lecture.presenter;

import nd.sdp.elearning.lecture.api.LectureSdkManager;
import nd.sdp.elearning.lecture.api.bean.ScoresBean;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LectureDetailFragmentPresenter extends BasePresenter<ScoresBean> {


    /**
     * Each call starts a new request and adds its subscription to mSubscriptions, so repeated
     * calls each get their own entry.
     */
    public void start(String lecture_id) {
        mSubscriptions.add(getObservable(lecture_id)
                .subscribe(getSubscriber()));
    }

    private Observable<ScoresBean> getObservable(String lecture_id) {
        return LectureSdkManager.INSTANCE.getLectureService().getScores(lecture_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Subscriber<ScoresBean> getSubscriber() {
        // Every callback checks mView for null, because results arrive asynchronously and may come
        // when no view is set.
        return new Subscriber<ScoresBean>() {
            @Override
            public void onStart() {
                if (mView != null) {
                    mView.setLoading(true);
                }
            }

            @Override
            public void onCompleted() {
                if (mView != null) {
                    mView.setLoading(false);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (mView != null) {
                    mView.error(e);
                }
            }

            @Override
            public void onNext(ScoresBean scoresBean) {
                if (mView != null) {
                    mView.setModel(scoresBean);
                }
            }
        };
    }
}
