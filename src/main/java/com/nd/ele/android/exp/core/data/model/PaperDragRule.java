/*
 * Immutable answer to whether the user may move off the current question, with the position to go
 * to and a tip message to show.
 */
package com.nd.ele.android.exp.core.data.model;

/**
 * 拉题模式下能否离开当前题、去往哪一位置，以及不能时的提示
 */
public class PaperDragRule {

    private final boolean mCanDrag;
    private final int mTargetPosition;
    private final String mTipMsg;

    public PaperDragRule(boolean canDrag, int targetPosition, String tipMsg) {
        mCanDrag = canDrag;
        mTargetPosition = targetPosition;
        mTipMsg = tipMsg;
    }

    public boolean isCanDrag() {
        return mCanDrag;
    }

    public int getTargetPosition() {
        return mTargetPosition;
    }

    public String getTipMsg() {
        return mTipMsg;
    }
}
