// Stand-in for the single-page activity base of the granule exercise module (com.nd.hy.android.granuleplay.base),
// absent from the sources: shows the fragment onCreateFragment makes, with the activity's extras as its arguments.
package com.nd.hy.android.granuleplay.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends FragmentActivity {

    private static final String KEY_CONTAINER_ID = "single_fragment_container_id";

    private F mFragment;

    private int mContainerId;

    protected abstract F onCreateFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        mContainerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID, android.view.View.NO_ID) : android.view.View.NO_ID;
        if (mContainerId == android.view.View.NO_ID) {
            mContainerId = android.view.View.generateViewId();
        }
        container.setId(mContainerId);
        setContentView(container);
        if (savedInstanceState == null) {
            mFragment = onCreateFragment();
            if (mFragment.getArguments() == null && getIntent().getExtras() != null) {
                mFragment.setArguments(new Bundle(getIntent().getExtras()));
            }
            getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment).commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    protected F getFragment() {
        return mFragment;
    }
}
