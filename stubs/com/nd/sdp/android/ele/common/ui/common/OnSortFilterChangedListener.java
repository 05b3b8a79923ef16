/*
 * Stand-in for the e-learning common UI library's listener of the sort/filter bar: told the chosen
 * sort and the results of all filters whenever either changes.
 */
package com.nd.sdp.android.ele.common.ui.common;

import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.sort.data.SortResult;

import java.util.List;

public interface OnSortFilterChangedListener {
    void onSortFilterChanged(SortResult sortResult, List<SingleFilterResult> filterResults);
}
