/*
 * Base for the note module's dialog fragments. It plugs in a lazy page delegate tagged with the
 * note component id, applies the CommonsDialog style before the parent's onCreate runs, and turns
 * off the show animation. It then inflates the layout that each subclass names as the dialog's
 * root view.
 */
package com.nd.ele.android.note.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseNoteDialogFragment extends BaseEleDialogFragment {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.ele-note");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The style must be set before super.onCreate so the dialog is built with it.
        setStyle(0,R.style.CommonsDialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getAnimStyle() {
        return 0; //取消弹出动画
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so no container layout params apply; the view is also kept
        // in mRootView.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }


    protected abstract int getLayoutId();

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

}
