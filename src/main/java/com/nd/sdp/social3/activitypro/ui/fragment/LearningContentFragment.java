/*
 * Lists the learning resources of the activity held by ActivityDetailViewModel, rebinding whenever
 * that entity's LiveData changes. With showAll false it shows at most the first 6 items plus a
 * show-more control that opens LearningContentActivity for the full list. With showAll true it
 * shows every item and hides both the title and the control. The flag comes from the arguments and
 * is read in setArguments.
 */
package com.nd.sdp.social3.activitypro.ui.fragment;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicFragment;
import com.nd.sdp.social3.activitypro.ui.activity.LearningContentActivity;
import com.nd.sdp.social3.activitypro.ui.adapter.CourseViewBinder;
import com.nd.sdp.social3.activitypro.viewmodel.ActivityDetailViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.LearningResource;

import java.util.List;

/**
 * 学习内容Fragment
 */
public class LearningContentFragment extends BasicFragment {

    private static final String KEY_LEARNING_CONTENT_SHOW_ALL = "learning_content_show_all";

    /**
     * Stays true only when no arguments were set.
     */
    private boolean mShowAll = true;

    private View mRootView;

    private ActivityDetailViewModel mVm;

    private MultiTypeAdapter mAdapter;
    private TextView mTitle;

    public static LearningContentFragment newInstance(String bizContextId, boolean showAll){
        Bundle args = new Bundle();
        args.putString("bizContextId", bizContextId);
        args.putBoolean(KEY_LEARNING_CONTENT_SHOW_ALL, showAll);
        LearningContentFragment fragment = new LearningContentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Reads the flag when the arguments are attached, before onCreateView runs; arguments without
     * the key give false.
     */
    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if(args != null){
            mShowAll = args.getBoolean(KEY_LEARNING_CONTENT_SHOW_ALL);
        }
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Built once; later calls reuse the cached view and the observer already registered.
        if(mRootView == null){
            mRootView = inflater.inflate(R.layout.act_fragment_learning_content, container, false);

            mTitle = (TextView) mRootView.findViewById(R.id.title);
            // Passes the entity currently held by the view model, which may be null if it has not
            // loaded yet.
            mRootView.findViewById(R.id.show_more).setOnClickListener(view -> {
                //打开新页面，显示所有内容
                LearningContentActivity.start(getActivity(), mBizContextId, mVm.getActivityEntityLiveData().getValue());
            });
            RecyclerView recyclerView = (RecyclerView) mRootView.findViewById(R.id.recycler_view);
            // Nested scrolling is off so the list scrolls with its parent instead of on its own.
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager layoutManager = new LinearLayoutManager(container.getContext());
            recyclerView.setLayoutManager(layoutManager);
            mAdapter = new MultiTypeAdapter();
            mAdapter.register(LearningResource.class, new CourseViewBinder(mBizContextId));
            recyclerView.setAdapter(mAdapter);

            mVm = getViewModel(ActivityDetailViewModel.class);
            // The observer is tied to the activity's lifecycle, not the fragment's, so onDestroy
            // has to remove it.
            mVm.getActivityEntityLiveData().observe(getActivity(), mActivityEntityObserver);
        }
        return mRootView;
    }

    private void onBindLearningContent(ActivityEntity entity){
        // A null entity or content leaves the earlier title and items shown.
        if(entity == null || entity.getLearningContent() == null){
            return;
        }
        mTitle.setText(entity.getLearningContent().getTitle());

        //如果不多于6条，就一次性全显示，如果多于6条，先显示6条，提供&更多&，点击后通过新页面显示所有
        List<LearningResource> items = entity.getLearningContent().getItems();
        // Null or empty items leave the adapter as it was.
        if(items != null && items.size() > 0) {
            int size = items.size();
            if(!mShowAll){
                //显示前6条，多于6条，显示&更多&
                if(size > 6) {
                    // For example, 9 items show the first 6 with show-more visible, while 6 items
                    // show all 6 with it hidden.
                    items = items.subList(0, 6);
                    mRootView.findViewById(R.id.show_more).setVisibility(View.VISIBLE);
                }else{
                    mRootView.findViewById(R.id.show_more).setVisibility(View.GONE);
                }
            }else{
                //显示全部
                mRootView.findViewById(R.id.show_more).setVisibility(View.GONE);
                //显示所有页面中，不再显示 title
                mRootView.findViewById(R.id.title).setVisibility(View.GONE);
            }
            mAdapter.setItems(items);
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Kept in a field so the same instance can be removed in onDestroy.
     */
    private Observer<ActivityEntity> mActivityEntityObserver = activityEntity -> {
        onBindLearningContent(activityEntity);
    };

    @Override
    public void onDestroy() {
        // Without this, the activity-scoped observer would keep calling into this destroyed
        // fragment.
        mVm.getActivityEntityLiveData().removeObserver(mActivityEntityObserver);

        super.onDestroy();
    }
}
