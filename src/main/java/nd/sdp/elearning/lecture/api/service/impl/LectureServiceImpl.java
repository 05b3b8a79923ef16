/*
 * Exposes each LectureDao query as a cold RxJava Observable. Each method follows the same pattern:
 * on subscription it builds a new LectureDao and runs the blocking call on the subscribing thread.
 * It passes the result to onNext and turns a DaoException into onError. The Observables do no
 * thread switching of their own, so callers choose the thread with their own scheduler.
 */
package nd.sdp.elearning.lecture.api.service.impl;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.api.bean.ScoresBean;
import nd.sdp.elearning.lecture.api.dao.LectureDao;
import nd.sdp.elearning.lecture.api.service.LectureService;

import rx.Observable;
import rx.Subscriber;

/**
 * 讲师服务相关
 */
public class LectureServiceImpl implements LectureService {
    @Override
    public Observable<PageCommonBean<LecturerBean>> getLectureList(int pageNo, int pageSize, String name) {
        return Observable.create(new Observable.OnSubscribe<PageCommonBean<LecturerBean>>() {
            @Override
            public void call(Subscriber<? super PageCommonBean<LecturerBean>> subscriber) {
                // A new DAO for each subscription, so subscribing twice sends two requests.
                LectureDao courseBeanDao = new LectureDao();
                try {
                    // name is handed to the DAO as the lecturer_name argument of the search.
                    PageCommonBean<LecturerBean> courseBeans = courseBeanDao.getLectureList(pageNo, pageSize, name);
                    subscriber.onNext(courseBeans);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<PageCommonBean<LecturerBean>> getLectureListByResourceId(final String resourceId) {
        return Observable.create(new Observable.OnSubscribe<PageCommonBean<LecturerBean>>() {
            @Override
            public void call(Subscriber<? super PageCommonBean<LecturerBean>> subscriber) {
                LectureDao courseBeanDao = new LectureDao();
                try {
                    // No paging parameters are taken here, because the DAO always asks for page 0
                    // with size 100.
                    PageCommonBean<LecturerBean> courseBeans = courseBeanDao.getLectureListByResourceId(resourceId);
                    subscriber.onNext(courseBeans);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<LecturerBean> getLectureSimpleByUserId(final String userId) {
        return Observable.create(new Observable.OnSubscribe<LecturerBean>() {
            @Override
            public void call(Subscriber<? super LecturerBean> subscriber) {
                LectureDao dao = new LectureDao();
                try {
                    LecturerBean lecturerBean = dao.getLectureSimpleByUserId(userId);
                    // Emits whatever the DAO returned; a failed request reaches the subscriber
                    // only through onError below.
                    subscriber.onNext(lecturerBean);
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<LecturerBean> getLectureById(final String lectureId) {
        return Observable.create(new Observable.OnSubscribe<LecturerBean>() {
            @Override
            public void call(Subscriber<? super LecturerBean> subscriber) {
                LectureDao dao = new LectureDao();
                try {
                    // lectureId is the lecturer id that fills ${lecturer_id} in the detail path.
                    LecturerBean lecturerBean = dao.getLectureById(lectureId);
                    subscriber.onNext(lecturerBean);
                }catch (DaoException e){
                    subscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<ScoresBean> getScores(final String lectureId) {
        return Observable.create(new Observable.OnSubscribe<ScoresBean>() {
            @Override
            public void call(Subscriber<? super ScoresBean> subscriber) {
                LectureDao dao = new LectureDao();
                try {
                    // Emits the scores and then completes, so on success a subscriber gets exactly
                    // one onNext followed by onCompleted.
                    subscriber.onNext(dao.getScores(lectureId));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
