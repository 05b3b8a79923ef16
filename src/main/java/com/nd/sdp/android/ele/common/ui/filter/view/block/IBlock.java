package com.nd.sdp.android.ele.common.ui.filter.view.block;

import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;

/** The view of one filter condition in a filter panel. */
public interface IBlock {
    void onBindData(int gnId, AbsFilterCondition data);

    /** Whether the choice shown can be taken. */
    boolean onCheckLegal();

    /** The user confirms the panel: the choice shown goes into the condition. */
    boolean onClickOK();

    /** The user resets the panel. */
    boolean onClickReset();

    void onDestroy();
}
