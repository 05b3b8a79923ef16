/*
 * Shared string keys for the component event bridge. EleExerciseComponent registers and dispatches
 * on the EVENT_ values, and reads or writes the PARAM_ values in the MapScriptable that travels
 * with each event.
 */
package com.nd.ele.exercise.config;

public interface EventKeys {
    /**
     * Event names are full dotted strings; receiveEvent matches them with equalsIgnoreCase, so
     * callers may differ in letter case.
     */
    String EVENT_CATALOG_SCROLL_TO_POSITION = "com.nd.ele.exercise.CatalogScrollToPosition";
    String PARAM_EXTRA_CHAPTER_ID = "chapter_id";

    String EVENT_ADD_EXERCISE_TOP_VIEW = "com.nd.ele.exercise.AddExerciseTopView";
    String EVENT_ADD_EXERCISE_TOP_VIEW_WITHOUT_BTN = "com.nd.ele.exercise.AddExerciseTopViewWithoutBtn";
    String EVENT_REFRESH_TOP_VIEW = "com.nd.ele.exercise.RefreshTopView";
    String EVENT_GET_SMART_EXERCISE_FRAGMENT = "com.nd.ele.exercise.GetSmartExerciseFragment";
    String EVENT_UPDATE_UNLEARN_TIP = "com.nd.ele.exercise.updateUnLearnTip";

    /**
     * Key under which the smart exercise event returns a Fragment object, not a string.
     */
    String PARAM_FRAGMENT_RESULT = "fragment_result";
    String PARAM_COURSE_ID = "course_id";
    String PARAM_CAN_START_EXERCISE = "can_start_exercise";
    String PARAM_UNLEARN_TIP = "unlearn_tip";
    String PARAM_TOP_VIEW_CONTAINER_ID = "container_id";
    /**
     * This key carries a FragmentManager object, which the top-view handlers cast and use to
     * commit the fragment.
     */
    String PARAM_FRAGMENT_MANAGER = "fragment_manager";

    String EVENT_GET_EXERICSE_CATALOG_FRAGMENT_CLASS = "com.nd.ele.exercise.GetCatalogFragmentClass";
    String EVENT_GET_EXERICSE_KNOWLEDGE_FRAGMENT_CLASS = "com.nd.ele.exercise.GetKnowledgeFragmentClass";

    String EVENT_EXERCISE_CATALOG_SELECT_CHAPTER = "com.nd.ele.exercise.CatalogSelectChapter";
    String PARAM_CLASS_NAME = "className";
}
