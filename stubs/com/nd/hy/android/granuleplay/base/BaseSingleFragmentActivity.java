// Stand-in for the single-page activity base of the granule exercise module (com.nd.hy.android.granuleplay.base),
// absent from the sources: shows the fragment onCreateFragment makes, with the activity's extras as its arguments.
package com.nd.hy.android.granuleplay.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.FrameLayout;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends FragmentActivity {

    private F mFragment;

    protected abstract F onCreateFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.view.View.generateViewId());
        setContentView(container);
        if (savedInstanceState == null) {
            mFragment = onCreateFragment();
            if (mFragment.getArguments() == null && getIntent().getExtras() != null) {
                mFragment.setArguments(new Bundle(getIntent().getExtras()));
            }
            getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment).commit();
        }
    }

    protected F getFragment() {
        return mFragment;
    }
}
