/*
 * Holds routing constants: resource type names and cmp page URIs. In each template, %1$s is the
 * slot String.format fills with its first argument, the exam, course or train id that the query
 * key names. The PBL reward URI takes no id.
 */
package nd.sdp.elearning.studytasks;

/**
 * Cmp路由常量
 */

public class CmpConstant {
    public static final String VIDEO = "video";
    public static final String DOCUMENTS = "documents";
    public static final String CUSTOM = "custom";

    /**
     * 考试
     */
    public static final String CMP_EXAM_LAUN = "cmp://com.nd.hy.e-exam/exam_preparation?exam_id=%1$s";
    /**
     * 课程
     */
    public static final String CMP_COURSE_LAUN = "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=%1$s";
    /**
     * 证书
     */
    public static final String CMP_TRAINID_LAUN = "cmp://com.nd.elearning.train/etraincert?trainId=%1$s";
    /**
     * PBL奖励
     */
    public static final String CMP_PBL_REWARD = "cmp://com.nd.pbl.pblcomponent/reward";
}
