/*
 * Immutable, serializable record that holds only the pager position a drag-mode jump started from.
 */
package com.nd.ele.android.exp.core.data.model;

import java.io.Serializable;

/**
 * 拉题模式下一题跳转的记录：从哪一位置跳来，返回时回到那里
 */
public class QuizDragRule implements Serializable {

    private final int mPreviousPosition;

    public QuizDragRule(int previousPosition) {
        mPreviousPosition = previousPosition;
    }

    public int getPreviousPosition() {
        return mPreviousPosition;
    }
}
