/*
 * Hosts one fragment in a FrameLayout built in code whose view id survives recreation, so the
 * fragment manager can put a restored fragment back into it. On a first creation the subclass's
 * onCreateFragment supplies the fragment. After recreation the manager restores it instead and
 * mFragment stays null, so getFragment returns null then.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * A my-study page made of one fragment: the activity's {@code @Restore} fields are read from its extras (or the
 * saved state) before {@link #onCreateFragment()} makes the fragment it shows.
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends AppCompatActivity {

    private static final String KEY_CONTAINER_ID = "single_fragment_container_id";

    private F mFragment;

    private int mContainerId;

    protected abstract F onCreateFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state wins over the intent's extras, so values changed while the page ran survive
        // recreation.
        RestoreUtil.loadState(savedInstanceState != null ? savedInstanceState : getIntent().getExtras(), this);
        FrameLayout container = new FrameLayout(this);
        // Reusing the saved id matters because a restored fragment is re-added to its container by
        // id; a newly generated id would leave it without that container.
        mContainerId = savedInstanceState != null ? savedInstanceState.getInt(KEY_CONTAINER_ID, View.NO_ID) : View.NO_ID;
        if (mContainerId == View.NO_ID) {
            mContainerId = View.generateViewId();
        }
        container.setId(mContainerId);
        setContentView(container);
        // Adding a fragment again on recreation would show a second copy next to the restored one.
        if (savedInstanceState == null) {
            mFragment = onCreateFragment();
            if (mFragment != null) {
                getSupportFragmentManager().beginTransaction().add(container.getId(), mFragment).commit();
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
        outState.putInt(KEY_CONTAINER_ID, mContainerId);
    }

    protected F getFragment() {
        return mFragment;
    }
}
