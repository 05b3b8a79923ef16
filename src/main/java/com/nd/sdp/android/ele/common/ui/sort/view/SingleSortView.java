/*
 * Shows one sort condition's text and turns it into a SortResult of the condition's key and fixed
 * value. Before a condition is set, getResult returns null.
 */
package com.nd.sdp.android.ele.common.ui.sort.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.android.ele.common.ui.common.AbsConditionView;
import com.nd.sdp.android.ele.common.ui.sort.data.SingleSortCondition;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;

/** A sort item of the sort/filter bar with one fixed value. */
public class SingleSortView extends AbsConditionView {
    private SingleSortCondition mCondition;

    public SingleSortView(Context context) {
        super(context);
    }

    public SingleSortView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCondition(SingleSortCondition condition) {
        mCondition = condition;
        // The condition must be non-null here, because its text is read at once.
        setText(condition.getText());
    }

    public SortResult getResult() {
        return mCondition == null ? null : new SortResult(mCondition.getKey(), mCondition.getValue());
    }
}
