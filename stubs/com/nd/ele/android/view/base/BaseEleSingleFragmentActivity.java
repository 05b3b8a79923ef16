// Stand-in for the single-fragment base activity of the maker's e-learning view library: a hermes single-fragment
// activity whose fragment comes from onCreateFragment, and whose onReadyResume runs on each resume once the app is
// ready.
package com.nd.ele.android.view.base;

import android.support.v4.app.Fragment;

import com.nd.hy.android.hermes.frame.base.AppContextUtil;
import com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity;

public abstract class BaseEleSingleFragmentActivity<F extends Fragment> extends AbsSingleFragmentActivity<F> {

    protected abstract F onCreateFragment();

    @Override
    protected F getFragment() {
        return onCreateFragment();
    }

    @Override
    protected void afterCreate(android.os.Bundle savedInstanceState) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AppContextUtil.isReady()) {
            onReadyResume();
        }
    }

    protected void onReadyResume() {
    }
}
