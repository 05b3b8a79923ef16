/*
 * Only string constants live here, with no behavior. Event names are split into a group the
 * container listens for and a group it posts. A separate group holds the parameter keys used
 * inside event payloads, so the sender and the receiver of an event can share the same string.
 */
package com.nd.ele.android.exp.container.common.event;

/**
 * EXP容器与SDP之间收发的事件名称及参数键。
 */
public class ContainerSdpEvents {

    /**
     * 接收事件名称
     */
    public static class ReceiverEventName{
        /**
         * 课后练习结果事件
         */
        public static final String BUSINESSCOURSE_BREAKPOINT_EXERCISE_RESULT = "businesscourse_breakpoint_exercise_result";

        /**
         * 课后练习会话结果事件
         */
        public static final String BUSINESSCOURSE_BREAKPOINT_EXERCISE_SESSION_RESULT = "businesscourse_breakpoint_exercise_session_result";
    }

    /**
     *  发送事件名称
     */
    public static class SendEventName {
        /**
         * 创建课后练习EXP练习事件
         */
        public static final String BUSINESSCOURSE_BREAKPOINT_EXERCISE_CREATE_SESSION = "businesscourse_breakpoint_exercise_create_session";

        /**
         * 完成课后练习EXP练习
         */
        public static final String BUSINESSCOURSE_BREAKPOINT_EXERCISE_FINISH = "businesscourse_breakpoint_exercise_finish";

        /**
         * EXP练习交卷成功
         */
        public static final String COMPLIANCE_SUBMIT_PAPER_SUCCESS = "compliance_submit_paper_success";

        /**
         * EXP练习退出
         */
        public static final String COMPLIANCE_EXIT = "compliance_exit";
    }

    /**
     * Payload field keys. Unlike the name groups, they are not split by direction, so any event
     * may use them.
     */
    public static class Key{

        /**
         * The column alignment below is cosmetic, and each value is the lowercase form of its
         * constant name.
         */
        public static final String IS_SUCCESS           = "is_success";
        public static final String MESSAGE              = "message";
        public static final String RESULT               = "result";
        public static final String ERROR_MESSAGE        = "error_message";
        public static final String SESSION_ID           = "session_id";
        public static final String USER_LATEST_ANSWER_TIME= "user_latest_answer_time";
    }

    /**
     * Declares no members, so it adds no constants.
     */
    public static class Value{

    }
}
