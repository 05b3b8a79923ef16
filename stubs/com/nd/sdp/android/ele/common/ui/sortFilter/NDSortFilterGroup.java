/*
 * Stand-in for the e-learning common UI library's sort/filter bar: a row of sort views (one checked
 * at a time) and filter views; listeners get the chosen sort and all filter results on each change.
 */
package com.nd.sdp.android.ele.common.ui.sortFilter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.nd.sdp.android.ele.common.ui.common.AbsConditionView;
import com.nd.sdp.android.ele.common.ui.common.OnFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.common.OnSortFilterChangedListener;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.AbsFilterView;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;
import com.nd.sdp.android.ele.common.ui.sort.view.SingleSortView;
import com.nd.sdp.android.ele.common.ui.sort.view.SwitchSortView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class NDSortFilterGroup extends LinearLayout {
    private final List<OnSortFilterChangedListener> mListeners = new ArrayList<>();
    private final Map<AbsFilterView, List<SingleFilterResult>> mFilterResults = new LinkedHashMap<>();

    public NDSortFilterGroup(Context context) {
        this(context, null);
    }

    public NDSortFilterGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addSortFilterChangedListener(OnSortFilterChangedListener listener) {
        if (listener != null && !mListeners.contains(listener)) {
            mListeners.add(listener);
        }
    }

    @Override
    public void addView(View child) {
        super.addView(child, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        if (child instanceof AbsConditionView) {
            ((AbsConditionView) child).setOnConditionClickListener(new AbsConditionView.OnConditionClickListener() {
                @Override
                public void onConditionClick(AbsConditionView view) {
                    for (int i = 0; i < getChildCount(); i++) {
                        View other = getChildAt(i);
                        if (other instanceof AbsConditionView && other != view) {
                            ((AbsConditionView) other).setChecked(false);
                        }
                    }
                    view.setChecked(true);
                    notifyChanged();
                }
            });
        } else if (child instanceof AbsFilterView) {
            final AbsFilterView filterView = (AbsFilterView) child;
            filterView.addFilterChangedListener(new OnFilterChangedListener() {
                @Override
                public void onFilterResultChanged(AbsFilterView view, List<SingleFilterResult> list) {
                    mFilterResults.put(filterView, list);
                    notifyChanged();
                }
            });
        }
    }

    /** The sort of the checked sort view, or null when none is checked. */
    public SortResult getSortResult() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof SingleSortView && ((SingleSortView) child).isChecked()) {
                return ((SingleSortView) child).getResult();
            }
            if (child instanceof SwitchSortView && ((SwitchSortView) child).isChecked()) {
                return ((SwitchSortView) child).getResult();
            }
        }
        return null;
    }

    /** The results of every filter view of the bar. */
    public List<SingleFilterResult> getFilterResults() {
        List<SingleFilterResult> results = new ArrayList<>();
        for (List<SingleFilterResult> list : mFilterResults.values()) {
            if (list != null) {
                results.addAll(list);
            }
        }
        return results;
    }

    private void notifyChanged() {
        SortResult sortResult = getSortResult();
        List<SingleFilterResult> filterResults = getFilterResults();
        for (OnSortFilterChangedListener listener : new ArrayList<>(mListeners)) {
            listener.onSortFilterChanged(sortResult, filterResults);
        }
    }
}
