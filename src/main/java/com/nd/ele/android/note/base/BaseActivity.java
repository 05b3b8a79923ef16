package com.nd.ele.android.note.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Base of the note activities: shows getLayoutId() and waits for the note component to be ready before
 * afterCreate.
 */
public abstract class BaseActivity extends BaseEleCompatActivity {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.ele-note");
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}
