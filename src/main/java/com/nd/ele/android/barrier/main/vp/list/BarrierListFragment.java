/*
 * Fragment listing a course's or a train's barriers. The two factories store the list type and ids
 * in the arguments. afterCreate sets up the list and calls load(), which picks the presenter call
 * from those arguments; the error view's retry calls load() again. The presenter answers through
 * setLoadingIndicator, showBarriers or showErrorIndicator. mBarriers, filled by showBarriers,
 * backs both the adapter and the item click, which opens the barrier's map by its id.
 */
package com.nd.ele.android.barrier.main.vp.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.data.model.Barrier;
import com.nd.ele.android.barrier.main.vp.base.view.BaseBarrierMvpFragment;
import com.nd.ele.android.barrier.main.vp.map.BarrierMapActivity;
import com.nd.ele.android.barrier.main.vp.widget.LoadingAndTipView;
import com.nd.ele.android.mvp.schedulers.SchedulerProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * The barriers of a business course (barrier_list_type 0) or a train (1), as the course and train pages embed
 * it; a barrier opens its map.
 */
public class BarrierListFragment extends BaseBarrierMvpFragment<BarrierListContract.Presenter>
        implements BarrierListContract.View {

    public static final String BARRIER_LIST_TYPE = "barrier_list_type";
    public static final String BUSINESS_COURSE_ID = "business_course_id";
    public static final String USER_STUDY_PROGRESS = "user_study_progress";
    public static final String TRAIN_ID = "train_id";

    /**
     * These are the values of the barrier_list_type argument; load() only tests for TYPE_TRAIN.
     */
    public static final int TYPE_BUSINESS_COURSE = 0;
    public static final int TYPE_TRAIN = 1;

    private LoadingAndTipView mViewLoadingAndTip;
    /**
     * Owned by the fragment and changed only in showBarriers, so adapter positions and click
     * positions index the same list.
     */
    private final List<Barrier> mBarriers = new ArrayList<>();
    private BarrierAdapter mAdapter;

    public static BarrierListFragment newBusinessCourseBarrierListInstance(String businessCourseId, int userStudyProgress) {
        Bundle args = new Bundle();
        args.putInt(BARRIER_LIST_TYPE, TYPE_BUSINESS_COURSE);
        args.putString(BUSINESS_COURSE_ID, businessCourseId);
        args.putInt(USER_STUDY_PROGRESS, userStudyProgress);
        BarrierListFragment fragment = new BarrierListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static BarrierListFragment newTrainBarrierListInstance(String trainId) {
        Bundle args = new Bundle();
        args.putInt(BARRIER_LIST_TYPE, TYPE_TRAIN);
        args.putString(TRAIN_ID, trainId);
        BarrierListFragment fragment = new BarrierListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ele_bar_main_fragment_barrier_list;
    }

    @Override
    protected BarrierListContract.Presenter createPresenter() {
        return new BarrierListPresenter(SchedulerProvider.getInstance());
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        mViewLoadingAndTip = (LoadingAndTipView) findView(R.id.view_loading_and_tip);
        ListView listView = (ListView) findView(R.id.lv_barrier);
        mAdapter = new BarrierAdapter();
        listView.setAdapter(mAdapter);
        // The position indexes mBarriers directly, which holds because the list view has no header
        // rows added.
        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                BarrierMapActivity.launch(getContext(), mBarriers.get(position).getId());
            }
        });
        load();
    }

    private void load() {
        // Missing arguments become an empty bundle, so the course branch runs with a null course
        // id and progress 0.
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        // The type defaults to TYPE_BUSINESS_COURSE. For example, arguments {barrier_list_type=1,
        // train_id="t1"} call loadTrainBarriers("t1"), while a bundle with no type loads a course.
        if (args.getInt(BARRIER_LIST_TYPE, TYPE_BUSINESS_COURSE) == TYPE_TRAIN) {
            getPresenter().loadTrainBarriers(args.getString(TRAIN_ID));
        } else {
            getPresenter().loadCourseBarriers(args.getString(BUSINESS_COURSE_ID), args.getInt(USER_STUDY_PROGRESS));
        }
    }

    @Override
    public void setLoadingIndicator(boolean active) {
        if (active) {
            mViewLoadingAndTip.showLoadingView();
        } else {
            mViewLoadingAndTip.dismissLoadingView();
        }
    }

    @Override
    public void showErrorIndicator(Throwable throwable) {
        // Retry repeats load() with the same arguments, so the same source is requested again.
        mViewLoadingAndTip.showFail(throwable, new LoadingAndTipView.ClickRetryListener() {
            @Override
            public void onRetry() {
                load();
            }
        });
    }

    @Override
    public void showBarriers(List<Barrier> barriers) {
        // The incoming list is copied in, not kept, and a null list leaves the list empty.
        mBarriers.clear();
        if (barriers != null) {
            mBarriers.addAll(barriers);
        }
        mAdapter.notifyDataSetChanged();
    }

    private class BarrierAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mBarriers.size();
        }

        @Override
        public Barrier getItem(int position) {
            return mBarriers.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Items have no stable id, so the position is used instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is reused as is, and only its title and progress texts are rewritten.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(parent.getContext()).inflate(R.layout.ele_bar_main_item_barrier, parent, false);
            // The progress string takes the passed count and then the total; for example, 3 passed
            // out of 10 levels formats with (3, 10).
            Barrier barrier = getItem(position);
            ((TextView) view.findViewById(R.id.tv_barrier_title)).setText(barrier.getTitle());
            ((TextView) view.findViewById(R.id.tv_barrier_progress)).setText(view.getContext().getString(
                    R.string.ele_bar_main_barrier_progress, barrier.getPassedLevelCount(), barrier.getLevelCount()));
            return view;
        }
    }
}
