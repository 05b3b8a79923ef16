/*
 * Builds the lecturer REST calls. Each method joins a base URL with a path from LectureApiConfig,
 * puts the values for the template's placeholders into a map and passes both to the inherited get.
 * List calls use a TypeReference so the page wrapper keeps its element type, while single-record
 * calls use a class literal. The base URLs must be set through initSdk first, or the URIs start
 * with an empty base.
 */
package nd.sdp.elearning.lecture.api.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.elearning.lecture.api.LectureApiConfig;
import nd.sdp.elearning.lecture.api.bean.LecturerBean;
import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.api.bean.ScoresBean;

public class LectureDao extends LectureBaseDao<LecturerBean> {

    @Override
    protected String getResourceUri() {
        // Read on every call, so a later initSdk changes the host of later requests.
        return LectureApiConfig.BASE_URL;
    }

    /**
     * @param pageNo
     * @param pageSize
     * @param name          根据名称搜索讲师
     * @return
     * @throws DaoException
     */
    public PageCommonBean<LecturerBean> getLectureList(int pageNo,int pageSize,String name) throws DaoException {
        // With pageNo 2 and pageSize 20, the two placeholders resolve to page_no=2&page_size=20.
        String getUri = getResourceUri() + LectureApiConfig.LECTURE_LIST_GET + "?page_no=${page_no}&page_size=${page_size}";
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("lecturer_name", name);
        argsMap.put("page_no", pageNo);
        argsMap.put("page_size", pageSize);
        PageCommonBean<LecturerBean> lectureBeans = this.get(getUri, argsMap, new TypeReference<PageCommonBean<LecturerBean>>() { });
        return lectureBeans;
    }

    /**
     * 获取讲师列表
     * @param resourceId
     * @return
     * @throws DaoException
     */
    public PageCommonBean<LecturerBean> getLectureListByResourceId(String resourceId ) throws DaoException {
        // Uses SONAR_URL rather than getResourceUri and always asks for page 0 with size 100 and
        // online=1; only resource_id comes from the caller.
        String getUri = LectureApiConfig.SONAR_URL + LectureApiConfig.LECTURE_LIST_GET_COURSE_ID
                + "?resource_id=${resource_id}&online=1&page_no=0&page_size=100";
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("resource_id", resourceId);
        PageCommonBean<LecturerBean> lectureBeans = this.get(getUri, argsMap,
                new TypeReference<PageCommonBean<LecturerBean>>() { });
        return lectureBeans;
    }

    /**
     * 根据用户ID获取讲师简单信息
     * @return
     * @throws DaoException
     */
    public LecturerBean getLectureSimpleByUserId(String userId) throws DaoException {
        String getUri = getResourceUri() + LectureApiConfig.LECTURE_DETAIL_GET_UID;
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("user_id", userId);
        LecturerBean lecturerBean = this.get(getUri, argsMap, LecturerBean.class);
        return lecturerBean;
    }

    /**
     * 根据讲师ID获取讲师介绍信息
     * @param lectureId
     * @return
     * @throws DaoException
     */
    public LecturerBean getLectureById(String lectureId) throws DaoException {
        String getUri = getResourceUri() + LectureApiConfig.LECTURE_DETAIL_GET;
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("lecturer_id", lectureId);
        LecturerBean lecturerBean = this.get(getUri, argsMap, LecturerBean.class);
        return lecturerBean;
    }

    /**
     * 根据讲师ID获取讲师评分
     */
    public ScoresBean getScores(String lectureId) throws DaoException {
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("lecturer_id", lectureId);
        // The ${lecturer_id} placeholder in the scores path is filled from the map entry above.
        return this.get(getResourceUri() + LectureApiConfig.LECTURE_SCORES_GET, argsMap, ScoresBean.class);
    }
}
