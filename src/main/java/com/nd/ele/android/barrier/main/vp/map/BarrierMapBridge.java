package com.nd.ele.android.barrier.main.vp.map;

import android.content.Context;

import com.nd.ele.android.barrier.data.common.BarLog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

/**
 * The H5 map's bridge ("LevelgameBridge"): a level's answer started or continued goes to the map fragment as
 * a bus event.
 */
class BarrierMapBridge {

    private static final String TAG = "BarrierMapBridge";

    private final Context mContext;

    private final int mContainerId;

    BarrierMapBridge(Context context, int containerId) {
        mContext = context;
        mContainerId = containerId;
    }

    /**
     * A level's answer starts: {levelId, examId}.
     */
    @JsMethod
    public void startAnswer(INativeContext nativeContext, JSONObject param) {
        BarLog.d(TAG, "#startAnswer, containerId=" + mContainerId);
        EventBus.postEvent("on_map_start_answer_click", param);
    }

    /**
     * A level's open session is taken up again: {levelId, sessionId}.
     */
    @JsMethod
    public void continueAnswer(INativeContext nativeContext, JSONObject param) {
        BarLog.d(TAG, "#continueAnswer, containerId=" + mContainerId);
        EventBus.postEvent("on_map_continue_answer_click", param);
    }
}
