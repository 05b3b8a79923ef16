/*
 * Fetches one lecturer's details and passes them to the attached view, choosing the lookup by
 * type. The chosen service Observable runs on the io scheduler, delivers on the main thread and is
 * subscribed with a Subscriber. That Subscriber toggles loading, sets the model or reports the
 * error, skipping each step if no view is attached.
 */
package nd.sdp.elearning.lecture.presenter;

import nd.sdp.elearning.lecture.api.LectureSdkManager;
import nd.sdp.elearning.lecture.api.bean.LecturerBean;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.Subscriptions;

/**
 * 讲师详情
 */

public class LectureDetailPresenter extends BasePresenter<LecturerBean> {

    private static final String TAG = "LectureDetailPresenter";
    /**
     * Keeps only the latest subscription; all subscriptions are also kept in mSubscriptions so
     * detach cancels them.
     */
    private Subscription subscription = Subscriptions.empty();



    /**
     * 获取数据
     *
     * @param type 类型 0:按讲师id获取，其他:按用户id获取
     * @param id   讲师id或用户id
     */
    public void start(int type, String id) {
        subscription = getObservable(type, id).subscribe(getSubscriber());
        mSubscriptions.add(subscription);
    }

    private Observable<LecturerBean> getObservable(int type, String id) {
        // Only type 0 looks the lecturer up by lecturer id; any other value, such as 1 or -1, uses
        // getLectureSimpleByUserId with id taken as a user id.
        if (type == 0) {
            return LectureSdkManager.INSTANCE.getLectureService()
                    .getLectureById(id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }
        return LectureSdkManager.INSTANCE.getLectureService()
                .getLectureSimpleByUserId(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    private Subscriber<LecturerBean> getSubscriber() {
        return new Subscriber<LecturerBean>() {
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
                // Errors reach the view without a setLoading(false) call; only onCompleted clears
                // loading.
                if (mView != null)
                    mView.error(e);
            }

            @Override
            public void onNext(LecturerBean o) {
                if (mView != null)
                    mView.setModel(o);
            }
        };
    }

}
