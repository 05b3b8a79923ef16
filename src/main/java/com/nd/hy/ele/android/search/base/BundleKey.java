/*
 * Collects string constants for search: host keys, provider and portal keys, query keys, and the
 * unit and resource type names that search results and scripts carry. Several names share one
 * value, such as UNIT_TYPE_EXAM_BARRIER and BARRIER, or UNIT_TYPE_TRAIN, AUXO_TRAIN and the first
 * entry of SEARCH_TYPE_ALL, so comparing a type against either constant gives the same outcome.
 */
package com.nd.hy.ele.android.search.base;

public class BundleKey {
    public static final String COUNTER_HOST_KEY="ecounter";

    public static final String ECHANNELGATEWAY_HOST_KEY="echannelgateway";

    public static final String RECOMMEND_HOST_KEY="erecommendkeyword";

    /**
     * Same value as UNIT_TYPE_BUSINESS_COURSE below.
     */
    public static final String BUSINESS_COURSE="business_course";

    public final static String ELE_ALL_PROVIDER_ID= "ele_all_provider_id";

    public final static String ELE_SINGLE_PROVIDE_ID= "ele_single_provider_id";



    public final static String ELE_PROVIDER_PROTAL= "ele_provider_protal";


    public final static String ELE_PROVIDER_PROTAL_SINGLE= "ele_provider_protal_single";

    /**
     * 检索的关键
     */
    public final static String SEARCH_NAME= "search_name";

    /**
     * 检索来源
     */
    public final static String SEARCH_TYPE= "search_type";


    /**
     * 全局经验库搜索
     */
    public static final String SEARCH_TYPE_ALL="auxo-train,auxo-open-course,auxo-exam-center";


    public final static String BUSINESS_TYPE_CHANNEL="CHANNEL";


    /**
     * SEARCH_SUPPORT_ELE is a prefix of this value, so a prefix or contains check with the shorter
     * string also matches this one.
     */
    public final static String SEARCH_SUPPORT_ELE_CHANNEL ="elearning_channel";


    public final static String SEARCH_SUPPORT_ELE="elearning";


    /**
     * 直播
     */
    public static final String UNIT_TYPE_LIVE_COURSE = "live_course";


    /**
     * 普通部件（菜单，部件） livemap消息没有返回此类型
     */
    public static final String UNIT_TYPE_APP_MARKET = "app";

    /**
     * livemap消息定义的type类型
     */
    public static final String UNIT_TYPE_APP_MARKET_NEW = "app_new";


    public static final String APP_MARKET_SYS_TYPE_AND="system_android";

    public static final String UNIT_TYPE_FAMOUS_TEACHER = "famous_teacher";
    public static final String UNIT_TYPE_EXERCISE_COURSE = "exercise_course";
    public static final String UNIT_TYPE_FAMOUS_SCHOOL = "famous_school";

    /**
     * Values mix hyphen and underscore spellings, e.g. open-course against offline_course, so
     * compare against these constants rather than typing the strings again.
     */
    public static final String UNIT_TYPE_TEACHING_COURSE = "teaching_course";
    public static final String UNIT_TYPE_BUSINESS_COURSE = "business_course";
    /**
     * Same value as E_CERTIFICATE.
     */
    public static final String UNIT_TYPE_CERTIFICATE = "e-certificate";
    /**
     * Same value as LECTURER; UNIT_TYPE_LECTURER_2 is the separate value lecturer_new.
     */
    public static final String UNIT_TYPE_LECTURER = "lecturer";
    public static final String UNIT_TYPE_OFFLINE_COURSE = "offline_course";
    public static final String UNIT_TYPE_OPEN_COURSE = "open-course";
    /**
     * Same value as AUXO_TRAIN and the first entry of the comma-joined SEARCH_TYPE_ALL.
     */
    public static final String UNIT_TYPE_TRAIN = "auxo-train";
    /**
     * 网络学院点播课在线课程
     */
    public static final String UNIT_TYPE_OPEN_COURSE_2 = "opencourse_2";

