/*
 * Shared string keys naming the values that note screens put into and read from Bundles, so the
 * sender and receiver use the same spelling. Each constant is implicitly public, static and final.
 */
package com.nd.ele.android.note.constant;

public interface NoteBundleKey {

    String NOTE_VO = "notevo";

    /**
     * NOTE_VIEW_ID holds "note_id" while NOTE_ID below holds just "id"; they are different keys
     * and must not be mixed up.
     */
    String NOTE_VIEW_ID = "note_id";

    String NOTE_BOOK_ID = "note_book_id";
    String NOTE_CONTENT = "content";
    String PAGE_PARAM = "page_param";
    String TRIGGER_EVENT_NAME = "trigger_event_name";
    String TRIGGER_EVENT_NAME_PREFIX = "trigger_event_name_prefix";
    String BIZ_URL = "biz_url";
    String BIZ_PARAM = "biz_param";
    String NOTE_BOOK_NAME = "note_book_name";
    String FROM_WHERE = "from_where";
    String UNIT_ID = "unit_id";

    String TARGET_ID = "target_id";
    String TARGET_NAME = "target_name";
    String PARAM_USER_ID = "user_id";
    String CONTEXT_ID = "context_id";
    String FROM_COURSE_TO_SHOW_ACTIVITY = "from_course_to_show_activity";
    String ONLY_NOTE_ID = "only_contains_note_id";
    String IS_SHOW_TITLE_BAR = "is_show_title_bar";

    String IS_SHOW_INTERIOR_ADD_BTN = "is_show_interior_add_btn";
    String IS_COURSE_TAB_NOTE_LIST = "is_course_tab_note_list";
    /**
     * Unlike the other keys this value is mixed case; keys match exactly, so the spelling must be
     * kept.
     */
    String PARAM_APIVERSION = "APIVersion";
    String VIEW_GROUP = "view_group";
    String BIZ_DATA = "biz_data";
    String BIZ_VIEW = "biz_view";


    String FROM = "from";
    String COURSE_STUDY_YET = "course_study_yet";
    String OTHER_DATA = "other_data";
    String NOTE_ID = "id";
    String COURSE_ALL_NOTE_TITLE = "course_all_note_title";

}
