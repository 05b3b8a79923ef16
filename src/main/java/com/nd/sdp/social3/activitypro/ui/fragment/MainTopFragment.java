/*
 * Shows the header above the activity list: a banner carousel and a horizontal row of activity
 * types. Each part has a view model with a data LiveData and a response LiveData. initViewModel
 * observes both pairs, then starts the first loads, and refreshData reloads them. Data binders
 * show a section only when its list is non-empty, and error binders show a toast with the message
 * and hide the section when a response fails. Banner taps open an activity detail page or a URL,
 * and type taps go to the listener given through setTypeClickListener.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.banner.NdBannerLayout;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.CommonHelper;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.activity.ActivityDetailActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.ListActTypeAdapter;
import com.nd.sdp.social3.activitypro.view.ActListBannerItemCreator;
import com.nd.sdp.social3.activitypro.viewmodel.ActTypeViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.ListBannerViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.conference.entity.BannerEntity;

import java.util.List;

/**
 * 顶部banner与活动类型header
 */

public class MainTopFragment extends BasicFragment {
    /**
     * Log tag used when a refresh is requested.
     */
    private static final String TAG = "MainTopFragment";

    private NdBannerLayout mNdBannerLayout;
    private NestedScrollView mActTypeScrollView;
    private RecyclerView mActTypeRecyclerView;
    private ListBannerViewModel mBannerViewModel;
    private ActTypeViewModel mActTypeViewModel;
    /**
     * Read only when a new type adapter is created in bindActTypeData, so it must be set before
     * type data arrives to reach the current adapter.
     */
    private ListActTypeAdapter.TypeItemClickListener mTypeClickListener;

    public MainTopFragment() {
    }

    public static MainTopFragment newInstance(String bizContextId) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        MainTopFragment fragment = new MainTopFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is built and the view models are wired only on the first call; a later call
        // returns the cached root without registering the observers again.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_main_top, container, false);
            mNdBannerLayout = (NdBannerLayout) mRootView.findViewById(R.id.main_list_banner);
            mActTypeScrollView = (NestedScrollView) mRootView.findViewById(R.id.sv_main_list_act_type);
            mActTypeRecyclerView = (RecyclerView) mRootView.findViewById(R.id.ll_main_list_act_type);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            // Activity types scroll sideways in a single row.
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mActTypeRecyclerView.setLayoutManager(layoutManager);
            initViewModel();
        }
        return mRootView;
    }

    public void setTypeClickListener(ListActTypeAdapter.TypeItemClickListener listener) {
        mTypeClickListener = listener;
    }

    private void initViewModel() {
        mBannerViewModel = getFragmentViewModel(ListBannerViewModel.class);
        mBannerViewModel.bannerListLD.observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                bindBannerData((List<BannerEntity>) t);
            }
        });
        mBannerViewModel.bannerListResponseLD.observe(this, new Observer() {
            @Override
            public void onChanged(Object response) {
                bindBannerError((BasicViewModel.Response) response);
            }
        });
        // The first load passes false, while refreshData passes true for the same call.
        mBannerViewModel.loadBannerList(mBizContextId, false);

        mActTypeViewModel = getFragmentViewModel(ActTypeViewModel.class);
        mActTypeViewModel.actTypeListLD.observe(this, new Observer() {
            @Override
            public void onChanged(Object t) {
                bindActTypeData((List<ActType>) t);
            }
        });
        mActTypeViewModel.actTypeResponseLD.observe(this, new Observer() {
            @Override
            public void onChanged(Object response) {
                bindActTypeError((BasicViewModel.Response) response);
            }
        });
        // Type loading starts after its two observers are attached, so the first result is not
        // missed.
        mActTypeViewModel.loadActTypeList(mBizContextId, false);
    }

    /**
     * This needs onCreateView to have run first, because both view models are assigned in
     * initViewModel; types are reloaded before banners.
     */
    public void refreshData() {
        Log.i(TAG, "refresh banner and type");
        mActTypeViewModel.loadActTypeList(mBizContextId, true);
        mBannerViewModel.loadBannerList(mBizContextId, true);
    }

    private void bindBannerData(List<BannerEntity> data) {
        if (data != null && !data.isEmpty()) {
            // Autoplay is on only when there is more than one banner: size 1 gives false, size 3
            // gives true.
            if (data.size() == 1) {
                mNdBannerLayout.setAutoPlay(false);
            } else {
                mNdBannerLayout.setAutoPlay(true);
            }
            mNdBannerLayout.setBannerItems(new ActListBannerItemCreator(data));

            mNdBannerLayout.setOnBannerItemClickListener(new NdBannerLayout.OnBannerItemClickListener() {
                @Override
                public void onBannerItemClick(int index) {
                    // The click reads the current LiveData value, not the list that was bound, and
                    // checks the index against it: if the list now has 2 items and index is 2, the
                    // tap is ignored.
                    List<BannerEntity> entityList = mBannerViewModel.bannerListLD.getValue();
                    if (entityList != null && entityList.size() > index) {
                        BannerEntity bannerEntity = entityList.get(index);
                        // 链接类型0：跳转活动详情，其它按url跳转
                        if (bannerEntity.getLinkType() == 0) {
                            ActivityDetailActivity.startActivityDetail(getActivity(), mBizContextId, bannerEntity.getActId());
                        } else {
                            String url = bannerEntity.getUrl();
                            // Banners that are not type 0 and have an empty URL do nothing when
                            // tapped.
                            if (!StringUtil.isEmpty(url)) {
                                CommonHelper.goPageWithBiz(getActivity(), url, mBizContextId);
                            }
                        }
                    }
                }
            });
            mNdBannerLayout.setVisibility(View.VISIBLE);
        } else {
            mNdBannerLayout.setVisibility(View.GONE);
        }
    }

    private void bindBannerError(BasicViewModel.Response response) {
        // Successful responses are ignored here because data display is handled by bindBannerData;
        // a failure hides the banner even if earlier data was showing.
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
            mNdBannerLayout.setVisibility(View.GONE);
        }
    }

    private void bindActTypeData(List<ActType> data) {
        if (data != null && !data.isEmpty()) {
            // Each emission creates a new adapter that takes whatever mTypeClickListener holds at
            // that moment.
            ListActTypeAdapter listActTypeAdapter = new ListActTypeAdapter(getActivity(), data);
            listActTypeAdapter.setTypeItemClickListener(mTypeClickListener);
            mActTypeRecyclerView.setAdapter(listActTypeAdapter);
            // Nested scrolling is turned off so the RecyclerView does not take part in the
            // enclosing NestedScrollView's nested scroll handling.
            mActTypeRecyclerView.setNestedScrollingEnabled(false);
            mActTypeScrollView.setVisibility(View.VISIBLE);
        } else {
            // The enclosing scroll view is hidden, not just the RecyclerView, so the whole type
            // row leaves the layout.
            mActTypeScrollView.setVisibility(View.GONE);
        }
    }

    private void bindActTypeError(BasicViewModel.Response response) {
        // As with banners, only failures act here: the message is shown and the type row is
        // hidden.
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
            mActTypeScrollView.setVisibility(View.GONE);
        }
    }


}
