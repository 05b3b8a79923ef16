package com.nd.sdp.android.ele.common.ui.sort.view;

import android.content.Context;
import android.util.AttributeSet;

import com.nd.sdp.android.ele.common.ui.common.AbsConditionView;
import com.nd.sdp.android.ele.common.ui.sort.data.AbsSortCondition;

import java.util.ArrayList;
import java.util.List;

/**
 * An item of the sort bar that holds its conditions; one with a popup (AbsPopupView) opens it on a tap.
 */
public abstract class AbsSortView<T extends AbsSortCondition> extends AbsConditionView {
    private final List<T> mConditionList = new ArrayList<>();

    public AbsSortView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
    }

    public void setConditionList(List<T> conditionList) {
        mConditionList.clear();
        if (conditionList != null) {
            mConditionList.addAll(conditionList);
        }
        refresh();
    }

    public List<T> getConditionList() {
        return mConditionList;
    }

    public boolean hasPopupWindow() {
        return false;
    }

    public boolean isShowingPopupWindow() {
        return false;
    }

    /** Whether the popup may open above the bar when there is more room there (else always below it). */
    public boolean isDropMenuFixShow() {
        return false;
    }

    /** Shows the current state (checked, text) again. */
    public void refresh() {
        refreshText();
    }

    @Override
    public void onClickView() {
    }
}
