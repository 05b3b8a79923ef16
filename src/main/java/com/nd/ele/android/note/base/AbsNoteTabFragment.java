package com.nd.ele.android.note.base;

import android.content.Context;

/**
 * A note fragment shown as a tab of a pager: it gives its tab's title and is told when its tab is selected.
 */
public abstract class AbsNoteTabFragment extends BaseFragment {

    public abstract String getTitle(Context context);

    /**
     * Its tab became the selected one (its list loads then).
     */
    public abstract void onTabSelected();
}
