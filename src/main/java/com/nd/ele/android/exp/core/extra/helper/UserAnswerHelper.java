/*
 * Scans the quizzes of a problem context to count unanswered ones, to detect required quizzes left
 * unanswered, and to tell whether a quiz has branch rules. A null context yields 0 or false.
 */
package com.nd.ele.android.exp.core.extra.helper;

import com.nd.ele.android.exp.core.data.manager.ExpPaperManager;
import com.nd.ele.android.exp.data.model.PaperQuestion;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

import java.util.List;

/**
 * 整卷的作答情况
 */
public class UserAnswerHelper {

    /**
     * @return 全卷未作答的题数
     */
    public static int getPaperUndoCount(ProblemContext problemContext) {
        if (problemContext == null) {
            return 0;
        }
        int undoCount = 0;
        for (int quizIndex = 0; quizIndex < problemContext.getQuizTotalCount(); quizIndex++) {
            Answer answer = problemContext.getUserAnswerByIndex(quizIndex);
            // A missing answer and one that reports not done are both counted. For example, 5
            // quizzes with done answers only at indexes 0 and 3 give 3.
            if (answer == null || !answer.isDone()) {
                undoCount++;
            }
        }
        return undoCount;
    }

    /**
     * @return 有不允许跳过（必答）的题还未作答
     */
    public static boolean isMustAnswerUndo(ProblemContext problemContext) {
        if (problemContext == null) {
            return false;
        }
        for (int quizIndex = 0; quizIndex < problemContext.getQuizTotalCount(); quizIndex++) {
            PaperQuestion paperQuestion = ExpPaperManager.findPaperQuestionByIndex(quizIndex);
            // Only quizzes whose session control explicitly sets allow-skipping to FALSE are
            // required. A null value, TRUE, or a missing question or control skips the check.
            if (paperQuestion == null || paperQuestion.getItemSessionControl() == null
                    || !Boolean.FALSE.equals(paperQuestion.getItemSessionControl().isAllowSkipping())) {
                continue;
            }
            Answer answer = problemContext.getUserAnswerByIndex(quizIndex);
            if (answer == null || !answer.isDone()) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return 拉题模式中该题是分发题（按作答跳转到其他题）
     */
    public static boolean isDragRuleDispense(int quizIndex) {
        // Looked up from the paper data by index rather than from the context; a quiz with at
        // least one branch rule counts as a dispensing quiz.
        PaperQuestion paperQuestion = ExpPaperManager.findPaperQuestionByIndex(quizIndex);
        if (paperQuestion == null) {
            return false;
        }
        List<PaperQuestion.BranchRule> branchRules = paperQuestion.getBranchRules();
        return branchRules != null && !branchRules.isEmpty();
    }
}
