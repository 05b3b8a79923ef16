package com.nd.ele.android.note.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base of the note pages made of one fragment; the page's extras are restored into its @Restore fields before
 * onCreateFragment.
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.ele-note");
    }
}
