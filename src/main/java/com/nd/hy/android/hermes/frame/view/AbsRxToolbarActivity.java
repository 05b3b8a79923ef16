package com.nd.hy.android.hermes.frame.view;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The Class AbsRxToolbarActivity.
 *
 */
public abstract class AbsRxToolbarActivity extends AbsRxCompatActivity implements IToolbarPage {

    /** The m toolbar. */
    protected Toolbar mToolbar;

    /**
     * Instantiates a new abs rx toolbar activity.
     */
    public AbsRxToolbarActivity() {
        // Never runs, since Boolean.FALSE is false; it only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /* no-javadoc
     * @see com.nd.hy.android.hermes.frame.view.AbsRxCompatActivity#onBaseCreate(android.os.Bundle)
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Toolbar lookup happens in onBaseCreate, so the subclass must have set a content view
        // containing it before this point.
        mToolbar = setupToolbar();
    }

    /* no-javadoc
     * @see com.nd.hy.android.hermes.frame.view.IToolbarPage#setupToolbar()
     */
    @Override
    public Toolbar setupToolbar() {
        // Yields null if the layout has no view with getToolbarId.
        return findViewCall(getToolbarId());
    }

    /**
     * Alternative method
     *
     * @return the toolbar id
     */
    protected int getToolbarId() {
        // Override to use a toolbar with another id.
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
        // Does nothing when no toolbar was found, so layouts without a toolbar are allowed.
        if (null != getToolbar()) {
            getToolbar().setNavigationOnClickListener(view -> finish());
        }

    }
}
