/*
 * Builds a one-line log text from an action name and a paper answer record, writing
 * userPaperAnswer=null when the record is missing.
 */
package com.nd.ele.android.exp.core.data.manager;

import com.nd.ele.android.exp.data.model.UserPaperAnswer;

/**
 * 作答过程关键日志的文字
 */
public class ExpLocalLogManager {

    public static String formatUserPaperAnswer(String action, UserPaperAnswer userPaperAnswer) {
        return "action=" + action + "; " + (userPaperAnswer == null ? "userPaperAnswer=null" : userPaperAnswer.toLocalLog());
    }
}
