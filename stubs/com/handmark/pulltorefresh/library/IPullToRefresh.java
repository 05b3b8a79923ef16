// Stand-in for the Android-PullToRefresh library's IPullToRefresh (the maker's fork is served by no registry): what a
// caller may do with a pull-to-refresh view without knowing its kind, written from its callers in part social3.
package com.handmark.pulltorefresh.library;

import android.view.View;

public interface IPullToRefresh<T extends View> {

    /** Ends the refreshing state. */
    void onRefreshComplete();
}
