/*
 * Posts the paper player's events on the shared EventBus, one fixed event name per method with its
 * payload; listeners subscribe by the same name, so renaming a string stops delivery to them.
 */
package com.nd.ele.android.exp.core.provider;

import com.nd.ele.android.exp.core.data.model.AddWrongSetInfo;
import com.nd.ele.android.exp.core.data.model.QuestionMarkInfo;
import com.nd.ele.android.exp.core.data.model.StartAnswerInfo;
import com.nd.ele.android.exp.data.model.wq.WrongQuestion;
import com.nd.ele.android.exp.data.model.wq.WrongQuestionInfo;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.problem.core.model.ProblemErrorEntry;

/**
 * 试卷播放器发给容器与标题栏的事件
 */
public class ExpPlayerEventProvider {

    public static void postPaperPlayerLoadSuccess(StartAnswerInfo startAnswerInfo) {
        // Carries the start-answer info once the paper has loaded, while the error event below
        // carries an error entry instead.
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_SUCCESS", startAnswerInfo);
    }

    public static void postPaperPlayerLoadError(ProblemErrorEntry errorEntry) {
        EventBus.postEvent("ele.exp.core.ON_PAPER_PLAYER_LOAD_ERROR", errorEntry);
    }

    public static void postCurrentPositionChange(int position) {
        EventBus.postEvent("ele.exp.core.ON_CURRENT_POSITION_CHANGE", position);
    }

    public static void postQuestionMark(QuestionMarkInfo info) {
        EventBus.postEvent("ele.exp.core.ON_QUESTION_MARK", info);
    }

    public static void postAddWrongSet(AddWrongSetInfo info) {
        EventBus.postEvent("ele.exp.core.ON_ADD_WRONG_SET", info);
    }

    public static void postDeleteWrongQuestion(WrongQuestion wrongQuestion) {
        // Deletion passes the whole wrong question, while editing reasons passes its info object.
        EventBus.postEvent("ele.exp.core.ON_DELETE_WRONG_QUESTION", wrongQuestion);
    }

    public static void postEditWrongReasons(WrongQuestionInfo info) {
        EventBus.postEvent("ele.exp.core.ON_EDIT_WRONG_REASONS", info);
    }
}
