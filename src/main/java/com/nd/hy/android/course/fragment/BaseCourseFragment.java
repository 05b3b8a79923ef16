/*
 * Abstract base for course fragments built on BaseEleFragment: subclasses give a layout id,
 * createView inflates it and applies the API 24 locale helper to the context, and findViewCall
 * fetches views from the inflated root. Page handling goes through CourseLaunchUtil's lazy
 * fragment delegate, and both showMessage overloads show short toasts.
 */
package com.nd.hy.android.course.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.course.utils.CourseLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.platform.course.core.utils.LanguageUtils;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseCourseFragment extends BaseEleFragment {

    /**
     * Declared final, so subclasses cannot override onResume and must react to resuming elsewhere,
     * as BaseListFragment does with onReadyResume.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return CourseLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(getLayoutId(), null, false);
        LanguageUtils.setApplicationContextLocaleSinceAPI24(getContext());
        return rootView;
    }

    protected <T> T findViewCall(int id) {
        // Returns null while mRootView is unset; the cast to T is unchecked, so asking for the
        // wrong view type fails with a ClassCastException where the result is assigned.
        return mRootView != null ? (T) (mRootView.findViewById(id)) : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    public BaseCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }

    protected void showMessage(int message) {
        ToastUtil.showShort(message);
    }

}
