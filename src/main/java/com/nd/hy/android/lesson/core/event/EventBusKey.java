/*
 * Collects string constants used as event identifiers and as keys for extra values. Interface
 * fields are implicitly public static final, so callers and implementers read them directly
 * without an instance.
 */
package com.nd.hy.android.lesson.core.event;

public interface EventBusKey {
    String TYPE_START = "type_start";
    String TYPE_GO_ON = "type_go_on";

    String EXTRA_CHAPTER_ID = "chapter_id";
    String EXTRA_RESOURCE_ID = "resource_id";
    String EXTRA_TYPE = "type";
    String EXTRA_COURSE_ID = "course_id";
    String EXTRA_LESSON_ID = "lesson_id";
    String EXTRA_INDEX = "index";
    String EXTRA_RESOURCE = "resource";
    /**
     * These two carry an e_lesson prefix, unlike the plain extra keys above them.
     */
    String EXERCISE_FINISH = "e_lesson_exercise_finish";
    String IS_SHOW_CART = "e_lesson_is_show_cart";

    /** 通知h5页面ready */
    String H5_PAGE_READY = "e_lesson_h5_page_ready";

    /** 获取视频上次播放的位置 */
    String GET_VIDEO_LAST_POSITION = "get_video_last_position";
}
