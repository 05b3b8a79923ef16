/*
 * Sends analytics events through the app factory event bus. Every method fills a MapScriptable
 * whose "operate_name" picks the analytics operation and triggers
 * "appfactory_data_analytics_event" with the application context taken from the app factory
 * config. The click methods all end in statsEvent, which picks "oneventvalue" or "onevent"
 * depending on whether a parameter map is given. The lifecycle methods are paired by BaseActivity:
 * onResume sends the resume and page-start events, and onPause sends the pause and page-end
 * events.
 */
package com.nd.sdp.android.ndvote;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.ndvote.module.votedetail.view.VoteDetailActivity;
import com.nd.sdp.android.ndvote.module.votelist.view.VoteListActivity;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import java.util.HashMap;
import java.util.Map;

public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";

    public StatisticsHelper() {
    }

    /**
     * Each of the six no-argument click methods passes a fixed event name with a null map, so
     * statsEvent sends it as a plain "onevent" with no values.
     */
    public static void statsMainVotingListItemClickEvent() {
        statsEvent("social_ndvote_main_voting_list_item_click", null);
    }

    public static void statsMainVoteEndListItemClickEvent() {
        statsEvent("social_ndvote_main_vote_end_list_item_click", null);
    }

    public static void statsMainStartVoteEvent() {
        statsEvent("social_ndvote_main_start_vote_click", null);
    }

    public static void statsDetailDeleteVoteEvent() {
        statsEvent("social_ndvote_detail_to_delete_vote_click", null);
    }

    public static void statsDetailToConfirmDeleteVoteEvent() {
        statsEvent("social_ndvote_detail_to_confirm_delete_vote_click", null);
    }

    public static void statsDetailToCancelDeleteVoteEvent() {
        statsEvent("social_ndvote_detail_to_cancel_delete_vote_click", null);
    }

    /**
     * Picks the event name from the activity behind the context, so one call site can serve both
     * screens; any other activity sends nothing.
     */
    public static void statsToVote(Context context, String bizContextId) {
        try {
            Map<String, Object> params = new HashMap<>(1);
            params.put("bizContextId", bizContextId);

            // A themed wrapper context is first resolved to its activity, so the instanceof checks
            // still match when a view's context is passed in; any exception here is swallowed and
            // no event is sent.
            Activity context_activity = StyleUtils.contextThemeWrapperToActivity(context);
            if (context_activity instanceof VoteListActivity) {
                statsEvent("social_ndvote_main_to_vote_click", params);
            }else if(context_activity instanceof VoteDetailActivity) {
                statsEvent("social_ndvote_detail_to_vote_click", params);
            }
        } catch (Exception e) {

        }

    }
    /** 数据 ：当点击创作页发起按钮触发。
     发起参数类型如下：
     投票：文字、图片
     */
    public static void statsEditPageToFinishVoteEvent(VoteInfo voteInfo) {
        // A null vote sends nothing; any exception while reading the vote is logged and also drops
        // the event, because statsEvent comes last in the try block.
        if(voteInfo!=null){
            Map<String, Object> param = new HashMap();
            try {
                // Only an item type of 1 is reported as "text&pic"; every other value counts as
                // "text".
                boolean hasPicture = voteInfo.getItemType() == 1;
                param.put("social_ndvote_edit_finish_vote_param_vote_item_total", voteInfo.getItems().size());
                param.put("social_ndvote_edit_finish_vote_param_vote_attribute", hasPicture ? "text&pic" : "text");
                param.put("social_ndvote_edit_finish_vote_param_vote_type", voteInfo.isMutilSelect() ? "multiple" : "single");
                // Example: a vote with content "" and no deadline reports is_has_info "false" and
                // is_has_deadline "false"; any non-empty content gives "true".
                param.put("social_ndvote_edit_finish_vote_param_is_has_info", TextUtils.isEmpty(voteInfo.getContent()) ? "false" : "true");
                param.put("social_ndvote_edit_finish_vote_param_is_has_deadline", voteInfo.getDeadLine() == null ? "false" : "true");

                statsEvent("social_ndvote_edit_finish_vote_click", param);
            } catch (Exception e) {
                Log.e(TAG, "statsEditPageToFinishVoteEvent fail, " + e);
            }
        }
    }

    /**
     * Runs on the application context from AppFactory, not on a caller's context, so it can be
     * called from static helpers.
     */
    public static void statsEvent(String event, Map<String, Object> params) {
        Context context = AppFactory.instance().getApfConfig().getContext();
        MapScriptable para = new MapScriptable();
        // The choice depends only on null, so an empty map still goes out as "oneventvalue" with
        // an empty operate_param_map.
        if(params!=null) {
            para.put("operate_name", "oneventvalue");
            para.put("operate_param", event);
            para.put("operate_param_map", params);
        }else {
            para.put("operate_name", "onevent");
            para.put("operate_param", event);
        }
        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", para);
    }

    public static void statsOnResume(){
        Context context = AppFactory.instance().getApfConfig().getContext();
        MapScriptable para = new MapScriptable();
        para.put("operate_name", "onResume");
        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", para);
    }

    public static void statsOnPause(){
        Context context = AppFactory.instance().getApfConfig().getContext();

        MapScriptable para = new MapScriptable();
        para.put("operate_name", "onPause");
        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", para);
    }

    /**
     * Sends the fully qualified class name as the page name, so the start and end events for one
     * activity carry the same key. A null class throws.
     */
    public static void statsOnPageStart(Class clz){
        Context context = AppFactory.instance().getApfConfig().getContext();

        MapScriptable para = new MapScriptable();
        para.put("operate_name", "onPageStart");
        para.put("operate_param", clz.getName());

        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", para);
    }

    public static void statsOnPageEnd(Class clz){
        Context context = AppFactory.instance().getApfConfig().getContext();

        MapScriptable para = new MapScriptable();
        para.put("operate_name", "onPageEnd");
        para.put("operate_param", clz.getName());

        AppFactory.instance().getIApfEvent().triggerEvent(context, "appfactory_data_analytics_event", para);
    }

}
