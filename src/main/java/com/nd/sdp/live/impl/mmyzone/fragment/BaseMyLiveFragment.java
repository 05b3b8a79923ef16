package com.nd.sdp.live.impl.mmyzone.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.sdp.live.impl.base.BaseFragment;

/**
 * A tab of "my live zone" (my lives now and to come, my archived lives): shows its layout with its
 * list and loads the list's first page.
 */
public abstract class BaseMyLiveFragment extends BaseFragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutRes(), container, false);
        initRecycleView(contentView);
        return contentView;
    }

    /** Loads the list's first page. */
    @Override
    public void initData(Bundle savedInstanceState) {
        callRefresh();
    }

    /** The tab's title. */
    public abstract int getFragmentNameRes();

    /** Loads the list's first page again. */
    public abstract void callRefresh();

    protected abstract int getLayoutRes();

    protected abstract void initRecycleView(View contentView);
}
