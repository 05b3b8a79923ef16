/*
 * Defines the string keys that name the events passed between study modules, grouped by resource
 * opening, knowledge points, lists, exercises, players, Q&A, classroom courseware and shutdown.
 * Interface fields are implicitly public static final, and these are compile-time constants.
 * Callers therefore get each literal copied into their own code, so a changed value takes effect
 * only once they are recompiled. Most values share the com.nd.hy.android.platform.course prefix,
 * but some use other prefixes or bare words. Only the full string identifies an event.
 */
package com.nd.hy.android.lesson.core.views.common;

/**
 * 多模块公用消息事件
 */

public interface StudyEvents {


    /////////////////////////////////////////////资源打开监听改变///////////////////////////////////////////////

    /**
     * 资源打开之后事件
     */
    String EVENT_AFTER_OPEN_RESOURCE = "com.nd.hy.android.platform.course.AfterOpenResource";

    /**
     * 刷新目录
     */
    String EVENT_AFTER_REFRESH_CATALOG = "com.nd.hy.android.platform.course.AfterRefreshCatalog";

    /**
     * Course-information counterpart of the catalog refresh key above, with its own distinct value
     * under the course prefix.
     */
    String EVENT_AFTER_REFRESH_COURSE_INFO = "com.nd.hy.android.platform.course.AfterRefreshCourseInfo";

    /**
     * 关闭资源
     */
    String EVENT_ON_CLOSE_RESOURCE = "com.nd.hy.android.platform.course.OnCloseResource";

    /**
     * 打开资源
     */
    String EVENT_ON_OPEN_RESOURCE = "com.nd.hy.android.platform.course.OnOpenResource";

    /**
     * 打开前后资源
     */
    String EVENT_ON_NEXT_RESOURCE = "com.nd.hy.android.platform.course.OnNextResource";

    /**
     * 直接打开指定位置的资源
     */
    String EVENT_ON_OPEN_RESOURCE_WITH_LOCAATION = "com.nd.hy.android.platform.course.OnOpenResourceWithLocation";
    /**
     * 根据id打开对应的资源
     */
    String EVENT_FIND_AND_OPEN_RESOURCE_WITH_ID = "com.nd.hy.android.platform.course.FindAndOpenResourceWithId";

    /**
     * 下载资源
     */
    String EVENT_ON_DOWNLOAD_RESOURCE = "com.nd.hy.android.platform.course.OnDownloadResource";

    /**
     * 收到消息后跳转到知识点滚动到指定position
     */
    String EVENT_CATALOG_SCROLL_TO_POSITION = "com.nd.ele.exercise.CatalogScrollToPosition";


    /**
     * Requests resources for a knowledge point; it sits above the knowledge-point section header,
     * but its value is distinct from the first-node variant below.
     */
    String EVENT_FETCH_RESOURCES_BY_KNOWLEDGE = "com.nd.hy.android.platform.course.FetchResourcesByKnowledge";

    /////////////////////////////////////////////知识点相关///////////////////////////////////////////////

    /**
     * 根据章节获取资源
     */
    String EVENT_FETCH_FIRST_NODE_RESOURCES_BY_KNOWLEDGE = "com.nd.hy.android.platform.course.FetchFirstNodeResourcesByKnowledge";

    /**
     * Uses the com.nd.ele.exercise prefix, as EVENT_CATALOG_SCROLL_TO_POSITION does, so a listener
     * that filters by prefix has to accept it as well as the course prefix.
     */
    String EVENT_EXERCISE_CATALOG_SELECT_CHAPTER = "com.nd.ele.exercise.CatalogSelectChapter";

    /**
     * 根据课程获取资源
     */
    String EVENT_FETCH_RESOURCES_BY_LESSON = "com.nd.hy.android.platform.course.FetchResourcesByLesson";

    /**
     * Key for asking the chapter list adapter to refresh; the value carries no payload, only the
     * name.
     */
    String EVENT_NOTIFY_CHAPTER_ADAPTER = "com.nd.hy.android.platform.course.NotifyChapterAdapter";

