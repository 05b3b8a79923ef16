/*
 * Shows an activity's recommendations as a vertical list of RecommendationView rows with 10dp
 * separators between them. onCreateView inflates the layout once and subscribes to the shared
 * ActivityDetailViewModel entity LiveData. Each emitted entity rebuilds the rows in
 * onBindRecommendation, and onDestroy removes the subscription.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.arch.lifecycle.Observer;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.helper.ScreenUtil;
import com.nd.sdp.social3.activitypro.view.RecommendationView;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Recommendations;

import java.util.List;

public class RecommendationFragment extends BasicFragment {
    private View mRootView;
    private LinearLayout mRecommendationLayout;

    private ActivityDetailViewModel mVm;

    public RecommendationFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Stores the id in the arguments Bundle under "bizContextId", so it is kept with the fragment
     * when the system recreates it.
     */
    public static RecommendationFragment newInstance(String bizContextId) {

        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        RecommendationFragment fragment = new RecommendationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated root is cached, so a later call returns the same view and does not register
        // the observer a second time.
        if (mRootView == null) {
            mRootView = inflater.inflate(R.layout.act_fragment_recommendation, container, false);
            mRecommendationLayout = mRootView.findViewById(R.id.layout_recommendation);

            mVm = getViewModel(ActivityDetailViewModel.class);
            // The observer is tied to the host activity's lifecycle, not the fragment's, so it is
            // removed by hand in onDestroy.
            mVm.getActivityEntityLiveData().observe(getActivity(), mActivityEntityObserver);
        }
        return mRootView;
    }

    private Observer<ActivityEntity> mActivityEntityObserver = activityEntity -> onBindRecommendation(activityEntity);

    @Override
    public void onDestroy() {
        mVm.getActivityEntityLiveData().removeObserver(mActivityEntityObserver);
        super.onDestroy();
    }

    private void onBindRecommendation(ActivityEntity activityEntity) {
        // A null entity, or one with no recommendations, returns before removeAllViews, so rows
        // bound from an earlier entity stay on screen.
        if (activityEntity == null || activityEntity.getRecommendations() == null || activityEntity.getRecommendations().size() == 0){
            return;
        }
        // Clearing first stops rows from piling up when the LiveData emits the entity again.
        mRecommendationLayout.removeAllViews();

        Context context = mRecommendationLayout.getContext();
        List<Recommendations> recommendationsList = activityEntity.getRecommendations();
        ScreenUtil screenUtil = new ScreenUtil(context);

        int size = recommendationsList.size();
        int index = 0;

        for (Recommendations recommendations : recommendationsList) {
            RecommendationView recommendationView = new RecommendationView(context, recommendations, mBizContextId);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            mRecommendationLayout.addView(recommendationView, layoutParams);

            // separator between items, not after the last one
            if ((index+1) < size){
                View view = new View(context);
                view.setBackgroundResource(R.color.color23);
                // The 10dp height is turned into pixels for the current screen density.
                int height = screenUtil.dip2px(10f);
                LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                mRecommendationLayout.addView(view, layoutParams1);
            }

            index++;
        }

    }
}
