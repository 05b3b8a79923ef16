// Stand-in for part of the maker's live module (com.nd.sdp.livepush.imp.base), absent from the sources: base of the live component's fragments.
package com.nd.sdp.livepush.imp.base;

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

    /** Whether the page may still be changed: added, not detached, its activity not finishing. */
    public boolean canOperateView() {
        FragmentActivity activity = getActivity();
        return isAdded() && !isDetached() && activity != null && !activity.isFinishing();
    }

    /** Reads the page's data (arguments, saved state) before its views are set up; the base reads none. */
    public void initData(Bundle savedInstanceState) {
    }

    /** The fragment's name in logs and tabs. */
    public String getFragmentName() {
        return getClass().getSimpleName();
    }
}
