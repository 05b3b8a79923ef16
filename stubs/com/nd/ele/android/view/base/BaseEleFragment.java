// Stand-in for the base fragment of the maker's e-learning view library: a fragment driven by a hermes page
// delegate (state restore, event receivers, lifecycle-bound observables): createView makes the view,
// afterCreate runs once the page's component is ready.
package com.nd.ele.android.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.rx.ITransformerProvider;
import com.nd.hy.android.hermes.frame.view.ICallback;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;

public abstract class BaseEleFragment extends Fragment implements ICallback<Bundle>, ITransformerProvider {

    protected RxPageDelegate mRxPageDelegate;
    protected LayoutInflater mInflater;
    protected View mRootView;
    private boolean mCreated;

    public BaseEleFragment() {
        mRxPageDelegate = generatePageDelegate();
    }

    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void afterCreate(Bundle savedInstanceState) {
    }

    @Override
    public void callback(Bundle savedInstanceState) {
        afterCreate(savedInstanceState);
        mCreated = true;
        if (isResumed()) {
            onReadyResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mCreated) {
            onReadyResume();
        }
    }

    /** Each resume once the page is ready (afterCreate has run; the first one follows afterCreate when resumed). */
    protected void onReadyResume() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxPageDelegate.onCreate(getArguments(), savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        mRootView = createView(inflater, container, savedInstanceState);
        return mRootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mRxPageDelegate.afterCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mRxPageDelegate.onSave(outState);
    }

    @Override
    public void onStart() {
        super.onStart();
        mRxPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        mRxPageDelegate.onStop();
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        mRxPageDelegate.onDestroyView();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        mRxPageDelegate.onDestroy();
        super.onDestroy();
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> source) {
        return source.compose(mRxPageDelegate.<T>getTransformer());
    }

    @Override
    public <T> Observable.Transformer<T, T> applyIoSchedulers() {
        return mRxPageDelegate.applyIoSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyComputationSchedulers() {
        return mRxPageDelegate.applyComputationSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyTrampolineSchedulers() {
        return mRxPageDelegate.applyTrampolineSchedulers();
    }

    @Override
    public <T> Observable.Transformer<T, T> applyNewThreadSchedulers() {
        return mRxPageDelegate.applyNewThreadSchedulers();
    }
}
