// Stand-in for the base activity of the content library player module (absent from the sources): an e-learning
// activity that shows getLayoutId() and waits for the player component to be ready before afterCreate.
package com.nd.hy.android.content.lib.player.base;

import android.os.Bundle;

import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.content.lib.player.ContentLibPlayerComponentHelper;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseActivity extends BaseEleCompatActivity {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, ContentLibPlayerComponentHelper.LAZY_KEY);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();
}
