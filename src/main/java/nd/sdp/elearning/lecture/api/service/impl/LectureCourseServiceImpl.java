/*
 * Wraps the lecturer resource DAO call in an RxJava Observable. Nothing runs until subscription.
 * Each subscription creates a new LectureResourceDao and makes the blocking request on whatever
 * thread subscribes. It then emits the page through onNext, or the DaoException through onError.
 */
package nd.sdp.elearning.lecture.api.service.impl;

import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.api.bean.ResourceBean;
import nd.sdp.elearning.lecture.api.dao.LectureResourceDao;
import nd.sdp.elearning.lecture.api.service.LectureResourceService;

import rx.Observable;
import rx.Subscriber;

/**
 * 讲师课程
 */
public class LectureCourseServiceImpl implements LectureResourceService {

    @Override
    public Observable<PageCommonBean<ResourceBean>> getLectureList(int pageNo, int pageSize, String lectureId) {
        return Observable.create(new Observable.OnSubscribe<PageCommonBean<ResourceBean>>() {
            @Override
            public void call(Subscriber<? super PageCommonBean<ResourceBean>> subscriber) {
                // A fresh DAO for each subscription, so subscribing again repeats the request.
                LectureResourceDao dao = new LectureResourceDao();
                try {
                    PageCommonBean<ResourceBean> lectureBeans = dao.getLectureList(pageNo, pageSize, lectureId);
                    subscriber.onNext(lectureBeans);
                }catch (DaoException e){
                    subscriber.onError(e);
                }
            }
        });
    }
}
