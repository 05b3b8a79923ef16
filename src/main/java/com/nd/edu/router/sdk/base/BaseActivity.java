/*
 * Base activity that sets the layout id each subclass returns during onBaseCreate and keeps the
 * content root in mRootView; afterCreate is an empty hook that subclasses such as RouterActivity
 * fill.
 */
package com.nd.edu.router.sdk.base;

import android.os.Bundle;
import android.view.View;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    protected View mRootView;

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceChange) {
        setContentView(getLayoutId());
        mRootView = this.findViewById(android.R.id.content);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceChange) {

    }

    /**
     * The control layout
     *
     * @return int
     */
    protected abstract int getLayoutId();
}
