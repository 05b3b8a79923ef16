/*
 * Two yes/no checks of an Answer; every implementation is Serializable through this interface.
 */
package com.nd.hy.android.problem.core.model.answer;

import java.io.Serializable;

/**
 * 不依赖题型的判题方法
 */
public interface AnswerResult extends Serializable {

    boolean isRight(Answer answer);

    boolean isDone(Answer answer);
}
