package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;

/**
 * An activity that shows one fragment, created by getFragment, in its container.
 */
public abstract class AbsSingleFragmentActivity<F extends Fragment> extends AbsRxCompatActivity {

    protected F mFragment;

    protected abstract F getFragment();

    protected int getContainerId() {
        return R.id.hms_fragment_container;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        FragmentUtils.generateContainer(this);
        setupFragment();
    }

    /** Adds the fragment unless one is already in the container (after a restore). */
    protected void setupFragment() {
        F existing = findFragmentById(getContainerId());
        if (existing != null) {
            mFragment = existing;
            return;
        }
        mFragment = getFragment();
        if (mFragment != null) {
            getSupportFragmentManager().beginTransaction().replace(getContainerId(), mFragment).commit();
        }
    }
}
