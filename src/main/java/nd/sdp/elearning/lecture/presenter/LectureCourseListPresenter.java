/*
 * Loads one page of a lecturer's courses and pushes it to the attached view. start subscribes the
 * service Observable, which runs on the io scheduler and delivers on the Android main thread, to a
 * fresh Subscriber that drives the view's loading flag, model and error callbacks. Each
 * subscription is recorded so BasePresenter.detach can cancel it.
 */
package nd.sdp.elearning.lecture.presenter;

import nd.sdp.elearning.lecture.api.LectureSdkManager;
import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.api.bean.ResourceBean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 讲师主页-课程列表
 */

public class LectureCourseListPresenter extends  BasePresenter<PageCommonBean<ResourceBean>>{

    private static final String TAG = "LectureListPresenter";
    /**
     * Holds the latest subscription; a repeated start overwrites it, but every earlier one stays
     * in mSubscriptions for detach.
     */
    private Subscription subscription = Subscriptions.empty();

    /**
     * 获取数据
     */
    public void start(int pageNo, int pageSize, String lectureId) {
        subscription  = getObservable(pageNo, pageSize, lectureId).subscribe(getSubscriber());
        mSubscriptions.add(subscription);
    }

    private Observable<PageCommonBean<ResourceBean>> getObservable(int pageNo, int pageSize, String lectureId) {
        return LectureSdkManager.INSTANCE.getLectureCourseService()
                .getLectureList(pageNo, pageSize, lectureId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Subscriber<PageCommonBean<ResourceBean>> getSubscriber() {
        return new Subscriber<PageCommonBean<ResourceBean>>() {
            @Override
            public void onStart() {
                // onStart runs on the subscribing thread before any result arrives, so loading is
                // shown first; all callbacks skip when no view is attached.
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
                // On failure only error is called; loading is turned off only in onCompleted.
                if (mView != null)
                    mView.error(e);
            }

            @Override
            public void onNext(PageCommonBean<ResourceBean> o) {
                if (mView != null)
                    mView.setModel(o);
            }
        };
    }
}
