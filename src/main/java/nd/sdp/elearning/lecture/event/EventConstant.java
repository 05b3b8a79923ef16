/*
 * Holds fixed string ids for custom analytics events on the lecturer homepage. They cover the
 * lecturer info block, entering a course, entering the homepage and sharing it, and each id is an
 * underscore-joined path.
 */
package nd.sdp.elearning.lecture.event;

/**
 * 自定义事件id
 */
public class EventConstant {

    public static final String EVENT_ID_LECTURE_INTRO
            = "elearning_lectureManagement_lectureHomepage_lectureInfo";  //讲师信息
    public static final String EVENT_ID_LECTURE_COURSE
            = "elearning_lectureManagement_lectureHomepage_enterCourse";  //课程
    public static final String EVENT_ID_LECTURE_DETAIL
            = "elearning_lectureManagement_lectureHomepage_enter";        //讲师主页
    public static final String EVENT_ID_LECTURE_SHARE
            = "elearning_lectureManagement_lectureHomepage_share";       //讲师主页分享

}
