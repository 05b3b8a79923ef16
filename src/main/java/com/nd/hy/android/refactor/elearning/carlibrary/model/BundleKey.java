/*
 * Defines string constants that name kinds of units, grouped by blank lines, plus one compound
 * key; the class holds no state and only exposes these static values.
 */
package com.nd.hy.android.refactor.elearning.carlibrary.model;

import com.nd.sdp.imapp.fix.Hack;

public class BundleKey {

    public static final String UNIT_TYPE_TRAIN = "auxo-train";
    public static final String UNIT_TYPE_TEACHING_COURSE = "teaching_course";
    public static final String UNIT_TYPE_OPENCOURSE = "open-course";
    /**
     * Differs from UNIT_TYPE_OPENCOURSE in more than the suffix: it joins its words with an
     * underscore where that one uses a hyphen.
     */
    public static final String UNIT_TYPE_OPENCOURSE_2 = "opencourse_2";
    public static final String UNIT_TYPE_PLAN = "plan";
    public static final String UNIT_TYPE_COMMUNITY = "community";
    /**
     * The name says LECTURE while the value says lecturer, so anything matching on it must use the
     * value, not the constant name.
     */
    public static final String UNIT_TYPE_LECTURE_NEW = "lecturer_new";
    public static final String UNIT_TYPE_BUSINESS_COURSE = "business_course";
    public static final String UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXERCISE = "design_methodlogy_exercise";
    public static final String UNIT_TYPE_EXAM_DESIGN_METHODLOGY_EXAM = "design_methodlogy_exam";
    public static final String UNIT_TYPE_EXERCISE_COURSE = "exercise_course";

    public static final String UNIT_TYPE_E_CERTIFICATE = "e-certificate";
    public static final String UNIT_TYPE_NOTE = "note";
    public static final String UNIT_TYPE_QA = "qa";
    public static final String UNIT_TYPE_APP_NEW = "app_new";
    public static final String UNIT_TYPE_QUESTIONNAIRE = "questionnaire";

    /**
     * These constants all carry EXAM in their names, though some values, such as "competition" and
     * "barrier", don't contain the word exam.
     */
    public static final String UNIT_TYPE_EXAM_COMPETITION = "competition";
    public static final String UNIT_TYPE_EXAM_OFFLINE = "offline_exam";
    public static final String UNIT_TYPE_EXAM_ONLINE_EXAM = "online_exam";
    public static final String UNIT_TYPE_EXAM_ABILITY = "ability_exam";
    public static final String UNIT_TYPE_EXAM_CUSTOM_EXAM = "custom_exam";
    public static final String UNIT_TYPE_EXAM_BARRIER = "barrier";
    public static final String UNIT_TYPE_EXAM_STANDARD_EXAM = "standard_exam";

    public static final String UNIT_TYPE_OFFLINE_COURSE = "offline_course";
    public static final String UNIT_TYPE_LIVE_COURSE = "live_course";

    public static final String UNIT_TYPE_EXAM_LEVEL_GAME = "level_game";
    public static final String UNIT_TYPE_EXAM_PK = "pk";

    /**
     * Equals "biz_course" joined by a hyphen to the UNIT_TYPE_TEACHING_COURSE value, but it is a
     * separate literal, so changing one won't change the other.
     */
    public static final String BIZ_COURSE_TEACHING_COURSE ="biz_course-teaching_course";

    public BundleKey() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
