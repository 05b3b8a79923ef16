/*
 * Exposes five JS-callable methods to the H5 result page and forwards each call as an app event.
 * Every method wraps the page's JSON argument under "param" and the owning page's id under "id",
 * then triggers a fixed event name that BarrierResultActivity subscribes to; none returns anything
 * to the page. The id lets the receiving activity ignore calls meant for another instance.
 */
package com.nd.ele.android.barrier.main.vp.result;

import com.nd.ele.android.barrier.data.common.BarLog;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.frame.js.INativeContext;
import com.nd.smartcan.frame.js.annotation.JsMethod;

import org.json.JSONObject;

class BarrierResultBridge {

    private static final String TAG = "BarrierResultBridge";

    /***
     * 用于给js识别时区分对象
     */
    private int mId;

    /**
     * @param id 结果页面的hashCode
     */
    BarrierResultBridge(int id) {
        // The activity passes its own hashCode, which its checkValid later compares against the
        // "id" in each event.
        this.mId = id;
    }

    /**
     * 设置标题
     * @param param =JSONObject{level_title,levelgame_title}
     */
    @JsMethod
    public void setResultTitle(INativeContext nativeContext,JSONObject param) {
        BarLog.d(TAG, "#setResultTitle");
        MapScriptable<Object, Object> obj = new MapScriptable<>();
        // The keys "param" and "id" must match what BarrierResultActivity reads; renaming either
        // stops every handler from acting.
        obj.put("param", param);
        obj.put("id", mId);
        // The event name must equal the @ReceiveEvents name on the activity's handler, here the
        // one for the title.
        AppFactory.instance().getIApfEvent()
                .triggerEvent(nativeContext.getContext(), "ele_bar_barrier_result_title", obj);
    }

    /**
     * 关卡重开
     * @param param = json{level_id,exam_id}
     */
    @JsMethod
    public void retryLevelGameExam(INativeContext nativeContext,JSONObject param) {
        BarLog.d(TAG, "#retryLevelGameExam");
        MapScriptable<Object, Object> obj = new MapScriptable<>();
        obj.put("param", param);
        obj.put("id", mId);
        AppFactory.instance().getIApfEvent()
                .triggerEvent(nativeContext.getContext(), "ele_bar_barrier_result_retry", obj);
    }

    /**
     * 下一个关卡
     * @param param = json{next_level_id,exam_id}
     */
    @JsMethod
    public void nextLevelGameExam(INativeContext nativeContext,JSONObject param) {
        BarLog.d(TAG, "#nextLevelGameExam");
        MapScriptable<Object, Object> obj = new MapScriptable<>();
        obj.put("param", param);
        obj.put("id", mId);
        AppFactory.instance().getIApfEvent()
                .triggerEvent(nativeContext.getContext(), "ele_bar_barrier_result_next", obj);
    }

    /**
     * 跳转到该关卡排行榜
     * @param param = json{level_id}
     */
    @JsMethod
    public void toLevelRank(INativeContext nativeContext,JSONObject param) {
        BarLog.d(TAG, "#toLevelRank");
        MapScriptable<Object, Object> obj = new MapScriptable<>();
        obj.put("param", param);
        obj.put("id", mId);
        AppFactory.instance().getIApfEvent()
                .triggerEvent(nativeContext.getContext(), "ele_bar_barrier_result_rank", obj);
    }

    /**
     * 查看错题分析
     * @param param = json{level_id,session_id}
     */
    @JsMethod
    public void checkAnalysis(INativeContext nativeContext,JSONObject param) {
        BarLog.d(TAG, "#checkAnalysis");
        MapScriptable<Object, Object> obj = new MapScriptable<>();
        obj.put("param", param);
        obj.put("id", mId);
        AppFactory.instance().getIApfEvent()
                .triggerEvent(nativeContext.getContext(), "ele_bar_barrier_result_check_analysis", obj);
    }
}
