package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.note.service.NoteDataLayer;
import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the note fragments: waits for the note component to be ready, inflates getLayoutId(), and gives the
 * note data layer and the schedulers of its requests (io, answered on the main thread, bound to the page).
 */
public abstract class BaseFragment extends BaseEleFragment {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.ele-note");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected NoteDataLayer getDataLayer() {
        return NoteDataLayer.getInstance();
    }

    protected <T> Observable.Transformer<T, T> transformSchedulers() {
        return new Observable.Transformer<T, T>() {
            @Override
            public Observable<T> call(Observable<T> source) {
                return bindLifecycle(source.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()));
            }
        };
    }
}
