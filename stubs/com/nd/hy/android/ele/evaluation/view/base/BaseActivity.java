// Stand-in for a class of the e-learning evaluation module (com.nd.hy.android.ele.evaluation) absent from the sources,
// written from its callers.
package com.nd.hy.android.ele.evaluation.view.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleCompatActivity;

/**
 * Base of the evaluation module's screens: the layout of getLayoutId.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}
