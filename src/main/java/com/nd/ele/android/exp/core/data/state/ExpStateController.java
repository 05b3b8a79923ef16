/*
 * Holds the in-progress answering state as one eagerly created, process-wide instance. Every
 * caller of getInstance therefore shares the same answer submit controller and its flags.
 */
package com.nd.ele.android.exp.core.data.state;

import com.nd.ele.android.exp.core.data.state.answer.controller.AnswerController;

/**
 * 作答中的状态
 */
public class ExpStateController {

    private static final ExpStateController INSTANCE = new ExpStateController();

    private final AnswerController mAnswerController = new AnswerController();

    public static ExpStateController getInstance() {
        return INSTANCE;
    }

    public AnswerController getAnswerController() {
        return mAnswerController;
    }
}
