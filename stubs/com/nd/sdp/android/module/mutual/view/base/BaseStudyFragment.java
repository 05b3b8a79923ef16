// Stand-in for the mutual module's page base (absent from the sources): inflates the page's layout, looks up its views
// (initView) before afterCreate, which runs once the module is ready ("mutual" lazy init); fields marked @Restore are
// filled from the saved state, else the activity's extras and the arguments; requests are bound to the page's life.
package com.nd.sdp.android.module.mutual.view.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.data.RestoreUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseStudyFragment extends BaseEleFragment {

	protected abstract int getLayoutId();

	protected void initView() {
	}

	@Override
	protected RxPageDelegate generatePageDelegate() {
		return new LazyFragmentPageDelegate(this, this, "mutual");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = savedInstanceState;
		if (bundle == null) {
			bundle = new Bundle();
			if (getActivity() != null && getActivity().getIntent().getExtras() != null) {
				bundle.putAll(getActivity().getIntent().getExtras());
			}
			if (getArguments() != null) {
				bundle.putAll(getArguments());
			}
		}
		RestoreUtil.loadState(bundle, this);
	}

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mRootView = inflater.inflate(getLayoutId(), container, false);
		initView();
		return mRootView;
	}

	@SuppressWarnings("unchecked")
	protected <T extends View> T getViewById(int id) {
		return mRootView == null ? null : (T) mRootView.findViewById(id);
	}

	/** Runs the request off the main thread, answers on it, and drops the answer once the page is gone. */
	protected <T> Observable<T> bind(Observable<T> source) {
		return bindLifecycle(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
	}

	protected void showSnackBar(String message) {
		if (TextUtils.isEmpty(message) || getActivity() == null) {
			return;
		}
		if (mRootView != null) {
			Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
		} else {
			Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
		}
	}

	protected void showSnackBar(Throwable throwable) {
		if (throwable != null) {
			showSnackBar(throwable.getMessage());
		}
	}
}
