/*
 * Groups string identifiers for SDP events into four nested holders: names received, names sent,
 * keys for the data carried with them, and integer codes. Each of the four oral-training requests
 * in ReceiverEventName has a SendEventName counterpart whose value adds a Callback suffix, for
 * example requestOralTrainingData and requestOralTrainingDataCallback. The values follow no single
 * naming style and mix camelCase, snake_case, upper case and dotted forms, so each must be copied
 * exactly.
 */
package com.nd.ele.android.exp.core.common.event;

public class ExpSdpEvents {
    /**
     * Lists names to be received, and the comments on the oral-training ones mark them as sent by
     * SDP.
     */
    public static class ReceiverEventName {

        public static final String SHOW_QUIZ_PLAYER_VIEW = "show_quiz_player_view";

        /**
         * 请求口语训练的配置(SDP发送)
         */
        public static final String REQUEST_ORAL_TRAINING_CONFIGS = "requestOralTrainingConfigs";

        /**
         * 请求口语训练的数据(SDP发送)
         */
        public static final String REQUEST_ORAL_TRAINING_DATA = "requestOralTrainingData";

        /**
         * 请求口语训练的数据分析(SDP发送)
         */
        public static final String REQUEST_ORAL_TRAINING_ANALYSIS = "requestOralTrainingAnalysis";

        /**
         * 提交口语训练的答案(SDP发送)
         */
        public static final String SUBMIT_ORAL_TRAINING_ANSWERS = "submitOralTrainingAnswers";

        public static final String ELENROLL_STATE_CHANGE = "ELENROLL_STATE_CHANGE";

        public static final String ELENROLL_SHOW_BUY_BTN = "ELENROLL_SHOW_BUY_BTN";

        /**
         * Pairs by name with Key.KEY_ELENROLL_IS_SHOW_PAY_INFO, whose value adds a KEY_ prefix.
         */
        public static final String ELENROLL_IS_SHOW_PAY_INFO = "ELENROLL_IS_SHOW_PAY_INFO";

        /**
         * Its value ends in send_message, while the matching name in SendEventName ends in
         * receive_message. Key holds a same-named QUESTION_TRAINING_SEND_MESSAGE with a different
         * value, so references must be qualified by the nested class.
         */
        public static final String QUESTION_TRAINING_SEND_MESSAGE = "com.nd.sdp.component.questiontraining.send_message";

        public static final String EVENT_EXAM_CTF_APPLICABLE = "EVENT_EXAM_CTF_APPLICABLE";

        public static final String EVENT_EXAM_SCROLL_TO_TOP = "EVENT_EXAM_SCROLL_TO_TOP";

        public static final String WQ_SHOW_REASON_SELECTION_DIALOG = "WQ_SHOW_REASON_SELECTION_DIALOG";
    }


    /**
     * Lists names of events sent from here. SUBMIT_SUCCESS has a snake_case value that differs
     * from ExpHermesEvents.ON_SUBMIT_SUCCESS.
     */
    public static class SendEventName {
        public static final String ON_MEASURE_FINISH = "ele.measure.ON_MEASURE_FINISH";

        /**
         * 请求口语训练的配置(SDP回调)
         */
        public static final String REQUEST_ORAL_TRAINING_CONFIGS_CALLBACK = "requestOralTrainingConfigsCallback";

        /**
         * 请求口语训练的数据(SDP回调)
         */
        public static final String REQUEST_ORAL_TRAINING_DATA_CALLBACK = "requestOralTrainingDataCallback";

        /**
         * 请求口语训练的数据分析(SDP回调)
         */
        public static final String REQUEST_ORAL_TRAINING_ANALYSIS_CALLBACK = "requestOralTrainingAnalysisCallback";

        /**
         * 提交口语训练的答案(SDP回调)
         */
        public static final String SUBMIT_ORAL_TRAINING_ANSWERS_CALLBACK = "submitOralTrainingAnswersCallback";

        public static final String PARTICLE_LOAD_QUIZ = "particle_load_quiz";

        public static final String SUBMIT_SUCCESS = "ele_exp_core_submit_success";

        public static final String QUESTION_TRAINING_RECEIVE_MESSAGE
                = "com.nd.sdp.component.questiontraining.receive_message";
    }

    /**
     * Holds keys for the values carried alongside the events, and they mix snake_case and
     * camelCase, such as session_id beside showDialog and isSuccess.
     */
    public static class Key {
        public static final String FL_CONTAINER = "fl_container";

        public static final String SESSION_ID = "session_id";

        public static final String USER_ANSWER = "user_answer";

        public static final String TYPE = "type";

        public static final String SHOW_DIALOG    =   "showDialog";
        public static final String CODE           =   "code";
        public static final String IS_SUCCESS     =   "isSuccess";
        public static final String JSON_DATA        =    "json_data";
        public static final String QUESTION         = "question";
        public static final String BUSINESS_ID      ="business_id";
        public static final String LATEST_ANSWER_TIME = "latest_answer_time";

        public static final String KEY_ELENROLL_IS_SHOW_PAY_INFO = "KEY_ELENROLL_IS_SHOW_PAY_INFO";

        public static final String QUESTION_TRAINING_SEND_MESSAGE = "key_question_training_send_message";

        public static final String QUESTION_TRAINING_RECEIVE_MESSAGE = "key_question_training_receive_message";

        public static final String WQ_GET_WQ_ID = "WQ_GET_WQ_ID";

        public static final String WQ_REASON_ID = "WQ_REASON_ID";

        public static final String WQ_FRAGMENTMANAGER = "WQ_FRAGMENTMANAGER";

        public static final String WQ_SELECTED_REASON = "WQ_SELECTED_REASON";
    }

    /**
     * Holds integer codes with no zero entry: EXIT is 1 and SUBMIT is 2, so a default int of 0
     * matches neither.
     */
    public static class Value {
        public static final int EXIT = 1;
        public static final int SUBMIT = 2;
    }
}
