package com.nd.hy.android.refactor.elearning.carlibrary;

public class CmpContents {
    /**练习*/
    public static final String EXERCISE_CMP_old = "'cmp://com.nd.hy.e-exam/exercise_preparation?exercise_id='+vdata.unit_info.unit_id";
    /**
     * For example, data {"unit_info":{"unit_id":"42"}} makes GetValue return the
     * exercise_preparation address ending in exercise_id=42. Data without unit_info returns
     * undefined.
     */
    public static final String EXERCISE_CMP="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.hy.e-exam/exercise_preparation?exercise_id='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";

    /**考试*/
    public static final String EXAM_CMP_old ="'cmp://com.nd.hy.e-exam/exam_preparation?exam_id='+vdata.unit_info.unit_id";
    /**
     * Follows the same pattern as the exercise script but targets exam_preparation with an exam_id
     * parameter taken from unit_info.unit_id.
     */
    public static final String EXAM_CMP="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.hy.e-exam/exam_preparation?exam_id='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";

    /**同步课堂*/
    public static final String OPENCOURSE2_CMP_old  ="'cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id='+vdata.unit_info.unit_id";
    /**
     * Builds the course page address of the business-course component from unit_info.unit_id.
     */
    public static final String OPENCOURSE2_CMP  ="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";

    /**专业课*/
    public static final String SPECIALTY_CMP_old = "'cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId='+vdata.unit_info.extra.node_id+'&startYear='+vdata.unit_info.extra.start_year";
    /**
     * This is the only template whose guard also requires unit_info.extra, because it reads two
     * values from it. For example, with node_id "7" and start_year "2020", the result ends in
     * specialtyId=7&startYear=2020.
     */
    public static final String SPECIALTY_CMP = "function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info&&vdata.unit_info.extra){" +
            "            return 'cmp://com.nd.sdp.component.ele-specialty-course/detail?specialtyId='+vdata.unit_info.extra.node_id+'&startYear='+vdata.unit_info.extra.start_year;" +
            "        }" +
            "    }";

    /**名师课*/
    public static final String teacherV5_CMP_old ="'cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id='+vdata.unit_info.unit_id";
    /**
     * Unlike the other templates, this one reads top-level fields rather than unit_info. It
     * concatenates mobile_detail_page_url and id directly, so the record supplies the full address
     * prefix. Only a falsy parse result makes it return undefined.
     */
    public static final String teacherV5_CMP ="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata){" +
            "            return vdata.mobile_detail_page_url+vdata.id" +
            "        }" +
            "    }";

    /**培训项目*/
    public static final String TRAIN_CMP_old = "'cmp://com.nd.elearning.train/etraincert?trainId='+vdata.unit_info.unit_id";
    /**
     * Builds the etraincert address with trainId set to unit_info.unit_id.
     */
    public static final String TRAIN_CMP="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.elearning.train/etraincert?trainId='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";

    /**连续闯关*/
    public static final String LEVEL_GAME_CMP_old="'cmp://com.nd.sdp.component.elearning-barrier/barrier_map?barrier_map_id='+vdata.unit_info.unit_id";
    /**
     * Builds the barrier_map address with barrier_map_id set to unit_info.unit_id.
     */
    public static final String LEVEL_GAME_CMP="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.sdp.component.elearning-barrier/barrier_map?barrier_map_id='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";

    /**在线考试*/
    public static final String ONLINE_EXAM_CMP_old="'cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id='+vdata.unit_info.unit_id";
    /**
     * Builds the online_exam address of the exam-player component with online_exam_id set to
     * unit_info.unit_id.
     */
    public static final String ONLINE_EXAM_CMP="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.sdp.component.elearning-exam-player/online_exam?online_exam_id='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";

    /**离线考试*/
    public static final String OFFLINE_EXAM_CMP_old="'cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id='+vdata.unit_info.unit_id";
    /**
     * Builds the offline_exam address of the exam-player component with offline_exam_id set to
     * unit_info.unit_id.
     */
    public static final String OFFLINE_EXAM_CMP="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.sdp.component.elearning-exam-player/offline_exam?offline_exam_id='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";


    /**学评终端同步课堂*/
    public static final String OPENCOURSE_CMP_old  ="'cmp://com.nd.sdp.component.elearning-course/ecourse?courseId='+vdata.unit_info.unit_id";
    /**
     * Produces exactly the same ecourse address as BUSINESS_COURSE_CMP, so the two resource kinds
     * open the same page.
     */
    public static final String OPENCOURSE_CMP  ="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.sdp.component.elearning-course/ecourse?courseId='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";

    /**业务课程*/
    public static final String BUSINESS_COURSE_CMP_old  ="'cmp://com.nd.sdp.component.elearning-course/ecourse?courseId='+vdata.unit_info.unit_id";
    /**
     * Identical in output to OPENCOURSE_CMP and builds ecourse?courseId= from unit_info.unit_id.
     */
    public static final String BUSINESS_COURSE_CMP  ="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.sdp.component.elearning-course/ecourse?courseId='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";
    /**能力测试*/
    public static final String ABILITY_EXAM_CMP_old ="'cmp://com.nd.sdp.component.elearning-exam-player/ability_prepare?ability_exam_id='+vdata.unit_info.unit_id";
    /**
     * Builds the ability_prepare address with ability_exam_id set to unit_info.unit_id.
     */
    public static final String ABILITY_EXAM_CMP="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.sdp.component.elearning-exam-player/ability_prepare?ability_exam_id='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";


    /**竞赛闯关*/
    public static final String COMPETITION_CMP_old  = "'cmp://com.nd.elearning.exam-center/competition_prepare?exam_id='+vdata.unit_info.unit_id";
    /**
     * Builds the competition_prepare address with exam_id set to unit_info.unit_id.
     */
    public static final String COMPETITION_CMP  ="function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.elearning.exam-center/competition_prepare?exam_id='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";

    /**学习路径*/
    public static final String PLAN_CMP_old = "'cmp://com.nd.sdp.component.ele-specialty-course/detail?planId='+vdata.unit_info.unit_id";
    /**
     * Uses the same detail page as SPECIALTY_CMP but passes planId from unit_info.unit_id instead
     * of the specialty node and start year.
     */
    public static final String PLAN_CMP = "function GetValue(data) {" +
            "        var vdata = JSON.parse(data);" +
            "        if(vdata&&vdata.unit_info){" +
            "            return 'cmp://com.nd.sdp.component.ele-specialty-course/detail?planId='+vdata.unit_info.unit_id;" +
            "        }" +
            "    }";
}
