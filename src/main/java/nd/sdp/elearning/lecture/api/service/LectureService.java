package nd.sdp.elearning.lecture.api.service;

import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.api.bean.ScoresBean;

import rx.Observable;

/**
 * Reactive lecturer lookups; each Observable runs its blocking HTTP request on whichever scheduler
 * it is subscribed on.
 */
public interface LectureService {

    /**
     * @param pageNo
     * @param pageSize
     * @param name          根据名称搜索讲师
     * @return
     */
    Observable<PageCommonBean<LecturerBean>> getLectureList(int pageNo, int pageSize, String name);

    /**
     * 获取讲师列表
     * @param resourceId
     * @return
     */
    Observable<PageCommonBean<LecturerBean>> getLectureListByResourceId(String resourceId );

    /**
     * 根据用户ID获取讲师简单信息
     * @return
     */
    Observable<LecturerBean> getLectureSimpleByUserId(String userId);

    /**
     * 根据讲师ID获取讲师介绍信息
     * @param lectureId
     * @return
     */
    Observable<LecturerBean> getLectureById(String lectureId);

    /**
     * 根据讲师ID获取讲师评分
     */
    Observable<ScoresBean> getScores(String lectureId);
}
