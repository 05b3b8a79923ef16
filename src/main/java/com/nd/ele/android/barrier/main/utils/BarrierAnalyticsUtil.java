/*
 * Builds analytics event names for the level-challenge screens by joining fixed parts with
 * underscores, then sends each name with a map of ids through BaseAnalyticsUtil. Names follow the
 * pattern domain_component_page_action_click. Each method makes its own HashMap, so calls share no
 * state and can run in any order. The introduce-page and complete-page methods differ only in the
 * page part, the action word and the map keys. Ids are put as given, with no null check.
 */
package com.nd.ele.android.barrier.main.utils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;
import java.util.Map;

/**
 * 闯关游戏统计工具类
 */
public class BarrierAnalyticsUtil {

    /**
     * EDU统计事件前缀
     */
    private static final String EVENT_PREFIX_DOMAIN = "edu";

    /**
     * 组件事件前缀
     */
    private static final String EVENT_PREFIX_COMPONENT = "mobileexm";

    /**
     * 闯关事件前缀
     */
    private static final String EVENT_PREFIX_BARRIER = "barrier";

    /**
     * 闯关说明页面事件前缀
     */
    private static final String EVENT_PREFIX_INTRODUCE = "passintroduce";

    /**
     * 闯关完成页面事件前缀
     */
    private static final String EVENT_PREFIX_PASS_COMPLETE = "passcomplete";

    public BarrierAnalyticsUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Produces edu_mobileexm_passintroduce_learning_click with exam_id and level_id.
     */
    public static void learningClick(String examId, String levelId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("exam_id", examId);
        operateParamMap.put("level_id", levelId);
        StringBuilder sb = new StringBuilder();
        sb.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_INTRODUCE).append("_")
                .append("learning").append("_").append("click");
        // Uses the Map overload, so BaseAnalyticsUtil records the event with operate_name
        // onEventValue and the ids under operate_param_map.
        BaseAnalyticsUtil.triggerAnalyticsEvent(sb.toString(), operateParamMap);
    }

    /**
     * Produces edu_mobileexm_passintroduce_passing_click, with the same keys as learningClick.
     */
    public static void passingClick(String examId, String levelId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("exam_id", examId);
        operateParamMap.put("level_id", levelId);
        StringBuilder sb = new StringBuilder();
        sb.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_INTRODUCE).append("_")
                .append("passing").append("_").append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(sb.toString(), operateParamMap);
    }

    /**
     * Produces edu_mobileexm_passintroduce_answering_click.
     */
    public static void answeringClick(String examId, String levelId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("exam_id", examId);
        operateParamMap.put("level_id", levelId);
        StringBuilder sb = new StringBuilder();
        sb.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_INTRODUCE).append("_")
                .append("answering").append("_").append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(sb.toString(), operateParamMap);
    }

    /**
     * The first argument goes under the key context rather than exam_id. The name is
     * edu_mobileexm_passintroduce_rankingList_click, keeping the capital L.
     */
    public static void rankingListClick(String context, String levelId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("context", context);
        operateParamMap.put("level_id", levelId);
        StringBuilder sb = new StringBuilder();
        sb.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_INTRODUCE).append("_")
                .append("rankingList").append("_").append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(sb.toString(), operateParamMap);
    }

    /**
     * Sends only level_id. The name is edu_mobileexm_passcomplete_analying_click, with the action
     * word spelled as it stands.
     */
    public static void analyingClick(String levelId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("level_id", levelId);
        StringBuilder sb = new StringBuilder();
        sb.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PASS_COMPLETE).append("_")
                .append("analying").append("_").append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(sb.toString(), operateParamMap);
    }

    /**
     * A complete-page event: edu_mobileexm_passcomplete_restarpass_click, with exam_id and
     * level_id.
     */
    public static void restarpassClick(String examId, String levelId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("exam_id", examId);
        operateParamMap.put("level_id", levelId);
        StringBuilder sb = new StringBuilder();
        sb.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PASS_COMPLETE).append("_")
                .append("restarpass").append("_").append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(sb.toString(), operateParamMap);
    }

    /**
     * Produces edu_mobileexm_passcomplete_nextpass_click.
     */
    public static void nextpassClick(String examId, String levelId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("exam_id", examId);
        operateParamMap.put("level_id", levelId);
        StringBuilder sb = new StringBuilder();
        sb.append(EVENT_PREFIX_DOMAIN).append("_")
                .append(EVENT_PREFIX_COMPONENT).append("_")
                .append(EVENT_PREFIX_PASS_COMPLETE).append("_")
                .append("nextpass").append("_").append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(sb.toString(), operateParamMap);
    }

    /**
     * Sends course_id instead of exam_id.
     */
    public static void startbarrierClick(String courseId, String levelId) {
        Map<String, String> operateParamMap = new HashMap<>();
        operateParamMap.put("course_id", courseId);
        operateParamMap.put("level_id", levelId);
        StringBuilder sb = new StringBuilder();
        // The literal mobileclass replaces the component prefix and the barrier prefix replaces
        // the page part, giving edu_mobileclass_barrier_startbarrier_click.
        sb.append(EVENT_PREFIX_DOMAIN).append("_")
                .append("mobileclass").append("_")
                .append(EVENT_PREFIX_BARRIER).append("_")
                .append("startbarrier").append("_").append("click");
        BaseAnalyticsUtil.triggerAnalyticsEvent(sb.toString(), operateParamMap);
    }

}
