package com.torsavio.chatroom.core.base;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the chat room's fragments.
 */
public class BaseFragment extends Fragment {

    /** The activity the fragment is attached to (null before). */
    protected Activity act;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        act = getActivity();
    }
}
