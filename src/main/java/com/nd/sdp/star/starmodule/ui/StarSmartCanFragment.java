/*
 * Base fragment that inflates an optional layout, passes it to afterCreate once the activity
 * exists, and forwards start and stop to a PageDelegate. Subclasses return a layout id from
 * getViewLayout. When that id is 0, a bare View becomes the fragment view and findView searches
 * the host activity instead.
 */
package com.nd.sdp.star.starmodule.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.skin.base.BaseFragment;
import com.nd.smartcan.frame.view.PageDelegate;

/**
 * 增加PageDelegate进行轻应用生命周期管理的{@link BaseFragment}
 *
 */

public abstract class StarSmartCanFragment extends BaseFragment {

    protected LayoutInflater mInflater;
    protected View mRoot;
    private PageDelegate mPageDelegate;

    public StarSmartCanFragment() {
        mPageDelegate = new PageDelegate(this);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        View root;
        if (getViewLayout() != 0) {
            // Inflated with a null parent, so the container does not supply layout params for the
            // root element.
            mRoot = inflater.inflate(getViewLayout(), null);
            root = mRoot;
        } else {
            // placeholder view; mRoot stays null so findView falls back to the activity
            root = new View(inflater.getContext());
        }
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // mRoot is null here when getViewLayout returns 0.
        afterCreate(mRoot, savedInstanceState);
    }

    /**
     * Called twice in onCreateView, so overrides should return the same value each time.
     */
    protected int getViewLayout() {
        return 0;
    }

    @Override
    public void onStart() {
        super.onStart();
        mPageDelegate.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mPageDelegate.onStop();
    }

    protected abstract void afterCreate(View view, Bundle savedInstanceState);

    /**
     * 快捷方式
     *
     * @param id 目标控件
     * @return 找到的控件
     */
    protected <T extends View> T findView(int id) {
        // With no own layout, ids are looked up in the activity while the fragment is added; once
        // detached, the result is null.
        if (mRoot == null) {
            if (isAdded()) {
                return (T) getActivity().findViewById(id);
            } else {
                return null;
            }
        } else {
            return (T) mRoot.findViewById(id);
        }
    }

    /**
     * 快捷方式
     *
     * @param id 目标控件
     * @return 找到的控件
     * @deprecated use {@link StarSmartCanFragment#findView(int)} instead
     */
    @Deprecated
    protected <T extends View> T findById(int id) {
        return findView(id);
    }
}