    /**
     * 名师 讲师
     */
    public static final String UNIT_TYPE_LECTURER_2 = "lecturer_new";
    /**
     * 问答
     */
    public static final String UNIT_TYPE_QA = "qa";
    /**
     * 笔记
     */
    public static final String UNIT_TYPE_NOTE = "note";
    /***
     * 学习社区。过来返回的类型
     */
    public static final String UNIT_TYPE_LEARN_COMMUNITY ="community";

    /**
     * 全部
     */
    public static final String UNIT_TYPE_ALL = "all";

    /**
     * 培训计划
     */
    public static final String UNIT_TYPE_PLAN = "plan";

    /***
     * 知识库  资源名称
     */
    public static final String UNIT_TYPE_EXAM_LEVEL_GAME="level_game";//":"闯关"
    /**
     * From here to standard_exam each value except ability_exam has a twin with the same value in
     * the script type group, e.g. UNIT_TYPE_EXAM_PK and PK are both pk; level_game, ability_exam
     * and questionnaire have no twin.
     */
    public static final String UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXERCISE="design_methodlogy_exercise";//":"设计练习"
    public static final String UNIT_TYPE_EXAM_ABILITY="ability_exam";//":"能力水平考试"
    public static final String UNIT_TYPE_EXAM_PK="pk";//":"知识点PK"
    public static final String UNIT_TYPE_EXAM_CUSTOM_EXAM="custom_exam";//":"自定义练习","system_exam":"系统考试
    public static final String UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXAM="design_methodlogy_exam";//":"设计考试
    public static final String UNIT_TYPE_EXAM_ONLINE_EXAM ="online_exam";//":"在线考试
    public static final String UNIT_TYPE_EXAM_OFFLINE="offline_exam";//":"线下考试
    public static final String UNIT_TYPE_EXAM_BARRIER="barrier";//":"闯关
    public static final String UNIT_TYPE_EXAM_COMPETITION="competition";//":"比赛
    public static final String UNIT_TYPE_EXAM_STANDARD_EXAM="standard_exam";//":"标准考试
    public static final String UNIT_TYPE_QUESTIONNAIRE="questionnaire";//":"调查问卷


    /**脚本传递下来的type **/

    public static final String BARRIER="barrier";
    /**
     * Each value equals the matching UNIT_TYPE_EXAM constant, so a type from scripts compares
     * equal against either one.
     */
    public static final String COMPETITION="competition";
    public static final String PK="pk";//pk
    public static final String CUSTOM_EXAM="custom_exam";
    public static final String STANDARD_EXAM="standard_exam";
    public static final String DESIGN_METHODLOGY_EXAM="design_methodlogy_exam";
    public static final String ONLINE_EXAM="online_exam";
    public static final String OFFLINE_EXAM="offline_exam";
    public static final String DESIGN_METHODLOGY_EXERCISE="design_methodlogy_exercise";


    public static final String SEARCH_SUPPORT_VR="vr-language";

    /**  培训计划  **/

    public static final String AUXO_TRAIN="auxo-train";


    /**公开课  **/
    public static final String AUXO_OPEN_COURSE="auxo-open-course";

    /**
     * Same value as UNIT_TYPE_CERTIFICATE.
     */
    public static final String E_CERTIFICATE="e-certificate";

    /**专业库  **/
    public static final String AUXO_SPECIALTY="auxo-specialty";




    public static final String EL_SEARCH="el_search";



    public static final String ELE_SEARCH_UPDATE_APPKEY = "EleSearchUpdateAppkey";


    /**
     * A private constructor means no instances; only the static fields are used.
     */
    private BundleKey() {
    }
    public  static final String HIGH_LIGHT_TAG = "mark";
    /**
     * Same value as UNIT_TYPE_OPEN_COURSE; LECTURER, PLAN and OFFLINE_COURSE below likewise equal
     * UNIT_TYPE_LECTURER, UNIT_TYPE_PLAN and UNIT_TYPE_OFFLINE_COURSE, while
     * UNIT_TYPE_OPEN_COURSE_2 and AUXO_OPEN_COURSE are different strings.
     */
    public static final String OPEN_COURSE = "open-course";
    public static final String LECTURER = "lecturer";
    public static final String PLAN = "plan";
    public static final String OFFLINE_COURSE = "offline_course";
    public static final String SEARCH="search";

}
