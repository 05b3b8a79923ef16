/*
 * Shows a bar of three sort-strategy tabs above a panel filter view, and turns the user's filter
 * choices into query clauses shared through two view models. Clicking a tab stores its strategy
 * number (1, 2 or 3) in the bar view model and marks the matching tab as selected. The panel is
 * taken from the filter view model and is put back into this layout on each setViewModel or
 * updateView call. When the panel reports a change, its conditions, a map from filter key to query
 * clause and then a finished flag are written to the filter view model's live data.
 */
package com.nd.sdp.social3.activitypro.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterResult;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;
import com.nd.sdp.social3.activitypro.helper.StringUtil;
import com.nd.sdp.social3.activitypro.helper.TimeUtil;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterBarViewModel;
import com.nd.sdp.social3.activitypro.viewmodel.filter.FilterWindowViewModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动列表筛选Bar
 */
@SuppressLint("PrivateResource")
public class ActFilterBar extends LinearLayout implements View.OnClickListener {
    /**
     * Set by setViewModel or updateView. While it is null, tab clicks store nothing and all three
     * tabs show as unselected.
     */
    private FilterBarViewModel mBarViewModel;
    /**
     * setViewModel and updateView dereference the filter view model without a null check, so it
     * must be non-null when they are called.
     */
    private FilterWindowViewModel mFilterViewModel;
    private Context mContext;
    private TextView mTvFilterMultiple;
    private TextView mTvFilterTime;
    private TextView mTvFilterHot;

    private FrameLayout mFilterLayout;
    private PanelFilterView mPanelFilterView;

    public ActFilterBar(Context context) {
        this(context, null);
    }

    public ActFilterBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ActFilterBar(Context context, @Nullable AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        // Views must be inflated before initEvent, which sets click listeners on the tab views
        // found in createView.
        createView();
        initEvent();
    }

    private void createView() {
        // Inflated with this bar as root and attached to it, so the layout's children become
        // children of this LinearLayout.
        LayoutInflater.from(mContext).inflate(R.layout.act_layout_filter_bar, this);
        setOrientation(LinearLayout.VERTICAL);
        mTvFilterMultiple = (TextView) findViewById(R.id.tv_filter_bar_multiple);
        mTvFilterTime = (TextView) findViewById(R.id.tv_filter_bar_time);
        mTvFilterHot = (TextView) findViewById(R.id.tv_filter_bar_hot);
        mFilterLayout = (FrameLayout) findViewById(R.id.filter_view);
    }

    private void initEvent() {
        mTvFilterMultiple.setOnClickListener(this);
        mTvFilterHot.setOnClickListener(this);
        mTvFilterTime.setOnClickListener(this);
    }

    /**
     * 初始化筛选器监听
     */
    private void initFilterListener() {
        // Conditions are written back first so a later setViewModel or updateView can load them
        // into the panel again. The params map is rebuilt on every change, so a filter the user
        // cleared no longer appears in it.
        mPanelFilterView.addFilterChangedListener((filterView, filterResultList) -> {
            List<SingleFilterCondition> list = filterView.getConditionList();
            mFilterViewModel.filterListLD.setValue(list);
            Map<String, String> params = new HashMap<>();
            if (filterResultList != null) {
                for (SingleFilterResult sr : filterResultList) {
                    if (sr == null) {
                        continue;
                    }
                    String key = sr.getKey();
                    // Keys other than these five are ignored; each known key adds only the entries
                    // its helper builds.
                    if ("type".equals(key)) {
                        initTypeParams(params, sr.getValueList());
                    } else if ("time".equals(key)) {
                        initTimeParams(params, sr.getValueList());
                    } else if ("mode".equals(key)) {
                        initModeParams(params, sr.getValueList());
                    } else if ("status".equals(key)) {
                        initStatusParams(params, sr.getValueList());
                    } else if ("reward".equals(key)) {
                        initRewardParams(params, sr.getValueList());
                    }
                }
            }
            // The map is set before the flag, so an observer that reacts to the flag can already
            // read the new map.
            mFilterViewModel.filterParamsLD.setValue(params);
            mFilterViewModel.filterFinishedLD.setValue(true);
        });
    }

