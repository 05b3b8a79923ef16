/*
 * Gives the download dialogs a shared base: it applies a dialog theme, inflates the layout a
 * subclass names through getLayoutId, and keeps that view in mRootView so subclasses can look up
 * their child views.
 */
package com.nd.sdp.android.download.views.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.download.utils.CourseLaunchUtil;
import com.nd.sdp.imapp.fix.Hack;

/**
 * DialogFragment基类
 */
public abstract class BaseDownloadDialogFragment extends BaseEleDialogFragment {

    public BaseDownloadDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CourseLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate so it is already in place when the dialog is
        // created; style 0 is DialogFragment's normal style.
        setStyle(0, R.style.CommonsDialog);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the container supplies no layout params;
        // mRootView must be set here because subclasses such as the confirm dialog find their
        // views through it.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    // 设置布局
    protected abstract int getLayoutId();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
