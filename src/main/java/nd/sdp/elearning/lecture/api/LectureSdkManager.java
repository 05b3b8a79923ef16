/*
 * Holds the single entry point of the lecturer SDK as one enum constant. initSdk stores the two
 * base URLs in the static LectureApiConfig fields, which every DAO reads when it builds a request.
 * The getters hand out service objects.
 */
package nd.sdp.elearning.lecture.api;

import nd.sdp.elearning.lecture.api.service.LectureResourceService;
import nd.sdp.elearning.lecture.api.service.LectureService;
import nd.sdp.elearning.lecture.api.service.impl.LectureCourseServiceImpl;
import nd.sdp.elearning.lecture.api.service.impl.LectureServiceImpl;

public enum LectureSdkManager {

    INSTANCE;

    private LectureResourceService lectureCourseService;
    private LectureService lectureService;

    LectureSdkManager() {

    }

    /**
     * 初始化SDK
     */
    public void initSdk(String baseUrl, String sonarUrl) {
        LectureApiConfig.BASE_URL = baseUrl;
        LectureApiConfig.SONAR_URL = sonarUrl;
    }

    public LectureResourceService getLectureCourseService() {
        // Created on the first call and reused by later calls.
        if(lectureCourseService == null) {
            lectureCourseService = new LectureCourseServiceImpl();
        }
        return lectureCourseService;
    }

    public LectureService getLectureService() {
        if(lectureService == null) {
            lectureService = new LectureServiceImpl();
        }
        return lectureService;
    }
}
