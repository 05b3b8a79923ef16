/*
 * Lists the user's tasks from TaskCmd.loadTasks with the flag false and opens a task's link
 * through URLParam.goPage when its row is tapped. Rows reuse the task item layout and
 * LifeHomeDynamicFragment.TaskViewHolder. One listener serves all rows and works out which task
 * was tapped from the row's position in its parent.
 */
package com.nd.pbl.pblcomponent.task;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.BaseActivity;
import com.nd.pbl.pblcomponent.base.util.LinearList;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.pbl.pblcomponent.command.URLParam;
import com.nd.pbl.pblcomponent.home.domain.DynamicInfo;
import com.nd.pbl.pblcomponent.home.fragment.LifeHomeDynamicFragment;
import com.nd.sdp.star.starmodule.dao.StarCallBack;

/**
 * 任务：当前用户的任务（任务服务 taskHost），点一项打开它的链接
 */
public class PblTaskActivity extends BaseActivity {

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
        TaskCmd.loadTasks(false, weakWrap(new StarCallBack<DynamicInfo.Task[]>() {
            @Override
            public void onSuccess(final DynamicInfo.Task[] result) {
                findView(R.id.starapp_life_list_empty).setVisibility(result == null || result.length == 0
                        ? View.VISIBLE : View.GONE);
                LinearList.init((ViewGroup) findView(R.id.starapp_life_list_ll), result,
                        R.layout.starapp_life_fragment_dynamic_task_item, LifeHomeDynamicFragment.TaskViewHolder.class,
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The tapped row's position among its parent's children is used as
                                // the array index, so this relies on the container holding exactly
                                // one row per task, in array order; for example, the third child
                                // maps to result[2].
                                int index = ((ViewGroup) v.getParent()).indexOfChild(v);
                                // A position outside the array, or a negative index from a view
                                // not found in its parent, is ignored and nothing opens.
                                if (index >= 0 && index < result.length) {
                                    URLParam.goPage(PblTaskActivity.this, result[index].getLink());
                                }
                            }
                        });
            }
        }));
    }
}
