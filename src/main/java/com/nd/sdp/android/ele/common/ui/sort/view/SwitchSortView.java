package com.nd.sdp.android.ele.common.ui.sort.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.android.ele.common.ui.common.AbsConditionView;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.android.ele.common.ui.sort.data.SwitchSortCondition;

/**
 * A sort item of the sort/filter bar that sorts descending when first chosen; tapping it again while
 * chosen turns it between descending and ascending. The label shows an arrow for the direction.
 */
public class SwitchSortView extends AbsConditionView {
    private SwitchSortCondition mCondition;
    private boolean mDown = true;

    public SwitchSortView(Context context) {
        super(context);
    }

    public SwitchSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCondition(SwitchSortCondition condition) {
        mCondition = condition;
        refreshText();
    }

    public boolean isDown() {
        return mDown;
    }

    @Override
    protected void onClickView() {
        if (isChecked()) {
            mDown = !mDown;
        } else {
            mDown = true;
        }
        refreshText();
    }

    @Override
    protected void refreshText() {
        super.refreshText();
        if (mCondition != null) {
            setText(mCondition.getText() + (isChecked() ? (mDown ? " \u2193" : " \u2191") : ""));
        }
    }

    public SortResult getResult() {
        if (mCondition == null) {
            return null;
        }
        return new SortResult(mCondition.getKey(), mDown ? mCondition.getSwitchDownValue() : mCondition.getSwitchUpValue());
    }
}