    /**
     * 初始活动类型参数
     */
    private void initTypeParams(Map<String, String> params, List<String> typeIdList) {
        // Joins the ids with commas into a single "type_id in ..." clause, skipping empty ids; for
        // example ids 3 and 7 give "type_id in 3,7". Nothing is added when the list is null or
        // empty or when every id is empty.
        StringBuilder typesIds = new StringBuilder();
        if (typeIdList != null && !typeIdList.isEmpty()) {
            for (int i = 0; i < typeIdList.size(); i++) {
                String typeId = typeIdList.get(i);
                if (StringUtil.isEmpty(typeId)) {
                    continue;
                }
                typesIds.append(typeId);
                if (i < typeIdList.size() - 1) {
                    typesIds.append(",");
                }
            }

            if (!StringUtil.isEmpty(typesIds.toString())) {
                params.put("type_id", "type_id in "
                        + typesIds.toString());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // 策略类型：1 综合，2 时间，3 热度
        int id = v.getId();
        if (id == R.id.tv_filter_bar_multiple) {
            onClickStrategy(1);
        } else if (id == R.id.tv_filter_bar_time) {
            onClickStrategy(2);
        } else if (id == R.id.tv_filter_bar_hot) {
            onClickStrategy(3);
        }
    }

    /**
     * Attaches the view model's panel and loads a copy of the saved conditions into it. Unlike
     * updateView, it neither registers the change listener nor refreshes which tab is selected.
     */
    public void setViewModel(FilterBarViewModel barViewModel, FilterWindowViewModel filterViewModel) {
        mBarViewModel = barViewModel;
        mFilterViewModel = filterViewModel;
        // The container is cleared first so the panel is never added twice; addView throws if the
        // panel is still a child here.
        mFilterLayout.removeAllViews();
        mPanelFilterView = mFilterViewModel.panelFilterViewLD.getValue();
        mFilterLayout.addView(mPanelFilterView);
        // A new list is passed so the panel does not hold the view model's own list object.
        List<AbsFilterCondition> newList = new ArrayList<>();
        if (filterViewModel.filterListLD.getValue() != null) {
            newList.addAll(filterViewModel.filterListLD.getValue());
        }
        mPanelFilterView.setConditionList(newList);
    }

    private int getCurrentStrategyType() {
        // 0 stands for no strategy, which leaves all three tabs unselected.
        return mBarViewModel == null
                || mBarViewModel.strategyTypeLD.getValue() == null
                ? 0
                : mBarViewModel.strategyTypeLD.getValue();
    }


    /**
     * 点击策略回调
     *
     * @param strategy 策略类型
     */
    private void onClickStrategy(int strategy) {
        if (mBarViewModel != null) {
            mBarViewModel.setStrategyType(strategy);
        }
        updateStrategyView();
    }

    public void updateView(FilterBarViewModel barViewModel, FilterWindowViewModel filterViewModel) {
        mBarViewModel = barViewModel;
        mFilterViewModel = filterViewModel;
        updateStrategyView();
        mFilterLayout.removeAllViews();
        mPanelFilterView = mFilterViewModel.panelFilterViewLD.getValue();
        mFilterLayout.addView(mPanelFilterView);
        // The flag is stored on the view model, which also owns the panel, so the listener is
        // added to a panel and its conditions loaded only once, even when updateView runs again.
        if (!mFilterViewModel.hasSetFilter) {
            initFilterListener();
            List<AbsFilterCondition> newList = new ArrayList<>();
            if (filterViewModel.filterListLD.getValue() != null) {
                newList.addAll(filterViewModel.filterListLD.getValue());
            }
            mPanelFilterView.setConditionList(newList);
            mFilterViewModel.hasSetFilter = true;
        }
    }

    private void updateStrategyView() {
        int strategy = getCurrentStrategyType();
        setFilterMultiple(strategy == 1);
        setFilterHot(strategy == 3);
        setFilterTime(strategy == 2);
    }

    private void setFilterMultiple(boolean selected) {
        mTvFilterMultiple.setSelected(selected);
    }

    private void setFilterTime(boolean selected) {
        mTvFilterTime.setSelected(selected);
    }

    private void setFilterHot(boolean selected) {
        mTvFilterHot.setSelected(selected);
    }

    /**
     * 初始化时间参数
     */
    private void initTimeParams(Map<String, String> params, List<String> values) {
        // Only the first value is read. "1" selects the current month and "0" the current week
        // through TimeUtil, and any other non-empty value is read as two numbers joined by "-".
        // For example "100-200" gives "begin_time le 200" and "end_time ge 100", which matches
        // activities that overlap that range.
        long[] times = null;
        if (values != null && !values.isEmpty()) {
            String value = values.get(0);
            if (String.valueOf(1).equals(value)) {
                times = TimeUtil.getBeginEndTimestamp(TimeUtil.getFullTime(System.currentTimeMillis()), "month");
            } else if (String.valueOf(0).equals(value)) {
                times = TimeUtil.getBeginEndTimestamp(TimeUtil.getFullTime(System.currentTimeMillis()), "week");
            } else if (!StringUtil.isEmpty(value)) {
                times = new long[2];
                String[] temps = value.split("-");
                if (temps.length == 2) {
                    times[0] = Long.valueOf(temps[0]);
                    times[1] = Long.valueOf(temps[1]);
                }
            }

            if (times != null && times.length == 2) {
                params.put("begin_time", "begin_time le " + times[1]);
                params.put("end_time", "end_time ge " + times[0]);
            }
        }
    }


    /**
     * 初始活动方式参数
     */
    private void initModeParams(Map<String, String> params, List<String> modeList) {
        // No mode clause is added when exactly two modes are chosen; otherwise only the first is
        // used, so a list holding "2" gives "mode=2".
        if (modeList != null && !modeList.isEmpty() && modeList.size() != 2) {
            String mode = modeList.get(0);
            if (!StringUtil.isEmpty(mode)) {
                params.put("mode", "mode=" + mode);
            }
        }
    }


    /**
     * 初始活动状态参数
     */
    private void initStatusParams(Map<String, String> params, List<String> statusList) {
        // No status clause is added when exactly three statuses are chosen. Otherwise the
        // non-empty values are joined with commas, so "1" and "2" give "status=1,2".
        if (statusList != null && !statusList.isEmpty() && statusList.size() != 3) {
            StringBuilder status = new StringBuilder();
            for (int i = 0; i < statusList.size(); i++) {
                String value = statusList.get(i);
                if (StringUtil.isEmpty(value)) {
                    continue;
                }
                status.append(statusList.get(i));
                if (i < statusList.size() - 1) {
                    status.append(",");
                }
            }

            if (!StringUtil.isEmpty(status.toString())) {
                params.put("status", "status=" + status.toString());
            }
        }
    }

    /**
     * 初始化奖励参数
     */
    private void initRewardParams(Map<String, String> params, List<String> rewardList) {
        // Only the first value is used; a value v gives "has_reward eq v".
        if (rewardList != null && !rewardList.isEmpty()) {
            String value = rewardList.get(0);
            if (!StringUtil.isEmpty(value)) {
                params.put("has_reward", "has_reward eq " + value);
            }
        }
    }
}
