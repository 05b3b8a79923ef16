/*
 * Turns the optional show-question-score flag of an online exam into a result show mode integer.
 * The value is 0 when the source, its online exam or the flag is null, 1 when the flag is false
 * and 2 when it is true. The two get overloads differ only in where the online exam is read from,
 * and each null-checks the source and the online exam before reading the flag.
 */
package com.nd.ele.android.exp.period.vp.online.util;

import com.nd.ele.android.exp.data.model.period.OnlineExam;
import com.nd.ele.android.exp.data.model.period.OnlineExamDetail;
import com.nd.ele.android.exp.data.model.period.PeriodicResultAndQuestionMark;
import com.nd.sdp.imapp.fix.Hack;

public class ResultShowModeUtil
{
    public ResultShowModeUtil()
    {
        if (Boolean.FALSE)
        {
            System.out.println(Hack.class);
        }
    }

    public static int get(PeriodicResultAndQuestionMark periodicResultAndQuestionMark)
    {
        Boolean isShowQuestionScore = null;
        if (periodicResultAndQuestionMark != null)
        {
            OnlineExam onlineExam = periodicResultAndQuestionMark.getOnlineExam();
            if (onlineExam != null)
            {
                isShowQuestionScore = onlineExam.isShowQuestionScore();
            }
        }
        return transfer(isShowQuestionScore);
    }

    public static int get(OnlineExamDetail onlineExamDetail)
    {
        Boolean isShowQuestionScore = null;
        if (onlineExamDetail != null)
        {
            OnlineExam onlineExam = onlineExamDetail.getOnlineExam();
            if (onlineExam != null)
            {
                isShowQuestionScore = onlineExam.isShowQuestionScore();
            }
        }
        return transfer(isShowQuestionScore);
    }

    private static int transfer(Boolean isShowQuestionScore)
    {
        // Keeping the flag as a Boolean preserves the unknown case: null maps to 0 rather than
        // being unboxed, which would throw.
        return isShowQuestionScore != null ?
                (isShowQuestionScore ? 2 : 1) : 0;
    }
}
