package com.nd.sdp.android.ele.common.ui.filter.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.nd.sdp.android.ele.common.ui.common.OnFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;

import java.util.ArrayList;
import java.util.List;

/** A filter view: holds its conditions and tells its listeners the results the user confirmed. */
public abstract class AbsFilterView<T extends AbsFilterCondition> extends FrameLayout {
    private final List<OnFilterChangedListener> mListeners = new ArrayList<>();
    protected final List<AbsFilterCondition> mConditionList = new ArrayList<>();

    public AbsFilterView(Context context) {
        super(context);
    }

    public AbsFilterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AbsFilterView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** A tap on the view in the bar; one with a popup (AbsPopupFilterView) opens it. */
    public void onClickView() {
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

    /** Shows the current state again. */
    public void refresh() {
    }

    public void addFilterChangedListener(OnFilterChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    public void setConditionList(List<AbsFilterCondition> conditionList) {
        mConditionList.clear();
        if (conditionList != null) {
            mConditionList.addAll(conditionList);
        }
    }

    /** Every condition back to its default choice (listeners not told). */
    public void reset() {
        for (AbsFilterCondition condition : mConditionList) {
            condition.reset();
        }
    }

    /** The results of the conditions that have a choice. */
    /** The conditions shown, as the type the caller keeps them in. */
    @SuppressWarnings("unchecked")
    public <C extends AbsFilterCondition> List<C> getConditionList() {
        return (List<C>) (List<?>) new ArrayList<>(mConditionList);
    }

    public List<SingleFilterResult> getResults() {
        List<SingleFilterResult> results = new ArrayList<>();
        for (AbsFilterCondition condition : mConditionList) {
            SingleFilterResult result = condition.getResult();
            if (result != null) {
                results.add(result);
            }
        }
        return results;
    }

    protected void notifyFilterChanged() {
        List<SingleFilterResult> results = getResults();
        for (OnFilterChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onFilterResultChanged(this, results);
        }
    }
}
