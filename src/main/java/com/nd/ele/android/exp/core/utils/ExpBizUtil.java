/*
 * Answers yes/no questions about a quiz by reading its serializable expand map: an Integer paper
 * question type under one key and a QuestionTypeInfo under another. The quiz checks return false
 * for a null quiz or a missing entry. Most of them compare the info's type against fixed numeric
 * codes. isNeedAttachment looks up the quiz for a page in a ProblemContext and negates the
 * objective check.
 */
package com.nd.ele.android.exp.core.utils;

import com.nd.ele.android.exp.data.model.QuestionTypeInfo;
import com.nd.hy.android.problem.core.model.quiz.Quiz;
import com.nd.hy.android.problem.core.theatre.ProblemContext;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;

public class ExpBizUtil {


    private ExpBizUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * True only when the stored value is an Integer equal to 2 or 3. Any other class of value,
     * such as a Long or a String, counts as unsupported.
     */
    public static boolean supportCandoMark(Quiz quiz) {
        if (quiz == null) {
            return false;
        }
        Serializable paperQuestionTypeSerializable = quiz.getSerialExpand("EXPAND_PAPER_QUESTION_TYPE");
        if (!(paperQuestionTypeSerializable instanceof Integer)) {
            return false;
        }
        int paperQuestionType = (Integer) paperQuestionTypeSerializable;
        if (paperQuestionType == 2 || paperQuestionType == 3) {
            return true;
        }
        return false;
    }

    public static boolean isSingleChoice(Quiz item) {
        if (item == null) {
            return false;
        }
        // The cast assumes that any value under this key is a QuestionTypeInfo. A value of another
        // class would throw ClassCastException here and in the checks below.
        QuestionTypeInfo info = (QuestionTypeInfo) item.getSerialExpand("EXPAND_QT_INFO");
        return info != null && (info.getType() == 201
                || info.getType() == 203);
    }

    public static boolean isMultiChoice(Quiz item) {
        if (item == null) {
            return false;
        }
        QuestionTypeInfo info = (QuestionTypeInfo) item.getSerialExpand("EXPAND_QT_INFO");
        return info != null && info.getType() == 202;
    }

    /**
     * Tests the same codes, 201 and 203, as isSingleChoice, so the two methods give the same
     * answer for every quiz.
     */
    public static boolean checkAutoChangePage(Quiz quiz) {
        if (quiz != null) {
            QuestionTypeInfo info = (QuestionTypeInfo) quiz.getSerialExpand("EXPAND_QT_INFO");
            return info != null && (info.getType() == 201
                    || info.getType() == 203);
        }
        return false;
    }

    /**
     * Matches code 241 or 242. isSurvey below matches 241 alone.
     */
    public static boolean isSurveyOrMatrixscale(Quiz quiz) {
        if (quiz != null) {
            QuestionTypeInfo info = (QuestionTypeInfo) quiz.getSerialExpand("EXPAND_QT_INFO");
            return info != null && (info.getType() == 241
                    || info.getType() == 242);
        }
        return false;
    }

    public static boolean isSurvey(Quiz quiz) {
        if (quiz != null) {
            QuestionTypeInfo info = (QuestionTypeInfo) quiz.getSerialExpand("EXPAND_QT_INFO");
            return info != null && (info.getType() == 241);
        }
        return false;
    }

    /**
     * Uses the info's own objective flag instead of type codes.
     */
    public static boolean isObject(Quiz quiz) {
        if (quiz != null) {
            QuestionTypeInfo info = (QuestionTypeInfo) quiz.getSerialExpand("EXPAND_QT_INFO");
            return info != null && info.isObjective();
        }
        return false;
    }

    /**
     * problemContext must not be null. A page whose quiz is missing or has no type info counts as
     * needing an attachment, because isObject returns false there.
     */
    public static boolean isNeedAttachment(ProblemContext problemContext,int pagerNum) {
        Quiz quiz = problemContext.getQuiz(pagerNum);
        boolean isObject = isObject(quiz);
        return !isObject;
    }
}
