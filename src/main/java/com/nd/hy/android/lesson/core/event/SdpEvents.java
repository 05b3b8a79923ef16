/*
 * Groups string constants into two static nested holders: Name holds event identifiers and Key
 * holds the parameter keys that go with them. Most names use a reverse-domain prefix, but a few
 * are plain snake_case text, so no common prefix can be assumed when matching. Callers should use
 * the constants rather than retyping the text, because a one-character mismatch means the event is
 * never matched.
 */
package com.nd.hy.android.lesson.core.event;

public class SdpEvents {
    /**
     * Event name constants. Several share the com.nd.ele.exercise namespace even when they concern
     * lesson views, such as AddLessonTopView and RemoveLessonTopView.
     */
    public static class Name {
        public static final String EVENT_GET_SMART_EXERCISE_FRAGMENT = "com.nd.ele.exercise.GetSmartExerciseFragment";

        public static final String EVENT_GET_EXERICSE_KNOWLEDGE_FRAGMENT_CLASS = "com.nd.ele.exercise.GetKnowledgeFragmentClass";

        public static final String EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS = "com.nd.ele.exercise.GetCatalogFragmentClass";
        /**
         * 显示课程详情内部titlebar之上的视图
         */
        public static final String EVENT_ADD_EXERCISE_TOP_VIEW_WITHOUT_BTN = "com.nd.ele.exercise.AddExerciseTopViewWithoutBtn";

        /**
         * 显示课程详情内部titlebar之上的视图
         */
        public static final String EVENT_ADD_LESSON_TOP_VIEW = "com.nd.ele.exercise.AddLessonTopView";

        /**
         * Pairs with the add and remove top-view events above it, which share the same namespace.
         */
        public static final String EVENT_REFRESH_TOP_VIEW = "com.nd.ele.exercise.RefreshTopView";

        public static final String EVENT_REMOVE_LESSON_TOP_VIEW = "com.nd.ele.exercise.RemoveLessonTopView";

        /**
         * 显示课程学习详情页面中的我的报告Tab
         */
        public static final String SHOW_COURSE_EXERCISE_REPORT_TAB = "show_course_exercise_report_tab";

        /**
         * The constant name speaks of progress while its value mentions businesscourse, so match
         * on the value, not the identifier.
         */
        public static final String EVENT_GET_PROGRESS = "event_get_businesscourse_progress";

        public static final String EVENT_ELE_LIVE_QUIT_PLAY = "event_ele_live_quit_play";

        public static final String EVENT_UPDATE_EXERCISE_UNLEARN_TIP = "com.nd.ele.exercise.updateUnLearnTip";

        /**更新支付状态事件*/
        public static final String EVENT_IS_SHOW_PAY_INFO = "com.nd.hy.android.lesson.isShowPayInfo";
    }

    /**
     * Parameter keys. COURSE_ID and PARAM_LESSON_ID hold the same text as
     * EventBusKey.EXTRA_COURSE_ID and EXTRA_LESSON_ID, so a value stored under one constant is
     * found under the other.
     */
    public static class Key {
        /**
         * 显示课程详情内部titlebar之上的视图，通知绑定的对象参数
         */
        public static final String TOP_VIEW_CONTAINER_ID = "container_id";
        public static final String USER_STUDY_PROGRESS = "user_study_progress";

        public static final String FRAGMENT_CONTAINER_ID = "fragment_container_id";
        public static final String FRAGMENT_MANAGER = "fragment_manager";
        public static final String FRAGMENT_LAYOUT_ID = "fragment_layout_id";
        public static final String CAN_START_EXERCISE = "can_start_exercise";
        public static final String CLASS_NAME = "className";
        public static final String PARAM_PROGRESS = "progress";
        public static final String BUSINESS_COURSE_ID = "business_course_id";
        public static final String COURSE_ID = "course_id";
        public static final String PARAM_LESSON_ID = "lesson_id";
        public static final String UNLEARN_TIP = "unlearn_tip";
        public static final String PARAM_FRAGMENT_RESULT = "fragment_result";
    }
}
