package com.nd.sdp.android.ele.common.ui.common;

import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.AbsFilterView;

import java.util.List;

/** Told the results of a filter view once the user confirms them. */
public interface OnFilterChangedListener {
    void onFilterResultChanged(AbsFilterView filterView, List<SingleFilterResult> list);
}
