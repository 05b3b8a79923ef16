/*
 * Plugs the reward feature into the app-factory component framework: it opens pages by name,
 * registers a key-value data provider and event subscriptions during init, and relays framework
 * events onto EventBus. goPageForResult turns the rewardPanel URI parameters into a
 * RewardSuccessInfo, fills blanks from RewardConfig defaults, filters the type list down to usable
 * payment paths, and only then starts RewardActivity. onInit loads RewardConfig, whose static
 * lists supply those defaults and type lists to every panel request. Login and logout callbacks
 * notify the shared login listener, send a logout broadcast and close the stacked reward
 * activities.
 */
package com.nd.android.playingreward;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.playingreward.config.RewardConfig;
import com.nd.android.playingreward.util.RewardInitHelper;
import com.nd.android.playingreward.util.RewardUtils;
import com.nd.android.playingreward.view.activity.RewardActivity;
import com.nd.android.playingreward.view.activity.RewardEmoneyActivity;
import com.nd.android.playingreward.view.activity.RewardReceiveListActivity;
import com.nd.android.playingreward.view.bean.LbsLocationEvent;
import com.nd.android.playingreward.view.bean.MapDataHolder;
import com.nd.android.playingreward.view.bean.RewardSuccessInfo;
import com.nd.android.playingreward.view.provider.RewardDataProvider;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.cq.commonres.user.UserAdapterHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IDataCenter;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.logger.Logger;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Map;

import utils.ListenerUtils.SocialLoginListenerUtils;
import utils.SocialCommonToastUtil;
import utils.StackManager;

public class RewardComponent extends ComponentBase {

    public static final String COMPONENT_ID = "com.nd.social.playingreward";
    public static final String TAG = "RewardComponent";
    //事件
    private static final String EVENT_PAY_RESULT = "payment_event_pay_result";
    /**
     * receiveEvent compares against this method name rather than the event name
     * lbs_update_location_event, because registerEvent in afterInit maps that event onto it.
     */
    private static final String LBS_UPDATE_LOCATION_EVENT_METHOD = "updateLocation";



    /**
     * Passed together with SUMMARY_LEGIHT_MAX_SUB to RewardUtils.truncate to bound the reward
     * summary in goPageForResult.
     */
    private static final int SUMMARY_LEGIHT_MAX = 50;
    private static final int SUMMARY_LEGIHT_MAX_SUB = 47;

    //页面名称
    private static final String REWARD_PANEL = "rewardPanel";
    private static final String REWARD_RECEIVE = "prAwardList";

