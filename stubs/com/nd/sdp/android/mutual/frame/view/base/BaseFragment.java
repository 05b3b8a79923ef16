// Stand-in for the mutual frame library's page base (absent from the sources): inflates the page's layout and looks up
// its views (initView) before afterCreate.
package com.nd.sdp.android.mutual.frame.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;

public abstract class BaseFragment extends BaseEleFragment {

	protected abstract int getLayoutId();

	protected abstract void initView();

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(getLayoutId(), container, false);
		initView();
		return mRootView;
	}
}
