// Stand-in for the exam media module's page base (absent from the sources): shows getLayoutId, fills the
// @Restore fields from the launch extras (or the saved state), then afterCreate.
package com.nd.hy.android.ele.exam.media.view.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.commons.data.RestoreUtil;

public abstract class MediaBaseActivity extends FragmentActivity {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        RestoreUtil.loadState(savedInstanceState != null ? savedInstanceState : getIntent().getExtras(), this);
        afterCreate(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }
}
