/*
 * Calls the task service at taskHost through StarCommandHelper, and results go to the supplied
 * StarCallBack. One request is a POST asking the service to complete a task on behalf of a
 * business id. The other is a GET listing the current user's tasks, filtered by whether they are
 * done.
 */
package com.nd.pbl.pblcomponent.command;

import com.nd.pbl.pblcomponent.home.domain.DynamicInfo;
import com.nd.pbl.pblcomponent.sdk.dao.base.PblEnv;
import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.dao.StarCommandHelper;
import com.nd.sdp.star.starmodule.dao.StarRequest;

import java.util.HashMap;

/**
 * 任务服务（taskHost）
 */
public final class TaskCmd {

    private TaskCmd() {
    }

    /**
     * 代偿任务：由客户端替业务 bussinessId 完成任务
     */
    public static void taskCompensation(StarCallBack<HashMap> callBack, final String bussinessId) {
        StarCommandHelper.doHttpCommand(new StarRequest<HashMap>() {
            @Override
            public HashMap execute() throws Exception {
                HashMap<String, Object> body = new HashMap<>();
                // The body has a single field, spelled bussiness_id, holding the id exactly as
                // passed in.
                body.put("bussiness_id", bussinessId);
                return getDao().doPost(PblEnv.getInstance().getTaskHost() + "/v0.1/tasks/compensations", body,
                        null, HashMap.class);
            }
        }, callBack);
    }

    /**
     * 当前用户的任务：done 为 true 时是已完成的（带奖励），否则是进行中的
     */
    public static void loadTasks(final boolean done, StarCallBack<DynamicInfo.Task[]> callBack) {
        StarCommandHelper.doHttpCommand(new StarRequest<DynamicInfo.Task[]>() {
            @Override
            public DynamicInfo.Task[] execute() throws Exception {
                // The current user's id is read inside execute, when the request runs rather than
                // when loadTasks is called. done is appended as the text true or false.
                return getDao().doGet(PblEnv.getInstance().getTaskHost() + "/v0.1/users/" + URLParam.getUserId()
                        + "/tasks?done=" + done, null, DynamicInfo.Task[].class);
            }
        }, callBack);
    }
}
