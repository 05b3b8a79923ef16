/*
 * Groups the string and int constants shared by the component pages: PageName holds page
 * identifiers, Param holds parameter keys, and Value holds int codes for a model setting. The
 * identifiers are plain text compared by value, so changing any string here changes the text every
 * caller sends or matches against, while renaming a constant leaves that text unchanged.
 */
package com.nd.ele.android.exp.main.common.constants;

public class CmpConstants {
    /**
     * Page identifiers; the SAMPLE_ names cover both prefixed values such as sample_main_test and
     * unprefixed ones such as periodic_exam_list and pk_list, so only the constant name marks them
     * as samples.
     */
    public static class PageName {
        public static final String SAMPLE_MAIN_TEST = "sample_main_test";
        public static final String SAMPLE_WQ_TEST = "sample_wq_test";
        public static final String SAMPLE_PERIOD_TEST = "sample_period_test";
        public static final String SAMPLE_PERIODIC_EXAM_LIST = "periodic_exam_list";
        public static final String SAMPLE_PK_LIST = "pk_list";

        public static final String ONLINE_EXAM = "online_exam";
        public static final String OFFLINE_EXAM = "offline_exam";
        public static final String EXAM_PREPARE = "exam_prepare";
        public static final String BARRIER_ANALYSE = "barrier_analyse";
        public static final String EXAM_RESULT = "exam_result";
        public static final String EXERCISE_COURSE_ANALYSE = "exercise_course_analyse";
        public static final String BARRIER_ANSWER = "barrier_answer";
        public static final String EXERCISE_COURSE_BRUSH = "exercise_course_brush";
        public static final String WQ_SET = "wq_set";
        /**
         * The value puts list last, unlike the constant name, so any matching must use the value.
         */
        public static final String WQ_lIST_ONLINE_EXAM = "wq_online_exam_list";
        public static final String EXERCISE_PLAY = "exercise_play";
        public static final String PK_RESULT = "pk_result";
        public static final String PK_ANSWER = "pk_answer";
        public static final String PK_CHALLENGE = "pk_challenge";
        public static final String PK_PREPARE = "pk_prepare";
        public static final String PK_MATCH = "pk_match";
        public static final String EXERCISE_COURSE_REFER = "exercise_course_refer";
        public static final String EXERCISE_COURSE_RESPONSE = "exercise_course_response";
        public static final String BUSINESSCOURSE_BREAKPOINT_ANSWER = "businesscourse_breakpoint_answer";
        public static final String EXAM_SCORE_RESULT = "exam_score_result";

        public static final String EVALUATION = "evaluation";
        public static final String EVALUATION_ANALYSE = "evaluation_analyse";

        /**
         * This constant carries the value questionnaire_prepare, one of the three questionnaire_
         * page values.
         */
        public static final String QUESTIIONNAIRE = "questionnaire_prepare";
        public static final String QUESTIONNAIRE_RESULT = "questionnaire_result";
        public static final String QUESTIONNAIRE_TEST = "questionnaire_test";
        public static final String ONLINE_EXAM_SCORE_RESULT = "online_exam_score_result";
        public static final String ABILITY_PREPARE = "ability_prepare";

        public static final String ABILITY_RESULT = "ability_result";
        public static final String ABILITY_RECORD = "ability_record";

        public static final String COMPLIANCE_SERIES_ANSWER = "compliance_series_answer";
        public static final String COMPLIANCE_SEQUENCE_EXERCISE_ANSWER = "compliance_sequence_exercise_answer";
        public static final String COMPLIANCE_QUICK_EXAM_ANSWER = "compliance_quick_exam_answer";
    }

    /**
     * Keys for parameter maps; since lookups go by the string, two constants with the same value
     * address the same entry.
     */
    public static class Param {
        public static final String TAG_VALUE = "tag_value";
        /**
         * TYPE and WQ_SET_TYPE both equal "type", so a single map cannot hold separate values for
         * them.
         */
        public static final String TYPE = "type";
        public static final String EXAM_ID = "exam_id";
        public static final String PK_ID = "pk_id";
        public static final String PK_RECORD_ID = "pk_record_id";
        public static final String COURSE_ID = "course_id";
        public static final String TAG_TYPE = "tag_type";
        public static final String IS_FIRST_ANSWER = "is_first_answer";

        public static final String RESULT_CMP = "result_cmp";
        public static final String NAME = "name";
        public static final String SHOW_RESTART_BUTTON = "show_restart_button";

        /**
         * The key behind the list title is exam_name, so a map entry under that key fills this
         * title.
         */
        public static final String WQ_LIST_TITLE = "exam_name";

        public static final String PASSED = "passed";
        public static final String BARRIER_ID = "barrier_id";
        public static final String ABILITY_EXAM_ID = "ability_exam_id";
        public static final String USER_ID = "user_id";
        public static final String MODEL = "model";
        public static final String SESSION_ID = "session_id";
        public static final String WQ_SET_TYPE = "type";
        public static final String OFFLINE_EXAM_ID = "offline_exam_id";
        public static final String ONLINE_EXAM_ID = "online_exam_id";
        public static final String DELAY_TIME = "delay_time";
        public static final String USER_LATEST_ANSWER_TIME = "user_latest_answer_time";
        public static final String MARK_CAN_DO = "mark_can_do";

        public static final String QUESTIONNAIRE_ID = "questionnaire_id";
        public static final String QUESTIONNAIRE_NAME = "questionnaire_name";

        public static final String PERIODIC_EXAM_ID = "periodic_exam_id";
        public static final String RIVAL_ID = "rival_id";
    }

    /**
     * Int codes 0 to 3 for the model setting; if one is read with SdpCmpParamUtils.getIntParam, a
     * missing or non-numeric value yields 0, which equals EVA_MODEL_MEMORY.
     */
    public static class Value {
        public static final int EVA_MODEL_MEMORY = 0;
        public static final int EVA_MODEL_SERIES = 1;
        public static final int EVA_MODEL_QUICK = 2;
        public static final int EVA_MODEL_EXAM= 3;


    }

}
