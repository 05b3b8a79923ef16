// Stand-in for the base fragment of the content library player module (absent from the sources): an e-learning
// fragment that waits for the player component to be ready (ContentLibPlayerComponentHelper.LAZY_KEY), shows
// getLayoutId() and runs afterCreate.
package com.nd.hy.android.content.lib.player.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.content.lib.player.ContentLibPlayerComponentHelper;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseFragment extends BaseEleFragment {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, ContentLibPlayerComponentHelper.LAZY_KEY);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    protected View findViewCall(int id) {
        return mRootView == null ? null : mRootView.findViewById(id);
    }
}
