package nd.sdp.elearning.lecture.api.service;

import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.api.bean.ResourceBean;
import rx.Observable;

/**
 * The resources (courses, trainings) of a lecturer, a page at a time.
 */
public interface LectureResourceService {

    Observable<PageCommonBean<ResourceBean>> getLectureList(int pageNo, int pageSize, String lectureId);
}
