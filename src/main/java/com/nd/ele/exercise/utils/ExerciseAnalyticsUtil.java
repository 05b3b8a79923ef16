/*
 * Reports practice-screen actions as analytics events. Each method puts the course id, and for
 * some actions chapter, knowledge-point or exercise details, into a new map. It then builds an
 * event name from the edu, mobileclass and practice prefixes plus an action word and click, all
 * joined by underscores. Both go through the map overload of BaseAnalyticsUtil, so every event
 * goes out with operation name onEventValue. No state is kept between calls.
 */
package com.nd.ele.exercise.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 事件统计工具类
 */
public class ExerciseAnalyticsUtil {
    /**
     * Joined in this order with underscores; for the action word selectchapter the name comes out
     * as edu_mobileclass_practice_selectchapter_click.
     */
    private static final String EVENT_PREFIX_DOMAIN = "edu";
    private static final String EVENT_PREFIX_COMPONENT = "mobileclass";
    private static final String EVENT_PREFIX_PRACTICE = "practice";

    /**
     * 选择章节
     * @param courseId
     * @param chapterId
     * @param sectionId
     */
    public static void selectChapterClick(String courseId, String chapterId, String sectionId) {
        // The keys do not follow the parameter names: chapterId is sent as lesson_id and sectionId
        // as knowledge_id.
        Map<String, String> operateParamMap = new HashMap<>();
        /*课程id*/
        operateParamMap.put("course_id", courseId);
        /*章节id*/
        operateParamMap.put("lesson_id", chapterId);
        /*知识点id*/
        operateParamMap.put("knowledge_id", sectionId);
        StringBuilder builder = new StringBuilder();
        builder.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PRACTICE).append("_")
                .append("selectchapter").append("_")
                .append("click");
        // Uses the map overload, which fetches the Context from AppContextUtil.getContext(), so
        // these methods can be called without one.
        BaseAnalyticsUtil.triggerAnalyticsEvent(builder.toString(), operateParamMap);
    }

    /**
     * AI出题
     * @param courseId
     */
    public static void inteligentexeClick(String courseId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("course_id", courseId);
        // Same assembly as the other methods, giving edu_mobileclass_practice_inteligentexe_click,
        // with the action word spelled exactly as written.
        StringBuilder builder = new StringBuilder();
        builder.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PRACTICE).append("_")
                .append("inteligentexe").append("_")
                .append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(builder.toString(), operateParamMap);
    }

    /**
     * 创建即时演练
     * @param courseId
     * @param exerciseType
     * @param exerciseMode
     * @param exerciseCount
     */
    public static void immediatelyexeClick(String courseId, int exerciseType, int exerciseMode, int exerciseCount) {
        // The raw Map type lets the three int arguments go in as boxed Integer values; they are
        // not turned into strings before the map reaches the Map<String, String> overload.
        Map operateParamMap = new HashMap<>();
        operateParamMap.put("course_id", courseId);
        operateParamMap.put("exercise_type", exerciseType);
        operateParamMap.put("exercise_mode", exerciseMode);
        operateParamMap.put("exercise_count", exerciseCount);
        // Produces edu_mobileclass_practice_immediatelyexe_click.
        StringBuilder builder = new StringBuilder();
        builder.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PRACTICE).append("_")
                .append("immediatelyexe").append("_")
                .append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(builder.toString(), operateParamMap);
    }

    /**
     * 返回
     * @param courseId
     * @param exerciseType
     */
    public static void returnClick(String courseId, String exerciseType) {
        // Here exerciseType is already a String, unlike the int taken by immediatelyexeClick, so
        // it is stored unchanged.
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("course_id", courseId);
        operateParamMap.put("exercise_type", exerciseType);
        StringBuilder builder = new StringBuilder();
        // Produces edu_mobileclass_practice_return_click.
        builder.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PRACTICE).append("_")
                .append("return").append("_")
                .append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(builder.toString(), operateParamMap);
    }

    /**
     * 下一个知识点
     * @param courseId
     */
    public static void nextknowlClick(String courseId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("course_id", courseId);
        StringBuilder builder = new StringBuilder();
        // Produces edu_mobileclass_practice_nextknowl_click; only the course id is sent, not which
        // knowledge point comes next.
        builder.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PRACTICE).append("_")
                .append("nextknowl").append("_")
                .append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(builder.toString(), operateParamMap);
    }

    /**
     * 下一个章节
     * @param courseId
     */
    public static void nextcharpterClick(String courseId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("course_id", courseId);
        StringBuilder builder = new StringBuilder();
        // Produces edu_mobileclass_practice_nextcharpter_click, with the action word spelled as
        // written.
        builder.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PRACTICE).append("_")
                .append("nextcharpter").append("_")
                .append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(builder.toString(), operateParamMap);
    }

    /**
     * 查看解析
     * @param courseId
     * @param exerciseType
     */
    public static void viewanalysisClick(String courseId, String exerciseType) {
        // Sends the same two keys as returnClick and retrainingClick; only the action word
        // viewanalysis differs.
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("course_id", courseId);
        operateParamMap.put("exercise_type", exerciseType);
        StringBuilder builder = new StringBuilder();
        builder.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PRACTICE).append("_")
                .append("viewanalysis").append("_")
                .append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(builder.toString(), operateParamMap);
    }

    /**
     * 再做一遍
     * @param courseId
     * @param exerciseType
     */
    public static void retrainingClick(String courseId, String exerciseType) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("course_id", courseId);
        operateParamMap.put("exercise_type", exerciseType);
        StringBuilder builder = new StringBuilder();
        // Produces edu_mobileclass_practice_retraining_click.
        builder.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PRACTICE).append("_")
                .append("retraining").append("_")
                .append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(builder.toString(), operateParamMap);
    }
}
