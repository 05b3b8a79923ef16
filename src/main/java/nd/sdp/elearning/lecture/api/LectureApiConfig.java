package nd.sdp.elearning.lecture.api;

/**
 * Static, mutable endpoint settings shared by all DAOs; ${name} placeholders are filled from the
 * argument map at request time.
 */
public class LectureApiConfig {

    /**
     * Empty until LectureSdkManager.initSdk runs; every request URI is built by plain
     * concatenation, so the value must end with a path separator.
     */
    public static String BASE_URL = "";
    public static String SONAR_URL = "";

    //获取讲师列表信息
    public static String LECTURE_LIST_GET = "lecturers";
    //根据课程ID获取讲师列表
    public static String LECTURE_LIST_GET_COURSE_ID ="lecturers/search";
    //根据用户ID获取讲师简介信息
    public static String LECTURE_DETAIL_GET_UID = "lecturers/users/${user_id}";
    //根据讲师ID获取讲师介绍
    public static String LECTURE_DETAIL_GET = "lecturers/${lecturer_id}";
    //获取讲师课程列表
    public static String LECTURE_COURSE_LIST_GET = "lecturer_resources/search";
    //讲师评分 (the path is a guess: nothing of the first commit names it)
    public static String LECTURE_SCORES_GET = "lecturers/${lecturer_id}/scores";

    
}
