package com.nd.sdp.android.ndvote.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Base of the vote pages' fragments: takes the biz context id from the arguments
 * (key "bizContextId") so that requests carry it.
 */
public abstract class BaseFragment extends Fragment {

    protected String mBizContextId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            mBizContextId = args.getString(BaseActivity.PARAMS_KEY_BIZ_CONTEXT_ID);
        }
    }
}
