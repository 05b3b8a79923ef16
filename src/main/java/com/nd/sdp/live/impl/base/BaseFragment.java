package com.nd.sdp.live.impl.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

/**
 * Base of the live component's fragments.
 */
public class BaseFragment extends Fragment {

    /** The activity the fragment is attached to (null before). */
    protected Activity act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData(savedInstanceState);
    }

    /** Loads the page's data once its views and activity are there. */
    public void initData(Bundle savedInstanceState) {
    }

    /** Whether the page may still be changed: added, not detached, its activity not finishing. */
    public boolean canOperateView() {
        FragmentActivity activity = getActivity();
        return isAdded() && !isDetached() && activity != null && !activity.isFinishing();
    }

    /** The fragment's name in logs and tabs. */
    public String getFragmentName() {
        return getClass().getSimpleName();
    }
}