    /**
     * Holds the same string as EVENT_LIST_VIEW_DISMISS_MENU_POP despite its scroll name, so the
     * two keys cannot be told apart by value and a receiver matching either string gets both.
     */
    String EVENT_PK_SCROLL_TO_POSITION = "com.nd.hy.android.platform.course.DismissMenuPop";

    /////////////////////////////////////////列表相关消息/////////////////////////////

    /**
     * 列表滚动消息
     */
    String EVENT_LIST_VIEW_SCROLL_TO_POSITION = "com.nd.hy.android.platform.course.ListViewScrollToPosition";

    /**
     * 关闭弹出菜单
     */
    String EVENT_LIST_VIEW_DISMISS_MENU_POP = "com.nd.hy.android.platform.course.DismissMenuPop";

    ///////////////////////////////////////////开始答题相关//////////////////////////

    /**
     * 开始做练习或继续上次练习
     */
    String EVENT_START_OR_GO_ON = "com.nd.hy.android.platform.course.StartOrGoOn";

    /**
     * 开始继续上次练习
     */
    String EVENT_START_BREAKPOINT_EXERCISE = "breakPointExercise";

    /**
     * Progress-recording key under the course prefix, listed with the exercise-start keys.
     */
    String EVENT_RECORD_PROGRESS = "com.nd.hy.android.platform.course.RecordProgress";

    /**
     * Holds the same string as EVENT_OPEN_QA, so posting either key is indistinguishable to any
     * receiver that compares values.
     */
    String EVENT_VIDEO_TYPE_NOTIFY = "com.nd.hy.android.platform.course.OpenQa";


    ///////////////////////////////////////////开启播放器//////////////////////////////////////////////

    /**
     * 开启播放器
     */
    String EVENT_START_SVG_PLAY = "com.nd.ele.lesson.startSvgPlay";

    /**
     * 手动停止播放
     */
    String EVENT_STOP_SVG_PLAY = "com.nd.ele.lesson.stopSvgPlay";

    /**
     * 课程播放器seek
     */
    String EVENT_SEEK_TO = "com.nd.hy.android.platform.course.SeekTo";

    ///////////////////////////////////////////问答相关//////////////////////////////////////////////

    /**
     * 返回是否具有问答权限 true 有权限 false 无权限
     */
    String EVENT_QA_IS_USER_CAN_REPLY = "business_course_new_isUserCanRepley";

    /**
     * 打开问答消息
     */
    String EVENT_OPEN_QA = "com.nd.hy.android.platform.course.OpenQa";

    ////////////////////////////////////////////////url播放器相关//////////////////////////////////////

    /**
     * 手动停止播放
     */
    String EVENT_STOP_URL_PLAY = "com.nd.ele.lesson.stopUrlPlay";

    /**
     * The name speaks of screen size but the value says full-screen; receivers match on the value.
     */
    String EVENT_PLAYER_SCREEN_SIZE_CHANGED = "com.nd.hy.android.platform.course.PlayerFullScreenChanged";

    ///////////////////////////////////////////////////教室课件///////////////////////////////////

    /**
     * 课件关闭事件
     */
    String EVENT_LIVE_FINISH = "com.nd.hy.android.platform.course.LiveFinish";



    ///////////////////////////////////////////////////结束//////////////////////////////////

    //结束资源加载
    String EVENT_CLEAR_COURSE_PLAYER_LAUNCHER = "com.nd.hy.android.platform.course.CoursePlayerLauncherConfigClear";

    /**
     * Differs from EVENT_CLEAR_COURSE_PLAYER_LAUNCHER only in the Stop versus ConfigClear suffix,
     * so the two are separate events.
     */
    String EVENT_STOP_COURSE_PLAYER_LAUNCHER = "com.nd.hy.android.platform.course.CoursePlayerLauncherStop";

    /**
     * 切换tab
     * 课程播放页的切换按钮
     */
    String EVENT_LESSON_SWITCH_TAB = "EVENT_LESSON_SWITCH_TAB";

    /**
     * 滑动知识点列表滚动到选中项
     */
    String EVENT_KNOWLEDGE_LIST_SCROLL_TO_POSITION = "com.nd.hy.android.platform.course.KnowledgeListScrollToPosition";

}
