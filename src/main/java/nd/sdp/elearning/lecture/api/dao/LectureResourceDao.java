/*
 * Fetches a page of the resources linked to one lecturer from the SONAR_URL host. It passes page
 * number, page size and lecturer id as query placeholders and parses the reply as a page of
 * ResourceBean through the inherited TypeReference get.
 */
package nd.sdp.elearning.lecture.api.dao;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

import nd.sdp.elearning.lecture.api.LectureApiConfig;
import nd.sdp.elearning.lecture.api.bean.PageCommonBean;
import nd.sdp.elearning.lecture.api.bean.ResourceBean;

public class LectureResourceDao extends LectureBaseDao<ResourceBean> {

    @Override
    protected String getResourceUri() {
        // Unlike LectureDao, this DAO resolves against SONAR_URL, so initSdk must have set that
        // value.
        return LectureApiConfig.SONAR_URL;
    }

    public PageCommonBean<ResourceBean> getLectureList(int pageNo,int pageSize,String lectureId) throws DaoException {
        String getUri = getResourceUri() + LectureApiConfig.LECTURE_COURSE_LIST_GET
                + "?page_no=${page_no}&page_size=${page_size}&lecturer_id=${lecturer_id}";
        Map<String, Object> argsMap = new HashMap<>();
        argsMap.put("lecturer_id", lectureId);
        argsMap.put("page_no", pageNo);
        argsMap.put("page_size", pageSize);
        PageCommonBean<ResourceBean> lectureBeans = this.get(getUri, argsMap, new TypeReference<PageCommonBean<ResourceBean>>() { });
        return lectureBeans;
    }

}
