/*
 * Fetches the lecturers linked to a course id and hands the resulting page to the attached view.
 * start builds the service Observable, moves the request to the io scheduler and delivery to the
 * main thread, and subscribes a new Subscriber that drives the view's loading, model and error
 * callbacks. It then records the subscription for BasePresenter.detach.
 */
package nd.sdp.elearning.lecture.presenter;

import nd.sdp.elearning.lecture.api.LectureSdkManager;
import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.api.bean.PageCommonBean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 通过课程id获取讲师信息
 */

public class LectureViewPresenter extends BasePresenter<PageCommonBean<LecturerBean>> {

    private Subscription subscription = Subscriptions.empty();


    /**
     * 获取数据
     */
    public void start(String courseId) {
        subscription = getObservable(courseId).subscribe(getSubscriber());
        mSubscriptions.add(subscription);
    }

    private Observable<PageCommonBean<LecturerBean>> getObservable(String courseId) {
        // courseId is passed as the resource id, so the result is a page of lecturers rather than
        // a single one.
        return LectureSdkManager.INSTANCE.getLectureService()
                .getLectureListByResourceId(courseId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Subscriber<PageCommonBean<LecturerBean>> getSubscriber() {
        return new Subscriber<PageCommonBean<LecturerBean>>() {
            @Override
            public void onStart() {
                if (mView != null)
                    mView.setLoading(true);
            }

            @Override
            public void onCompleted() {
                if (mView != null)
                    mView.setLoading(false);
            }

            @Override
            public void onError(Throwable e) {
                // Like onNext, this is skipped when mView is null; loading is cleared only on
                // completion.
                if (mView != null)
                    mView.error(e);
            }

            @Override
            public void onNext(PageCommonBean<LecturerBean> o) {
                if (mView != null)
                    mView.setModel(o);
            }
        };
    }

}