    public RewardComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Replaces each of type, success icon and success hint only when it is null or empty, using
     * the joined supported-type list and a randomly picked feedback image or message from
     * RewardConfig; values the caller supplied are kept. The same instance is mutated and
     * returned.
     */
    private RewardSuccessInfo defaultTypeOrIconOrHintAdd(RewardSuccessInfo rewardSuccessInfo) {
        if(TextUtils.isEmpty(rewardSuccessInfo.getType()))
            rewardSuccessInfo.setType(RewardConfig.getSupportedTypeStr());

        if(TextUtils.isEmpty(rewardSuccessInfo.getSuccessIcon()))
            rewardSuccessInfo.setSuccessIcon(RewardConfig.INSTANCE.getFeedbackImg());

        if(TextUtils.isEmpty(rewardSuccessInfo.getSuccessHint()))
            rewardSuccessInfo.setSuccessHint(RewardConfig.INSTANCE.getFeedbackTxt());

        return rewardSuccessInfo;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Returns null for every URI; pages are only started as activities through goPage or
        // goPageForResult.
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // Only prAwardList is handled; any other page name is ignored without a log.
        if(REWARD_RECEIVE.equals(pageUri.getPageName())){
            Map<String, String> paramMap = pageUri.getParam();
            String objectId = paramMap.get("object_id");
            String toUid = paramMap.get("to_uid");
            String objectType = paramMap.get("object_type");
            // The list opens when at least one of object_id, to_uid and object_type is non-empty;
            // the missing ones are passed on as they are.
            if(TextUtils.isEmpty(objectId) && TextUtils.isEmpty(toUid) && TextUtils.isEmpty(objectType)){
                Logger.w(TAG, "参数都为空");
            }else {
                RewardReceiveListActivity.startActivity(context, toUid, objectType, objectId);
            }
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        if(REWARD_PANEL.equals(pageUri.getPageName())){
            // Without a listener there is no activity context or request code for RewardActivity,
            // so the request is dropped.
            if(callBackListener == null) return;

            Map<String, String> paramMap = pageUri.getParam();

            if(null!=paramMap){
                String reward_biz_type = paramMap.get("reward_biz_type"); //场景ID
                String reward_type = paramMap.get("reward_type"); //类型
                String reward_recv_user_id = paramMap.get("reward_recv_user_id"); //接收人ID
                String reward_recv_user_name = paramMap.get("reward_recv_user_name"); //接收人Name
                String reward_success_icon = paramMap.get("reward_success_icon"); //打赏成功界面成功图片对应的assetid
                String reward_success_hint = paramMap.get("reward_success_hint"); //打赏成功界面的提示文字
                String reward_id = paramMap.get("reward_id"); //对象id
                String reward_summary = paramMap.get("reward_summary"); //摘要
                Object reward_isShow_userInfo = paramMap.get("reward_isShow_userInfo"); //是否显示接收人信息
                String reward_biz_type_desc = paramMap.get("reward_biz_type_desc"); //显示扣费用途

                boolean isShowUserInfo = false;

                // The value comes out of a String map and is read as text, so only "true" turns it
                // on. Anything else, including null, falls back to hiding the receiver info.
                try {
                    isShowUserInfo = Boolean.parseBoolean(String.valueOf(reward_isShow_userInfo));
                } catch (Exception e) {
                    isShowUserInfo = false;
                }

                // Scene, receiver id, object id and summary are mandatory; if any is empty the
                // request ends with nothing shown to the caller. Type, name, icon, hint and
                // description may be absent and are handled below.
                if(TextUtils.isEmpty(reward_biz_type)
                        || TextUtils.isEmpty(reward_recv_user_id)
                        || TextUtils.isEmpty(reward_id) || TextUtils.isEmpty(reward_summary)){
                    return;
                }

                // Parameters arrive URI-encoded and each is decoded before use; for example a
                // receiver name of A%20B becomes A B.
                String rewardBizType = Uri.decode(reward_biz_type);
                String supportedType = Uri.decode(reward_type);
                supportedType = RewardUtils.simplifyList(supportedType);
                String rewardRecvUserId = Uri.decode(reward_recv_user_id);

                // Rewarding yourself is refused: when the receiver id, parsed as a long, equals
                // the current user's uid, a toast is shown and no activity starts.
                if(RewardUtils.parseLong(rewardRecvUserId) == UserAdapterHelper.getCurrentUserUid()){
                    SocialCommonToastUtil.display(getContext(), R.string.reward_red_envelope_deny_self);
                    return;
                }

                String rewardRecvUserName = Uri.decode(reward_recv_user_name);
                String rewardSuccessIcon = Uri.decode(reward_success_icon);
                String rewardSuccessHint = Uri.decode(reward_success_hint);
                String rewardId = Uri.decode(reward_id);
                String rewardSummary = Uri.decode(reward_summary);
                rewardSummary = RewardUtils.truncate(rewardSummary, SUMMARY_LEGIHT_MAX, RewardComponent.SUMMARY_LEGIHT_MAX_SUB);
                String bizType = Uri.decode(reward_biz_type_desc);

                // With no description passed, one is derived from the scene: REWARD_MICROBLOG or
                // microblog gives the microblog text, IM gives the IM text, and any other scene
                // leaves it empty.
                if (TextUtils.isEmpty(bizType) && !TextUtils.isEmpty(rewardBizType)) {
                    if ("REWARD_MICROBLOG".equals(rewardBizType) || "microblog".equals(rewardBizType)) {
                        bizType = getContext().getString(R.string.rewardbiz_type_desc_microblog);
                    } else if ("IM".equals(rewardBizType)) {
                        bizType = getContext().getString(R.string.rewardbiz_type_desc_im);
                    }
                }

                RewardSuccessInfo rewardSuccessInfo = new RewardSuccessInfo(rewardBizType, supportedType, rewardRecvUserId, rewardRecvUserName,
                        rewardSuccessIcon, rewardSuccessHint, rewardId, rewardSummary, isShowUserInfo, bizType);

                // Defaults run before adjustShowType so that an empty type first becomes the
                // configured list, such as 1,2,3, and is then filtered like a passed-in one.
                rewardSuccessInfo = defaultTypeOrIconOrHintAdd(rewardSuccessInfo);

                // Drops types whose backing components are not installed; with only the flower
                // component present, 1,2,3 becomes 1.
                rewardSuccessInfo.setType(RewardConfig.adjustShowType(rewardSuccessInfo.getType()));

                // If no requested type is usable the panel is not opened and the listener gets no
                // result.
                if(!TextUtils.isEmpty(rewardSuccessInfo.getType()))
                    RewardActivity.startActivityForResult(callBackListener.getActivityContext(), callBackListener.getRequestCode(), rewardSuccessInfo);
            }
        }
    }


    /**
     * 打赏中查询 数据的传输
     */
    private void registerQueryReward() {
        // Registers a key-value provider under this component's id, answering the query_reward
        // filter key.
        IDataCenter iDataCenter = AppFactory.instance().getDataCenter();
        String nameSpace = getId();
        ArrayList<String> keyList = new ArrayList<>();
        keyList.add("com.nd.social.playingreward.filter.query_reward");

        iDataCenter.addKvDataProvider(new RewardDataProvider(nameSpace, keyList));
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // getInstance is called here so the login listener singleton exists before loginInEvent
        // notifies it.
        SocialLoginListenerUtils.getInstance();

        //注册打赏-- 获取打赏实体中的数据
        registerQueryReward();

        //注册lbs 地址的位置信息
        AppFactory.instance().registerEvent(getContext(), "lbs_update_location_event", COMPONENT_ID, LBS_UPDATE_LOCATION_EVENT_METHOD, true);
    }

    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        // Payment results are subscribed in the asynchronous init phase, with the event name
        // doubling as the method name that receiveEvent checks.
        AppFactory.instance().registerEvent(getContext(), EVENT_PAY_RESULT, COMPONENT_ID, EVENT_PAY_RESULT, false);

    }

