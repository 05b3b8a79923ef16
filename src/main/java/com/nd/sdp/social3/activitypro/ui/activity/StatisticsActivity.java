/*
 * Shows the user's statistics for a chosen time range, followed by the activities joined in that
 * range, all in one multi-type list. The view model holds the range, the statistics and the
 * activity list. Whenever either result changes, bind rebuilds the whole item list from the
 * current values, so the two results may arrive in any order. Each item class is registered with
 * its own view binder, and the nested classes serve as row types for that adapter.
 */
package com.nd.sdp.social3.activitypro.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.ui.recyclelist.adapter.MultiTypeAdapter;
import com.nd.sdp.social3.activitypro.BasicActivity;
import com.nd.sdp.social3.activitypro.helper.ToastUtil;
import com.nd.sdp.social3.activitypro.ui.adapter.ActListItemViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.StatisticsActivityEmptyViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.StatisticsActivityTitleViewBinder;
import com.nd.sdp.social3.activitypro.ui.adapter.StatisticsViewBinder;
import com.nd.sdp.social3.activitypro.view.ActToolBar;
import com.nd.sdp.social3.activitypro.viewmodel.StatisticsViewModel;
import com.nd.sdp.social3.conference.entity.ActivityEntity;
import com.nd.sdp.social3.conference.entity.Statistics;
import com.nd.sdp.social3.conference.repository.http.statistics.GetStatisticsActivityListDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 我的活动统计：所选时段的签到时长、活动时长，以及这段时间参加的活动（没有时为空提示，可去活动首页）
 */
public class StatisticsActivity extends BasicActivity {

    /**
     * bind rebuilds this list on every result; it is given to the adapter once, in onCreate.
     */
    private final List<Object> mItems = new ArrayList<>();
    private MultiTypeAdapter mAdapter;
    private StatisticsViewModel mViewModel;

    public static void start(Context context, String bizContextId) {
        Intent intent = new Intent(context, StatisticsActivity.class);
        intent.putExtra(KEY_BIZ_CONTEXT_ID, bizContextId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_activity_statistics);
        new ActToolBar(this).setTitle(R.string.act_statistics_title).setNavigationOnClickListener(v -> finish());
        mAdapter = new MultiTypeAdapter();
        // Rows are matched to binders by class, so every object bind adds must be one of these
        // four registered types.
        mAdapter.register(StatisticsEntity.class, new StatisticsViewBinder());
        mAdapter.register(StatisticsListTitle.class, new StatisticsActivityTitleViewBinder());
        mAdapter.register(ActivityEntity.class, new ActListItemViewBinder(true));
        mAdapter.register(StatisticsActivityEmpty.class, new StatisticsActivityEmptyViewBinder(mBizContextId));
        mAdapter.setItems(mItems);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_statistics);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(mAdapter);
        mViewModel = getViewModel(StatisticsViewModel.class);
        mViewModel.mStatisticsLiveData.observe(this, statistics -> bind());
        mViewModel.mStatisticsActivityLiveData.observe(this, result -> bind());
        // Only failures are shown, as a toast; successful data reaches the page through the two
        // observers above.
        mViewModel.mStatisticsResponse.observe(this, response -> {
            if (response != null && !response.isSuccess()) {
                ToastUtil.show(this, response.getMessage());
            }
        });
        Date begin = mViewModel.mBeginTimeLiveData.getValue();
        Date end = mViewModel.mEndTimeLiveData.getValue();
        // The load starts only when both ends of the range are already set; with either end unset
        // nothing is requested here.
        if (begin != null && end != null) {
            mViewModel.getStatistics(mBizContextId, begin.getTime(), end.getTime());
        }
    }

    /**
     * The order is fixed: the statistics head, then the title, then either the activities or one
     * empty row. For example, a result with three activities yields five items, and no result
     * yields three items with a title count of 0.
     */
    private void bind() {
        mItems.clear();
        mItems.add(new StatisticsEntity(mViewModel.mStatisticsLiveData.getValue(),
                mViewModel.mBeginTimeLiveData.getValue(), mViewModel.mEndTimeLiveData.getValue()));
        GetStatisticsActivityListDao.Result result = mViewModel.mStatisticsActivityLiveData.getValue();
        List<ActivityEntity> activities = result == null ? null : result.getItems();
        // The title count comes from result.getCount(), not from the number of listed items, and
        // is 0 when there is no result.
        mItems.add(new StatisticsListTitle(result == null ? 0 : result.getCount()));
        if (activities == null || activities.isEmpty()) {
            mItems.add(new StatisticsActivityEmpty());
        } else {
            mItems.addAll(activities);
        }
        mAdapter.notifyDataSetChanged();
    }

    /** The head of the page: the figures of the chosen time range. */
    public static class StatisticsEntity {
        private final Statistics statistics;
        private final Long beginTime;
        private final Long endTime;

        public StatisticsEntity(Statistics statistics, Date beginTime, Date endTime) {
            this.statistics = statistics;
            // Dates are kept as epoch-millisecond Longs, and a missing date stays null instead of
            // becoming 0.
            this.beginTime = beginTime == null ? null : beginTime.getTime();
            this.endTime = endTime == null ? null : endTime.getTime();
        }

        public Statistics getStatistics() {
            return statistics;
        }

        public Long getBeginTime() {
            return beginTime;
        }

        public Long getEndTime() {
            return endTime;
        }
    }

    /** The title over the activities, with their number. */
    public static class StatisticsListTitle {
        private final int count;

        public StatisticsListTitle(int count) {
            this.count = count;
        }

        public int getCount() {
            return count;
        }
    }

    /** The row shown when the time range holds no activity. */
    public static class StatisticsActivityEmpty {
    }
}
