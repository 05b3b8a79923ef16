/*
 * Runs onLazyLoad once per view lifetime, when the view is created and the fragment is visible to
 * the user. Whichever of setUserVisibleHint and afterCreate comes second triggers it, and
 * onDestroyView resets both flags.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;

public abstract class BaseLazyFragment extends BaseFragment {
    private boolean isPrepared;
    private boolean isLazyLoaded;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        isPrepared = true;
        if (getUserVisibleHint() && isPrepared && !isLazyLoaded) {
            onLazyLoad();
            isLazyLoaded = true;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing both flags means a recreated view loads again and a hidden fragment does not
        // load too early.
        isPrepared = false;
        isLazyLoaded = false;
    }

    protected abstract void onLazyLoad();
}
