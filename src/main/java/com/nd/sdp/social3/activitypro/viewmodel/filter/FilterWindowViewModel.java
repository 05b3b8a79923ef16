/*
 * Builds the conditions for a panel filter view. Time, status, mode and reward conditions are
 * created in the constructor. initTypeFilter then adds a type condition at the front, or removes
 * it when there are no types. The conditions are only pushed into the PanelFilterView inside
 * initTypeFilter, so that call must follow construction before the panel shows any condition. The
 * constants double as the condition keys.
 */
package com.nd.sdp.social3.activitypro.viewmodel.filter;

import android.app.Application;
import android.arch.lifecycle.MutableLiveData;
import android.content.Intent;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.common.ui.filter.data.AbsFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.data.ConditionTreeNode;
import com.nd.sdp.android.ele.common.ui.filter.data.SingleFilterCondition;
import com.nd.sdp.android.ele.common.ui.filter.view.PanelFilterView;
import com.nd.sdp.social3.activitypro.BasicViewModel;
import com.nd.sdp.social3.activitypro.ui.activity.FilterSelectTimeActivity;
import com.nd.sdp.social3.conference.entity.ActType;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class FilterWindowViewModel extends BasicViewModel {

    public MutableLiveData<Map<String, String>> filterParamsLD;
    public MutableLiveData<Map<String, String>> filterNotChangeParams;
    /**
     * Holds the one PanelFilterView made in the constructor; initTypeFilter reads it without a
     * null check and relies on this.
     */
    public MutableLiveData<PanelFilterView> panelFilterViewLD;
    //筛选窗口是否关闭
    public MutableLiveData<Boolean> filterFinishedLD;
    //存储筛选项
    public MutableLiveData<List<SingleFilterCondition>> filterListLD;
    //是否设置过筛选条件。用以保存选中的筛选项
    public boolean hasSetFilter = false;

    /**
     * Each key identifies one condition in filterListLD; initTypeFilter finds the type condition
     * by FILTER_TYPE.
     */
    public static final String FILTER_TIME   = "time";
    public static final String FILTER_MODE   = "mode";
    public static final String FILTER_STATUS = "status";
    public static final String FILTER_TYPE   = "type";
    public static final String FILTER_REWARD = "reward";

    public FilterWindowViewModel(@NonNull Application application) {
        super(application);
        filterParamsLD = new MutableLiveData<>();
        filterNotChangeParams = new MutableLiveData<>();
        filterFinishedLD = new MutableLiveData<>();
        panelFilterViewLD = new MutableLiveData<>();
        filterListLD = new MutableLiveData<>();

        // The view is created from the application context before initFilter runs, and the view
        // receives no conditions at this point.
        PanelFilterView filterView = new PanelFilterView(getContext());
        panelFilterViewLD.setValue(filterView);
        initFilter();

    }

    /**
     * Reuses an existing list if there is one; at construction there is none, so a new list is
     * made. Option values are the strings later read back from the panel: time "0" week and "1"
     * month, status "0" to "2", mode online "1" and offline "0", reward "true" and "false".
     */
    private void initFilter() {
        List<SingleFilterCondition> filterList = filterListLD.getValue();
        if (filterList == null) {
            filterList = new ArrayList<>(5);
        }

        //时间
        SingleFilterCondition timeFilterCondition = new SingleFilterCondition();
        timeFilterCondition.setTitle(getResources().getString(R.string.act_filter_module_time));
        timeFilterCondition.setKey(FILTER_TIME);
        List<ConditionTreeNode> timeList = new ArrayList<>(3);
        timeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_time_week))
                .setValue(String.valueOf(0)));
        timeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_time_month))
                .setValue(String.valueOf(1)));
        // The "other" option has no value and carries an Intent to FilterSelectTimeActivity, so
        // picking it opens a screen to choose the time range.
        timeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_time_other))
                .setIntent(new Intent(getContext(), FilterSelectTimeActivity.class)));
        timeFilterCondition.setData(timeList);
        // Time and reward allow a single choice that can be cleared, while status and mode allow
        // several choices.
        timeFilterCondition.setMultiMode(false);
        timeFilterCondition.setCancelSelect(true);
        filterList.add(timeFilterCondition);
        //活动状态
        SingleFilterCondition statusFilterCondition = new SingleFilterCondition();
        statusFilterCondition.setTitle(getResources().getString(R.string.act_filter_module_status));
        statusFilterCondition.setKey(FILTER_STATUS);
        List<ConditionTreeNode> statusList = new ArrayList<>(3);
        statusList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_status_not_started))
                .setValue(String.valueOf(0)));
        statusList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_status_acting))
                .setValue(String.valueOf(1)));
        statusList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_status_done))
                .setValue(String.valueOf(2)));
        statusFilterCondition.setData(statusList);
        statusFilterCondition.setMultiMode(true);
        filterList.add(statusFilterCondition);
        //活动形式
        SingleFilterCondition modeFilterCondition = new SingleFilterCondition();
        modeFilterCondition.setTitle(getResources().getString(R.string.act_filter_module_mode));
        modeFilterCondition.setKey(FILTER_MODE);
        List<ConditionTreeNode> modeList = new ArrayList<>(2);
        modeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_online))
                .setValue(String.valueOf(1)));
        modeList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_activity_offline))
                .setValue(String.valueOf(0)));
        modeFilterCondition.setData(modeList);
        modeFilterCondition.setMultiMode(true);
        filterList.add(modeFilterCondition);
        //奖励
        SingleFilterCondition rewardFilterCondition = new SingleFilterCondition();
        rewardFilterCondition.setTitle(getResources().getString(R.string.act_reward_title));
        rewardFilterCondition.setKey(FILTER_REWARD);
        List<ConditionTreeNode> rewardList = new ArrayList<>(2);
        rewardList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_reward_has))
                .setValue("true"));
        rewardList.add(new ConditionTreeNode().setText(getResources().getString(R.string.act_filter_reward_no))
                .setValue("false"));
        rewardFilterCondition.setData(rewardList);
        rewardFilterCondition.setMultiMode(false);
        rewardFilterCondition.setCancelSelect(true);
        filterList.add(rewardFilterCondition);

        filterListLD.setValue(filterList);
    }

    /**
     * With null or empty types, it strips any type condition and refreshes the panel; when no list
     * exists yet there is nothing to show and it only returns. Otherwise it adds the type
     * condition once and refreshes the panel. A later call with different types leaves an existing
     * type condition unchanged.
     */
    public void initTypeFilter(List<ActType> actTypeList) {
        List<SingleFilterCondition> filterList = filterListLD.getValue();
        if (actTypeList == null || actTypeList.isEmpty()) {
            if (filterList != null) {
                // Removal goes through the Iterator because removing from the list inside a
                // for-each loop would throw ConcurrentModificationException.
                Iterator<SingleFilterCondition> iterator = filterList.iterator();
                while (iterator.hasNext()) {
                    SingleFilterCondition condition = iterator.next();
                    if (condition.getKey().equals(FILTER_TYPE)) {
                        iterator.remove();
                    }
                }
                // The list is copied into a List<AbsFilterCondition> because a
                // List<SingleFilterCondition> is not assignable to that type. filterListLD is not
                // set again here, but its list has been changed in place.
                panelFilterViewLD.getValue().setConditionList(new ArrayList<AbsFilterCondition>(filterList));
            }
            return;
        }

        if (filterList == null) {
            filterList = new ArrayList<>(5);
        }

        boolean hasTypeFilter = false;
        for (SingleFilterCondition condition : filterList) {
            if (FILTER_TYPE.equals(condition.getKey())) {
                hasTypeFilter = true;
            }
        }

        if (!hasTypeFilter) {
            SingleFilterCondition typeFilterCondition = new SingleFilterCondition();
            typeFilterCondition.setTitle(getResources().getString(R.string.act_filter_module_type));
            typeFilterCondition.setKey(FILTER_TYPE);
            List<ConditionTreeNode> typeList = new ArrayList<>(actTypeList.size());
            for (ActType type : actTypeList) {
                // Each node shows the type name and uses the type id as its value.
                typeList.add(new ConditionTreeNode().setText(type.getName()).setValue(type.getId()));
            }
            typeFilterCondition.setData(typeList);
            typeFilterCondition.setMultiMode(true);
            // Inserting at index 0 puts the type condition first in the panel, ahead of time,
            // status, mode and reward.
            filterList.add(0, typeFilterCondition);

            filterListLD.setValue(filterList);

            List<AbsFilterCondition> newList = new ArrayList<>();
            if(filterListLD.getValue()!=null) {
                newList.addAll(filterListLD.getValue());
            }
            panelFilterViewLD.getValue().setConditionList(newList);
        }
    }


}
