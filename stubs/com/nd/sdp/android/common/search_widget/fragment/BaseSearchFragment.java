// Stand-in for the search widget SDK's fragment package (not in the first commit), written from its callers.
package com.nd.sdp.android.common.search_widget.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.presenter.IBaseSearchFragmentPresenter;
import com.nd.sdp.android.common.search_widget.section.Section;
import com.nd.sdp.android.common.search_widget.section.SectionedRecyclerViewAdapter;

/**
 * 搜索结果 Fragment：结果列表、无结果提示、加载进度与自定义 View
 */
public abstract class BaseSearchFragment extends Fragment implements IBaseSearchFragmentPresenter.IView {

    protected static final String ARG_SEARCH_MODE = "ARG_SEARCH_MODE";
    protected static final String ARG_EXTRA_PARAMS = "ARG_EXTRA_PARAMS";

    protected RecyclerView mRecyclerView;
    protected FrameLayout mFlCustom;
    protected FrameLayout mFlEmpty;
    protected TextView mTvEmpty;
    protected View mProgressBar;
    protected final SectionedRecyclerViewAdapter mAdapter = new SectionedRecyclerViewAdapter();
    protected IBaseSearchFragmentPresenter mPresenter;

    protected SearchMode getSearchMode() {
        return getArguments() == null ? null : (SearchMode) getArguments().getSerializable(ARG_SEARCH_MODE);
    }

    protected Bundle getExtraParams() {
        return getArguments() == null ? null : getArguments().getBundle(ARG_EXTRA_PARAMS);
    }

    protected abstract IBaseSearchFragmentPresenter createPresenter();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_widget_fragment_search, container, false);
        mRecyclerView = (RecyclerView) view.findViewById(R.id.search_widget_rv_result);
        mFlCustom = (FrameLayout) view.findViewById(R.id.search_widget_fl_custom);
        mFlEmpty = (FrameLayout) view.findViewById(R.id.search_widget_fl_empty);
        mTvEmpty = (TextView) view.findViewById(R.id.search_widget_tv_empty);
        mProgressBar = view.findViewById(R.id.search_widget_pb_loading);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerView.setAdapter(mAdapter);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mPresenter = createPresenter();
        mPresenter.onViewAttached(this);
        mPresenter.subscribeKeyword();
    }

    @Override
    public void onDestroyView() {
        if (mPresenter != null) {
            mPresenter.onViewDetached();
        }
        super.onDestroyView();
    }

    @Override
    public IBaseSearchFragmentPresenter.ISearchFragmentCallback getSearchFragmentCallback() {
        return (IBaseSearchFragmentPresenter.ISearchFragmentCallback) getActivity();
    }

    @Override
    public SectionedRecyclerViewAdapter getSectionAdapter() {
        return mAdapter;
    }

    @Override
    public void addSection(String tag, Section section) {
        mAdapter.addSection(tag, section);
    }

    @Override
    public void notifyDataSetChanged() {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void setRecycleViewBackground(int colorResId) {
        mRecyclerView.setBackgroundColor(ContextCompat.getColor(getContext(), colorResId));
    }

    @Override
    public void showEmptyView(String keyword) {
        mFlEmpty.removeAllViews();
        mFlEmpty.addView(mTvEmpty);
        mTvEmpty.setText(getString(R.string.search_widget_search_none, keyword));
        mFlEmpty.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideEmptyView() {
        mFlEmpty.setVisibility(View.GONE);
    }

    @Override
    public void showProgressBar() {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgressBar() {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showCustomView(View view) {
        mFlCustom.removeAllViews();
        if (view != null) {
            mFlCustom.addView(view);
        }
    }

    @Override
    public void removeCustomView() {
        mFlCustom.removeAllViews();
    }
}
