/*
 * Works out the page layout of the paper player: quiz pages sit at 0 to count−1, and while
 * answering an answer card is added at index count.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 试卷播放器的页面：作答时题目之后多一页答题卡
 */
public class PaperPlayerHelper {

    /**
     * 作答整卷（含拉题模式）时最后一页是答题卡
     */
    public static boolean showAnswerCardInLastPager(ProblemContext problemContext) {
        return problemContext != null
                && (problemContext.isNormalResponseType() || problemContext.isDragRuleResponseType());
    }

    public static boolean isAnswerCardPager(ProblemContext problemContext, int position) {
        // With 10 quizzes the answer card sits at position 10, one past the last quiz.
        return showAnswerCardInLastPager(problemContext) && position == problemContext.getCurrentQuizCount();
    }

    /**
     * 作答中的题目页（不含答题卡页）
     */
    public static boolean isResponsePager(ProblemContext problemContext, int position) {
        return problemContext != null && problemContext.isResponseType(position);
    }

    public static boolean isLastQuiz(ProblemContext problemContext, int position) {
        return problemContext != null && position == problemContext.getCurrentQuizCount() - 1;
    }

    public static boolean isLastPager(ProblemContext problemContext, int position) {
        // Having no context counts as being on the last page.
        if (problemContext == null) {
            return true;
        }
        // With 10 quizzes and an answer card there are 11 pages, so positions 10 and above are
        // last; without the card, 9 and above.
        int pageCount = problemContext.getCurrentQuizCount() + (showAnswerCardInLastPager(problemContext) ? 1 : 0);
        return position >= pageCount - 1;
    }
}
