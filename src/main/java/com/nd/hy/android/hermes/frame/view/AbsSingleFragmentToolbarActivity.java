package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.hermes.frame.view.util.FragmentUtils;
import com.nd.sdp.imapp.fix.Hack;

/**
 * @param <F> the generic type
 */
public abstract class AbsSingleFragmentToolbarActivity<F extends Fragment> extends AbsSingleFragmentActivity<F> implements
        IToolbarPage {

    /** The m toolbar. */
    protected Toolbar mToolbar;

    /**
     * Instantiates a new abstract single fragment toolbar activity.
     */
    public AbsSingleFragmentToolbarActivity() {
        // Never runs, since Boolean.FALSE is false; it only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /* no-javadoc
     * @see com.nd.hy.android.hermes.frame.view.AbsSingleFragmentActivity#onBaseCreate(android.os.Bundle)
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // The container layout must be in place first, because the toolbar and the fragment are
        // looked up inside it.
        FragmentUtils.generateContainerForToolbarActivity(this,getContainerLayout());
        mToolbar = setupToolbar();
        // The fragment is attached after the toolbar, so it can already see a non-null toolbar
        // from the host.
        setupFragment();
    }

    /**
     * Alternative method
     *
     * @return the container view ID -- R.layout
     */
    protected int getContainerLayout() {
        // Override together with getToolbarId if a custom layout names its toolbar differently.
        return R.layout.hms_activity_single_fragment_with_toolbar;
    }

    /* no-javadoc
     * @see com.nd.hy.android.hermes.frame.view.IToolbarPage#setupToolbar()
     */
    @Override
    public Toolbar setupToolbar() {
        // Yields null if the container layout lacks a view with getToolbarId.
        return findViewCall(getToolbarId());
    }

    /**
     *  getToolbarId <br>
     *
     * @return the toolbar id
     */
    protected int getToolbarId() {
        return R.id.tb_common;
    }

    /* no-javadoc
     * @see com.nd.hy.android.hermes.frame.view.IToolbarPage#getToolbar()
     */
    @Override
    public Toolbar getToolbar() {
        return mToolbar;
    }

    /**
     *  setClickNavigationToFinish <br> 
     *  
     *  void 
     */
    protected void setClickNavigationToFinish() {
        // Does nothing when the toolbar is null.
        if (null != getToolbar()) {
            getToolbar().setNavigationOnClickListener(view -> finish());
        }

    }
}
