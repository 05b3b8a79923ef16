/*
 * Lists tasks with their reward text. loadData calls TaskCmd.loadTasks with the flag true, where
 * the task screen passes false, and puts the returned array into the list container through
 * LinearList. Each row is built by RewardViewHolder. An empty-state view is shown when nothing
 * comes back.
 */
package com.nd.pbl.pblcomponent.task;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.home.domain.DynamicInfo;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/**
 * 奖励：当前用户完成的任务（任务服务 taskHost）与各自得到的奖励
 */
public class PblRewardActivity extends BaseActivity {

    @Override
    protected void onBasicCreate(Bundle savedInstanceState) {
        setContentView(R.layout.starapp_life_activity_list);
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        loadData();
    }

    @Override
    public void loadData() {
        TaskCmd.loadTasks(true, weakWrap(new StarCallBack<DynamicInfo.Task[]>() {
            @Override
            public void onSuccess(DynamicInfo.Task[] result) {
                // The empty view shows for both a null array and a zero-length one;
                // LinearList.init is still called with the same array in either case.
                findView(R.id.starapp_life_list_empty).setVisibility(result == null || result.length == 0
                        ? View.VISIBLE : View.GONE);
                // The listener argument is null, so reward rows get no click handling.
                LinearList.init((ViewGroup) findView(R.id.starapp_life_list_ll), result,
                        R.layout.starapp_life_fragment_dynamic_statis_item, RewardViewHolder.class, null);
            }
        }));
    }

    /**
     * Handed to LinearList as a class, not an instance. onCreateView caches the two text views and
     * onDataChange fills them from the task's name and reward text, so onCreateView must run for a
     * holder before its first onDataChange.
     */
    public static class RewardViewHolder implements LinearList.ViewHolder<DynamicInfo.Task> {
        private TextView title;
        private TextView reward;

        @Override
        public void onCreateView(int position, View convertView, ViewGroup parent) {
            title = (TextView) convertView.findViewById(R.id.item_title);
            reward = (TextView) convertView.findViewById(R.id.item_reward);
        }

        @Override
        public void onDataChange(int position, View convertView, ViewGroup parent, DynamicInfo.Task data) {
            title.setText(data.getName());
            reward.setText(data.getRewardText());
        }
    }
}
