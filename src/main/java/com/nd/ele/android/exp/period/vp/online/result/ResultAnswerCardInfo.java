/*
 * Builds an answer card for each paper part by matching every question id against the user's
 * marks. The card stops at the first question that has no mark: that question becomes a "more"
 * cell, and no later parts get an entry. Each cell keeps its question id so it can be traced back
 * to the question.
 */
package com.nd.ele.android.exp.period.vp.online.result;

import com.nd.ele.android.exp.data.model.Paper;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.ele.android.exp.data.model.UserQuestionMark;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The answer card of a handed-in session, part by part: a cell a question with the status of its mark; the
 * result loads the marks of the first questions only, and a "more" cell ends the card where marks stop.
 */
public class ResultAnswerCardInfo implements Serializable {

    /**
     * A cell holding a marked question whose mark status is stored.
     */
    public static final int TYPE_QUESTION = 0;
    /**
     * The closing cell, placed at the first question that has no mark. Its status is always 0.
     */
    public static final int TYPE_MORE = 1;

    private final List<Sub> mSubs = new ArrayList<>();

    public List<Sub> getSubs() {
        return mSubs;
    }

    /**
     * Returns an empty list when parts is null. A null marks list gives an empty lookup, so the
     * first question of the first part that has questions becomes the "more" cell.
     */
    public static List<ResultAnswerCardInfo> generalAnswerCardInfos(List<Paper.Part> parts,
                                                                    List<UserQuestionMark> marks) {
        List<ResultAnswerCardInfo> infos = new ArrayList<>();
        if (parts == null) {
            return infos;
        }
        // Keyed by question id, so if two marks share an id, the later one in the list wins.
        Map<String, UserQuestionMark> markMap = new HashMap<>();
        if (marks != null) {
            for (UserQuestionMark mark : marks) {
                if (mark != null) {
                    markMap.put(mark.getQuestionId(), mark);
                }
            }
        }
        for (Paper.Part part : parts) {
            ResultAnswerCardInfo info = new ResultAnswerCardInfo();
            // The entry is added before its questions are checked, so a null part, or one with no
            // questions, still takes a slot and keeps the list aligned with the parts.
            infos.add(info);
            if (part == null || part.getPaperQuestions() == null) {
                continue;
            }
            for (PaperQuestion question : part.getPaperQuestions()) {
                UserQuestionMark mark = markMap.get(question.getId());
                if (mark == null) {
                    // Example: part A has q1 and q2, part B has q3 and q4, and only q1, q2 and q3
                    // are marked. The result is A:[q1, q2] and B:[q3, more(q4)], and the method
                    // returns right away.
                    info.mSubs.add(new Sub(TYPE_MORE, 0, question.getId()));
                    return infos;
                }
                info.mSubs.add(new Sub(TYPE_QUESTION, mark.getStatus(), question.getId()));
            }
        }
        return infos;
    }

    public static class Sub implements Serializable {

        private final int mType;

        private final int mStatus;

        private final String mQuestionId;

        Sub(int type, int status, String questionId) {
            mType = type;
            mStatus = status;
            mQuestionId = questionId;
        }

        public int getType() {
            return mType;
        }

        public int getStatus() {
            return mStatus;
        }

        public String getQuestionId() {
            return mQuestionId;
        }
    }
}
