/*
 * Loads one page of lecturers filtered by lectureJob and shows it on the attached view. The
 * service call is subscribed on the io scheduler and observed on the Android main thread, so view
 * updates happen on the UI thread. The Subscriber maps onStart, onNext, onError and onCompleted to
 * setLoading(true), setModel, error and setLoading(false).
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
 * 讲师列表
 */

public class LectureListPresenter extends BasePresenter<PageCommonBean<LecturerBean>>{

    private static final String TAG = "LectureListPresenter";
    private Subscription subscription = Subscriptions.empty();


    /**
     * 获取数据
     */
    public void start(int pageNo, int pageSize, String lectureJob) {
        // pageNo, pageSize and lectureJob go to the service unchanged. Each call starts a separate
        // request and adds it to mSubscriptions, so detach cancels all of them.
        subscription  = getObservable(pageNo, pageSize, lectureJob).subscribe(getSubscriber());
        mSubscriptions.add(subscription);
    }

    private Observable<PageCommonBean<LecturerBean>> getObservable(int pageNo, int pageSize, String lectureJob) {
        return LectureSdkManager.INSTANCE.getLectureService()
                .getLectureList(pageNo, pageSize, lectureJob)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Subscriber<PageCommonBean<LecturerBean>> getSubscriber() {
        return new Subscriber<PageCommonBean<LecturerBean>>() {
            @Override
            public void onStart() {
                // The null checks drop results that arrive when no view is attached.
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