    @Override
    public void onInit() {
        // RewardConfig is filled from this component's config bean here; its static lists then
        // serve every later panel request.
        RewardInitHelper.init();
        RewardConfig.INSTANCE.initRewardWithConfig(getComponentConfigBean());
    }
    @Override
    public void onDestroy() {}

    @Override
    protected MapScriptable receiveEvent(Context context, String s, MapScriptable mapScriptable) {
        // An empty method name returns null without reaching the base class.
        if (TextUtils.isEmpty(s)) {
            return null;
        }
        if (EVENT_PAY_RESULT.equals(s)) {
            Logger.i(RewardEmoneyActivity.TAG, "接收到支付结果事件");
            // Payment results without this component's id as source_component_id go straight to
            // the base class; tagged ones are posted on EventBus wrapped in a MapDataHolder.
            if(mapScriptable == null || !RewardComponent.COMPONENT_ID.equals(mapScriptable.get("source_component_id"))){
                return super.receiveEvent(context, s, mapScriptable);
            }
            EventBus.getDefault().post(new MapDataHolder(mapScriptable));
        } else if(LBS_UPDATE_LOCATION_EVENT_METHOD.equals(s)){
            Logger.i(RewardEmoneyActivity.TAG, "接收lbs地址信息");
            // Location updates are posted without any source check, even when the map is null.
            EventBus.getDefault().post(new LbsLocationEvent(mapScriptable));
        }
        // In every non-empty case the base class still receives the event after the local
        // handling.
        return super.receiveEvent(context, s, mapScriptable);
    }

    @Override
    public void loginInEvent(MapScriptable extra) {
        super.loginInEvent(extra);
        // Notifies registered login listeners with the store login/logout broadcast key.
        SocialLoginListenerUtils.getInstance().notifyLoginSuccess("store_login_logout_broadcast");//用户登录成功
    }

    @Override
    public void logOutEvent(MapScriptable extra) {
        super.logOutEvent(extra);
        AppFactory.instance().getApplicationContext().sendBroadcast(new Intent("com.nd.android.store.LOGOUT"));
        // A failure while closing reward activities is only logged, so logout handling finishes
        // normally.
        try {
            //关闭打赏中的activity.
            StackManager.closeActivities();
        } catch (Exception e) {
            Logger.e(RewardComponent.class, e.getMessage());
        }
    }
}
