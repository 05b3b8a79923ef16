/*
 * Groups the string keys and event names exchanged with the collection, question-and-answer and
 * note components into nested interfaces, whose fields are implicitly public, static and final.
 */
package com.nd.hy.android.platform.course.core.views.common;

public interface ComponentConstant {
    interface Collection {
        String CONTENT_TYPE = "content_type";
        String RESULT = "result";
        String ERROR = "error";
        String FAV_ID = "fav_id";
        String SOURCE = "source";
        String SOURCE_ID = "source_id";
        String LINK = "link";
        String TITLE = "title";
        String TEXT = "text";
        String LINK_WEB = "link_web";
        String ICON = "icon";
        String IMAGE_URL = "image_url";
        /**
         * An event name rather than a payload key.
         */
        String EVENT_COLLECTION_DELETE = "ele_collection_delete_event_sync";
    }

    interface Qa {

        /**
         * 当在申明activity层级路由时需要传递的ClassName
         */
        String CLASS_NAME = "className";
        /**
         * 请求的业务组件是否能回复
         */
        String IS_CAN_REPLY = "isCanReplay";
        /**
         * 请求问答数据的custom_id
         */
        String CUSTOM_ID = "custom_id";
        /**
         * 是否来自课程
         */
        String IS_FROM_COURSE = "is_from_course";
        /**
         * 请求问答数据的custom_type
         */
        String CUSTOM_TYPE = "custom_type";
        /**
         * 请求问答数据的context_id
         */
        String CONTEXT_ID = "context_id";
        /**
         * 课程信息
         */
        String COURSE_INFO_MAP = "course_info_map";
        /**
         * 课程名字
         */
        String COURSE_NAME = "course_name";
        /**
         * 是否在创建提问页面
         */
        String CREATE_QUESTION = "creat_question";
        /**
         * 登录成功并且刷新数据
         */
        String EVENT_LOGIN_SUCCESS_AND_REFRESH_DATE = "ele_qa_login_success_and_refresh_data";
        /**
         * 请求问答是否有权限回复
         */
        String EVENT_QA_IS_USER_CAN_REPLY = "business_course_isUserCanRepley";
        /**
         * 请求问答主页面的class
         */
        String EVENT_REQUEST_QA_MAIN_FRAGMENT_CLASS = "ele_qa_get_qa_main_fragment";
        /**
         * 需要对问答列表进行刷新操作的时候
         */
        String EVENT_REFRESH_QA_LIST = "ele_qa_event_refresh_qa_list";
    }

    interface Note {
        /**
         * Its text is class_name while Qa.CLASS_NAME is className, so use the constant of the
         * component being addressed.
         */
        String CLASS_NAME = "class_name";
        String COURSE_ALL_NOTE_TITLE = "course_all_note_title";
        String COURSE_STUDY_YET = "course_study_yet";
        /**
         * Every event name in this group except EVENT_REQUEST_NEW_NOTE_CLASS carries the
         * ele_note_cmp. prefix, and each must be matched as a whole string.
         */
        String EVENT_ASK_COURESE_TO_ADD_NOTE = "ele_note_cmp.EVENT_ASK_COURSE_TO_ADD_NOTE";
        String EVENT_COURSE_STUDY_CHANGE = "ele_note_cmp.EVENT_NOTE_COURSE_STUDY";
        String EVENT_REQUEST_NEW_NOTE_CLASS = "event_request_new_note_class";
        String IS_SHOW_INTERIOR_ADD_BTN = "is_show_interior_add_btn";
        String TARGET_ID = "target_id";
        String BIZ_URL = "biz_url";
    }
}
