/*
 * String names of QA events carried over an event bus. They cover success notices for question and
 * reply changes, sticky variants, refresh and restart signals, data collection and dialog-driven
 * operations. A sender and a receiver pair up only when both use the same constant, so each value
 * must stay unique among these names.
 */
package com.nd.hy.android.sdp.qa.constant;

import com.nd.sdp.imapp.fix.Hack;

public class Events {

    public static final String SUBMIT_QUESTION_SUCCESS = "submit_question_success";

    public static final String EDIT_QUESTION_SUCCESS = "edit_question_success";
    /**
     * Envent Bus发送的删除问题成功事件
     */
    public static final String DELETE_QUESTION_SUCCESS = "delete_question_success";

    /**
     * Has a sticky counterpart, SUBMIT_ANSWER_REPLY_SUCCESS_STICKY, with a different string, so
     * listeners for one do not receive the other.
     */
    public static final String SUBMIT_ANSWER_REPLY_SUCCESS = "submit_answer_reply_success";

    public static final String DELETE_ANSWER_REPLY_SUCCESS = "delete_answer_reply_success";

    /**
     * Distinct from DELETE_ANSWER_REPLY_SUCCESS and from its sticky counterpart
     * DELETE_REPLY_SUCCESS_STICKY, each of which needs its own listener.
     */
    public static final String DELETE_REPLY_SUCCESS = "delete_reply_success";

    public static final String DELETE_REPLY_CONFIRM = "delete_reply_confirm";

    public static final String SUBMIT_REPLY_SUCCESS = "submit_reply_success";

    public static final String EDIT_REPLY_SUCCESS = "edit_reply_success";

    public static final String LOGIN_SUCCESS_AND_REFRESH_DATE = "ele_qa_login_success_and_refresh_data";

    //rxBus黏性广播
    public static final String SUBMIT_ANSWER_REPLY_SUCCESS_STICKY = "submit_answer_reply_success_sticky";

    //rxBus黏性广播
    public static final String DELETE_REPLY_SUCCESS_STICKY = "delete_reply_success_sticky";

    public static final String NOTIFY_QUESTION_LIST_UPDATE = "notify_question_list_update";

    /* 数据采集接口*/
    public static String ELE_DATA_COLLECT_EVENT = "ele_data_collect_event";

    /**
     * This and the next four event values carry an ele_qa_ prefix, unlike most of the values
     * above.
     */
    public static final String EVENT_BUTTON_CLICK_TO_ASK_QUESTION = "ele_qa_button_click_to_ask_questions";

    public static final String EVENT_PUBLIC_QUESTION_SUCCESS = "ele_qa_publish_question_success";

    public static final String EVENT_GET_QA_MAIN_FRAGMENT = "ele_qa_get_qa_main_fragment";

    public static final String EVENT_RESTART_TAB_ACTIVITY = "ele_qa_restart_tab_activity";

    public static final String EVENT_REFRESH_QA_LIST = "ele_qa_event_refresh_qa_list";

    /*Event 用于事件处理 用于Dialog创建再分发*/
    public static final String OPERATION_DELETE_QUESTION = "operation_delete_question";

    /**
     * The OPERATION_* values are separate from the matching *_SUCCESS values, so an operation
     * request and its completion are two different events.
     */
    public static final String OPERATION_EDIT_REPLY = "operation_edit_reply";

    public static final String OPERATION_DELETE_REPLY = "operation_delete_reply";

    public Events() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
