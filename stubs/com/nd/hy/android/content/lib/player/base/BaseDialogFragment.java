// Stand-in for the base dialog fragment of the content library player module (absent from the sources): an
// e-learning dialog that waits for the player component to be ready, shows getLayoutId() and runs afterCreate.
package com.nd.hy.android.content.lib.player.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.content.lib.player.ContentLibPlayerComponentHelper;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, ContentLibPlayerComponentHelper.LAZY_KEY);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    protected abstract int getLayoutId();
}
