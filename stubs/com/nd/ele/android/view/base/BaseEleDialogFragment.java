// Stand-in for the base dialog fragment of the maker's e-learning view library: a hermes dialog fragment (page
// delegate, createView, afterCreate once its component is ready) that keeps its root view.
package com.nd.ele.android.view.base;

import android.view.View;

import com.nd.hy.android.hermes.frame.view.AbsRxHermesDialogFragment;

public abstract class BaseEleDialogFragment extends AbsRxHermesDialogFragment {

    protected View mRootView;
}
