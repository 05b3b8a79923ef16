/*
 * Shows activity types as square tiles and opens a type's activity list when a tile is tapped.
 * When the view is created, it observes the view model's type list and response live data, shows a
 * progress state and asks the view model to load types for mBizContextId. Each new list reuses,
 * adds or trims tiles so there is one tile per type, in list order. A click maps the tile's
 * position back to the same live-data list. The tabs given at creation and the location map set by
 * the caller are passed on to the next screen.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.emptyview.NDEmptyView;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.model.ExtActTab;
import com.nd.sdp.social3.activitypro.ui.activity.TypeActListActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.TypeListItemView;
import com.nd.sdp.social3.activitypro.viewmodel.ActTypeViewModel;
import com.nd.sdp.social3.conference.entity.ActType;
import com.nd.sdp.social3.view.FlowLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ActTypeListFragment extends BasicFragment implements View.OnClickListener {
    private FlowLayout mFlowLayout;
    private NDEmptyView mEmptyView;

    private ActTypeViewModel mTypeViewModel;
    private HashMap<String, String> mLocationParam = new HashMap<>();
    private ArrayList<ExtActTab> mTabList;

    public ActTypeListFragment() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static ActTypeListFragment newInstance(String bizContextId, ArrayList<ExtActTab> tabList) {
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        // A null or empty tab list stores no "tabs" entry, so setArguments leaves mTabList null.
        if (tabList != null && !tabList.isEmpty()) {
            args.putSerializable("tabs", tabList);
        }
        ActTypeListFragment fragment = new ActTypeListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            Serializable tmp = args.getSerializable("tabs");
            if (tmp != null) {
                // Copies the tabs into a list owned by this fragment, separate from the one inside
                // the bundle.
                mTabList = new ArrayList<>();
                mTabList.addAll((ArrayList<ExtActTab>) tmp);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.act_fragment_act_type_list, container, false);
        mFlowLayout = (FlowLayout) view.findViewById(R.id.flow_layout_type);
        mEmptyView = (NDEmptyView) view.findViewById(R.id.empty_view_type);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mTypeViewModel = getViewModel(ActTypeViewModel.class);
        // Clearing earlier observers first keeps a second view creation from adding duplicate
        // callbacks on the same owner.
        mTypeViewModel.actTypeListLD.removeObservers(this);
        mTypeViewModel.actTypeResponseLD.removeObservers(this);
        mTypeViewModel.actTypeListLD.observe(this, this::bindTypeList);
        mTypeViewModel.actTypeResponseLD.observe(this, this::bindError);
        mEmptyView.showProgress();
        mTypeViewModel.loadActTypeList(mBizContextId,false);
    }

    private void bindTypeList(List<ActType> typeList) {
        if (typeList != null && !typeList.isEmpty()) {
            mEmptyView.showContent();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            // Each tile is a square a third of the screen width; for example, a 1080 px wide
            // screen gives 360 x 360 tiles.
            int size = dm.widthPixels / 3;

            // Existing tiles are reused; for example, 2 tiles and 5 types adds 3 tiles, while 5
            // tiles and 3 types removes the last 2, then every tile is rebound.
            while (mFlowLayout.getChildCount() < typeList.size()) {
                TypeListItemView typeItemView = new TypeListItemView(getActivity());
                typeItemView.setOnClickListener(this);
                mFlowLayout.addView(typeItemView, size, size);
            }
            while (mFlowLayout.getChildCount() > typeList.size()) {
                mFlowLayout.removeViewAt(mFlowLayout.getChildCount() - 1);
            }
            for (int i = 0; i < typeList.size(); i++) {
                TypeListItemView typeItemView = (TypeListItemView) mFlowLayout.getChildAt(i);
                typeItemView.setActType(typeList.get(i));
            }
        } else {
            // A null or empty list shows the empty state.
            mEmptyView.showEmpty();
        }
    }

    private void bindError(BasicViewModel.Response response) {
        // Only failures are shown; successful data arrives through actTypeListLD instead.
        if (!response.isSuccess()) {
            ToastUtil.show(getActivity(), response.getMessage());
            mEmptyView.showEmpty();
        }
    }

    public void setLocationParam(HashMap<String, String> param) {
        // Replaces the map reference, so it must be set before a tile is tapped to take effect.
        mLocationParam = param;
    }

    @Override
    public void onClick(View view) {
        // The tile's position equals its type's list index, because bindTypeList binds tiles in
        // list order.
        int index = mFlowLayout.indexOfChild(view);
        List<ActType> typeList = mTypeViewModel.actTypeListLD.getValue();
        if (typeList != null && index < typeList.size()) {
            ActType type = typeList.get(index);
            TypeActListActivity.start(getActivity(), type.getId(), type.getName(), mLocationParam,mBizContextId,mTabList);
        }
    }
}
