package com.nd.android.backpacksystem.listener;

import android.view.View;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Hides the "no data" text of a pull-to-refresh page while the user pulls, so that it does not
 * stand over the list being refreshed; the page shows it again after the load if still empty.
 */
public class OnPullEventListenerImpl implements PullToRefreshBase.OnPullEventListener {
    private final TextView mNoDataView;

    public OnPullEventListenerImpl(TextView noDataView) {
        mNoDataView = noDataView;
    }

    @Override
    public void onPullEvent(PullToRefreshBase refreshView, PullToRefreshBase.State state, PullToRefreshBase.Mode direction) {
        if (mNoDataView != null && state == PullToRefreshBase.State.PULL_TO_REFRESH) {
            mNoDataView.setVisibility(View.GONE);
        }
    }
}
