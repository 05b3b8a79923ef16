/*
 * Passes a finished business item to the task service and refreshes the home page afterwards.
 * receiveEvent accepts only the task-complete event that carries a bussiness_id, and calls
 * TaskCmd.taskCompensation with that id as text. On success it shows a toast when the reply has a
 * reward, then posts the reload event.
 */
package com.nd.pbl.pblcomponent.base.component;

import android.content.Context;
import android.widget.Toast;

import com.nd.android.commons.bus.EventBus;
import com.nd.app.factory.zjyx.R;
import com.nd.pbl.pblcomponent.base.LifeConstant;
import com.nd.pbl.pblcomponent.command.TaskCmd;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;

/**
 * 任务2（use_task2）：业务完成的事件 event_pblcomponent_task_complete（bussiness_id）交给任务服务记下（代偿），
 * 同一业务重复完成时任务服务不再给奖励；记下后主页重新加载
 */
public class DuplicateRewardComponent implements EventReceiver {

    public static final String EVENT_TASK_COMPLETE = "event_pblcomponent_task_complete";

    @Override
    public void registerEvent(String componentId) {
        AppFactory.instance().registerEvent(AppFactory.instance().getIApfApplication().getApplicationContext(),
                EVENT_TASK_COMPLETE, componentId, EVENT_TASK_COMPLETE);
    }

    @Override
    public MapScriptable receiveEvent(final Context context, String eventKey, MapScriptable data) {
        // Other events, a null payload or a missing bussiness_id return null, meaning not handled.
        if (!EVENT_TASK_COMPLETE.equals(eventKey) || data == null || data.get("bussiness_id") == null) {
            return null;
        }
        TaskCmd.taskCompensation(new StarCallBack<HashMap>() {
            @Override
            public void onSuccess(HashMap result) {
                // A reply without a reward gives no toast, but the reload below still runs.
                if (result != null && result.get("reward") != null) {
                    // The reward value is passed into the string resource's format as it came from
                    // the reply.
                    Toast.makeText(context.getApplicationContext(), context.getString(R.string.starapp_life_task_reward,
                            result.get("reward")), Toast.LENGTH_SHORT).show();
                }
                EventBus.postEvent(LifeConstant.EVEN_PBLCOMPONENT_ME_FRAGMENT_ON_LOAD_DATA);
            }
        }, String.valueOf(data.get("bussiness_id")));
        // An empty map is returned at once; the outcome arrives later through the callback.
        return new MapScriptable();
    }
}
