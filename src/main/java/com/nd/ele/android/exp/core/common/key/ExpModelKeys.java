/*
 * Groups string key constants by topic into nested classes: Quiz holds keys for quiz settings and
 * Answer holds keys for answer data such as comments and attachments. The values are fixed
 * strings, so changing one changes the key that any stored or sent data must carry.
 */
package com.nd.ele.android.exp.core.common.key;

import com.nd.sdp.imapp.fix.Hack;

public class ExpModelKeys {

    public ExpModelKeys() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /** Quiz 配置 */
    public static class Quiz {
        /** Quiz 配置 */
        public static final String EXTRA_SETTINGS = "EXTRA_SETTINGS";

        /** 是否支持出卷类型 */
        public static final String IS_SUPPORT_QUIZ_TYPE = "IS_SUPPORT_QUIZ_TYPE";
        public static final String AUTO_CHANGE_PAGE = "AUTO_CHANGE_PAGE";

        public Quiz() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /** 答案 */
    public static class Answer {
        /** 是否完成 */
        public static final String IS_CAN_DO = "isCando";

        /** 评论 */
        public static final String COMMENTS = "comments";

        /** 附件 */
        public static final String USER_ANSWER_ATTACHMENT = "attachments";

        public Answer() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
