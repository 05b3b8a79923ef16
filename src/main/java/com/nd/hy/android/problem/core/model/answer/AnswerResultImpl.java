/*
 * Default judging; a null answer counts as neither right nor done.
 */
package com.nd.hy.android.problem.core.model.answer;

/**
 * 默认判题：有内容即已作答，服务端判定为对即答对
 */
public class AnswerResultImpl implements AnswerResult {

    @Override
    public boolean isRight(Answer answer) {
        // Right only when getResult() equals Answer.RIGHT.
        return answer != null && answer.getResult() == Answer.RIGHT;
    }

    @Override
    public boolean isDone(Answer answer) {
        // Done when getContentTrimStr() is non-empty.
        return answer != null && answer.getContentTrimStr().length() > 0;
    }
}
