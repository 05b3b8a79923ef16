/*
 * Decides whether the user may leave a quiz in drag-rule mode, and records in the shared cache,
 * keyed by target position, where a forward move came from.
 */
package com.nd.ele.android.exp.core.player.paper;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.core.data.manager.ExpCacheManager;
import com.nd.ele.android.exp.core.data.model.PaperDragRule;
import com.nd.ele.android.exp.core.data.model.QuizDragRule;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.problem.core.model.answer.Answer;
import com.nd.hy.android.problem.core.theatre.ProblemContext;

/**
 * 拉题模式：作答完当前题才能往后翻；往后翻时记下来处，往回翻时回到来处
 */
public class DragRuleHelper {

    /**
     * @return 离开当前题的规则；非拉题模式或当前题已作答时为 null（不限制）
     */
    public static PaperDragRule canDrag(ProblemContext problemContext, int currentPosition, boolean isDragRuleResponse) {
        // No limit applies when the mode is off, there is no context, or the current position is
        // not a response quiz.
        if (!isDragRuleResponse || problemContext == null || !problemContext.isResponseType(currentPosition)) {
            return null;
        }
        Answer answer = problemContext.getUserAnswer(currentPosition);
        if (answer != null && answer.isDone()) {
            return null;
        }
        // For an unanswered quiz, returns a rule carrying false, the current position and the
        // "answer first" message for display.
        return new PaperDragRule(false, currentPosition,
                AppContextUtil.getString(R.string.ele_exp_core_drag_rule_answer_first));
    }

    public static void putQuizDragRule(ProblemContext problemContext, int fromPosition, int targetPosition) {
        // Stores the origin under the target position in the shared cache; problemContext is not
        // read.
        ExpCacheManager.getInstance().putQuizDragRule(targetPosition, new QuizDragRule(fromPosition));
    }
}
