package com.nd.sdp.live.core.base.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.torsavio.chatroom.core.base.RemindUtils;
import com.nd.android.sdp.common.PhotoPickerManger;
import com.nd.android.sdp.common.photopicker.PickerConfig;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.config.dao.GetOrgConfigDao;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.sdp.replugin.appfactory.PluginAppFactory;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.util.AppContextUtils;
import com.velsavan.android.monet.core.LoadException;
import com.velsavan.android.monet.core.LoadListener;
import com.velsavan.android.monet.core.LoadResult;
import com.velsavan.android.monet.wrapper.Monet;

import java.util.ArrayList;

public enum SmartLiveSDPManager {
    instance;

    /**
     * Holds the same value as SmartLiveComConfig.PAGE_LIMIT but is a separate constant, so
     * changing one does not change the other.
     */
    public final long PAGE_SIZE = 10; //直播列表的获取个数

    /**
     * Component key looked up by checkIM; SmartLiveComConfig uses that check to switch the chat
     * room off.
     */
    private static final String COMPONENT_KEY_IM = "com.nd.social.im";

    private static final String COMPONENT_KEY_LIVE_PUSH="com.nd.sdp.component.videolivepush";

    /**
     * 获取当前用户的ID
     */
    public long getCurrentUserID(){
        return UCManager.getInstance().getCurrentUser().getUserId();
    }

    /**
     * 获取当前组织的ID
     * @return 0 - 未知组织
     */
    public long getOrgID(){
        // The organization comes first from the user object and then from the user info. If both
        // are null, or the account client throws AccountException, the result is 0, which callers
        // treat as an unknown organization.
        long orgID;
        try {
            Organization  organization = UCManager.getInstance().getCurrentUser().getUser().getOrganization();
            if(null==organization) {
                organization = UCManager.getInstance().getCurrentUser().getUserInfo().getOrganization();
            }

            if (organization == null) {
                orgID = 0;
            }else{
                orgID = organization.getOrgId();
            }
        } catch (AccountException e) {
            orgID = 0;
        }
        return orgID;

    }

    /**
     * 通过CallBack方式，获取选择的用户信息
     * @param title
     * @param isShowVOrg
     * @param isFocusOnSearch
     * @param listener
     */
    public void queryUser(String title, long isShowVOrg, long isFocusOnSearch, ICallBackListener listener){
        String cmpURL = "cmp://com.nd.social.im/contact_choose?title=%s&showVOrg=%d&focusOnSearch=%d";
        cmpURL = String.format(cmpURL, title, isShowVOrg, isFocusOnSearch);
        final PageUri pageUri = new PageUri(cmpURL);
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, listener);
    }

    /**
     * 通过CallBack方式，获取选择的用户信息 @ 添加
     * @param title
     * @param selUids
     * @param listener
     */
    public void queryUsers(String title, String selUids, String limitSize, String showVOrg, String checkUids, ICallBackListener listener){
        // Every value goes in through %s unencoded, so a null argument appears as the text "null"
        // in the query and a value containing & adds extra parameters.
        String cmpURL = "cmp://com.nd.social.im/contact_choose_multi?title=%s&selUids=%s&limitSize=%s&showVOrg=%s&checkUids=%s";
        cmpURL = String.format(cmpURL, title, selUids, limitSize, showVOrg, checkUids);
        final PageUri pageUri = new PageUri(cmpURL);
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, listener);
    }

    /**
     * 查询组织分组
     * @param title
     * @param selNodeIds
     * @param limitSize
     * @param listener
     */
    public void queryOrgs(String title, String selNodeIds, String limitSize, ICallBackListener listener) {
        // Works the same way as queryUsers: the three values are formatted into the
        // orgnode_choose_multi URI, and the chosen nodes come back through the listener.
        String cmpURL = "cmp://com.nd.social.im/orgnode_choose_multi?title=%s&selNodeIds=%s&limitSize=%s";
        cmpURL = String.format(cmpURL, title, selNodeIds, limitSize);
        final PageUri pageUri = new PageUri(cmpURL);
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, listener);
    }

    /**
     * 打开钱包页面
     * @param cxt
     */
    public void goWalletHomePage(Context cxt){
        final String cmpURL = "cmp://com.nd.sdp.component.wallet/wallet_home_page";
        // Plain navigation with goPage, so no result is returned to the caller.
        AppFactory.instance().getIApfPage().goPage(cxt, cmpURL);
    }

    /**
     * 打开充值页面
     * @param cxt
     */
    public void goWalletRechargePage(Context cxt){
        // The recharge channel code is fixed in the URI, so every call opens the same recharge
        // channel.
        final String cmpURL = "cmp://com.nd.sdp.component.wallet/recharge?RECHARGE_CODE=CHANNEL_EMONEY";
        AppFactory.instance().getIApfPage().goPage(cxt, cmpURL);
    }

    /**
     * 打开开通vip页面
     * @param listener
     */
    public void goVipOpen(ICallBackListener listener){
        final String cmpURL = "cmp://com.nd.pbl.vip-component/vipopen";
        final PageUri pageUri = new PageUri(cmpURL);
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, listener);
    }

    /**
     * 打开vip升级页面
     * @param listener
     */
    public void goVipGrade(ICallBackListener listener){
        final String cmpURL = "cmp://com.nd.pbl.vip-component/vipupgrade";
        final PageUri pageUri = new PageUri(cmpURL);
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, listener);
    }

    /**
     * 打开photoPicker进行照片选择
     * @param activity
     * @param max
     * @param selectImages
     * @param requestCode
     */
    public void startPhotoPicker(Activity activity,int max,ArrayList<String> selectImages,int requestCode){
        // The picker shows the camera, excludes video, asks for original-size images and
        // preselects selectImages. max caps the selection, and requestCode is passed through
        // unchanged to the picker manager.
        PickerConfig config  = new PickerConfig.Builder()
            .setMaxCount(max)
            .setChooseImages(selectImages).setNeedOriginal(true).setSelectImagesOriginal(true)
            .setShowCamera(true)
            .setVideo(false)
            .setDoneTextRes(R.string.live_common_confirm)
            .build();
        PhotoPickerManger.startPhotoPicker(activity, requestCode, config);
    }

    /**
     * 获得本地资源图片的显示路径
     * @param localString
     * @return
     */
    public String getLocalDisplayPath(String localString){
        return "file://"+localString;
    }

    /**
     * 使用VideoLivePush里面的界面，修改直播间的信息 --<编辑直播的信息>
     * @param context
     * @param bid
     */
    public void startEditLive(Context context, String bid){
        if (GetOrgConfigDao.OrgConfig.PRODUCT_TYPE == 2) {
            String cmpURL = "cmp://" + COMPONENT_KEY_LIVE_PUSH + "/live_push_start" + "?bid=" + bid;

            cmpURL+= TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE;

            AppFactory.instance().getIApfPage().goPage(context, cmpURL);
        }else{
            String cmpURL = "cmp://" + COMPONENT_KEY_LIVE_PUSH + "/live_push_editinfo" + "?bid=" + bid;

            cmpURL+= TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE) ? "" : "&sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE;

            AppFactory.instance().getIApfPage().goPage(context, cmpURL);
        }
    }

    /**
     * 检测IM是否存在
     */
    public static boolean checkIM(){
       // True only when the app factory has a component registered under the IM key.
       return AppFactory.instance().getComponent(COMPONENT_KEY_IM) != null;
    }


    /**
     * 支持ATOS的分享组件进行，进行数据的分享
     */
    public static void sendSocialTriggerEvent(Context ctx,String shareTitle, String shareContent, String shareImgURL,
                                              String shareJumpWebURL, String shareJumpCmpURL){
        // Each share field is logged separately through the module's debug logger before the event
        // is sent.
        AppDebugUtils.logd("SmartLiveSDPManager","shareTitle="+shareTitle);
        AppDebugUtils.logd("SmartLiveSDPManager","shareContent="+shareContent);
        AppDebugUtils.logd("SmartLiveSDPManager","shareImgURL="+shareImgURL);
        AppDebugUtils.logd("SmartLiveSDPManager","shareJumpWebURL="+shareJumpWebURL);
        AppDebugUtils.logd("SmartLiveSDPManager","shareJumpCmpURL="+shareJumpCmpURL);

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("shareTitle",shareTitle);
        mapScriptable.put("shareContent",shareContent);
        mapScriptable.put("shareImgURL",shareImgURL);
        mapScriptable.put("shareJumpWebURL",shareJumpWebURL);
        mapScriptable.put("shareJumpCmpURL",shareJumpCmpURL);
        // Sent with every share request as a fixed false flag alongside the five caller-supplied
        // fields.
        mapScriptable.put("share_auto_add_appid",false);

        // The share menu is opened through an app-wide event rather than a page URI, so any
        // component listening for this event name receives the MapScriptable payload.
        AppFactory.instance().getIApfEvent().triggerEvent(ctx,
                "event_socialshare_present_menu",
                mapScriptable);
    }

    /**
     * A null or empty url is replaced by "" so the loader always gets a string. errorIcon is the
     * drawable shown when loading fails, and the listener callbacks do nothing.
     */
    public static void displayImage(ImageView imageView, String url, int errorIcon) {
        Monet.with(imageView.getContext())
                .load(StringUtils.isEmpty(url) ? "" : url)
                .listener(new LoadListener() {
                    @Override
                    public void onProgress(long loaded, long total) {

                    }

                    @Override
                    public void onFinish(LoadResult result) {

                    }

                    @Override
                    public void onException(LoadException error) {

                    }
                })
                .error(errorIcon)
                .into(imageView);
    }

    /**
     *
     * @param reward_type 必填  对象类型：广播-broadcasts
     * @param reward_biz_type_desc 选填    对象名称：title，打赏详情界面用到
     * @param reward_recv_user_id 必填    对象收款人ID：author
     * @param reward_recv_user_name 必填    对象收款人名称：author，打赏详情界面用到
     * @param reward_success_icon 必填    打赏成功后的图标：freestyle里推荐使用的造型动画的URL
     * @param reward_success_hlong 必填    打赏成功后的文案：freestyle里xxx赠送了某个造型json中的hlongName字段，例：“JACK赠送了***”
     * @param reward_id 必填    对象ID：bid
     * @param reward_summary 选填    对象标签：category，打赏详情界面用到
     * @param reward_isShow_userInfo 选填    是否显示打赏用户信息：默认显示；
     * @param listener 回调
     */
    public static void startReward(String reward_type, String reward_biz_type_desc, String reward_recv_user_id,
                                   String reward_recv_user_name, String reward_success_icon, String reward_success_hlong,
                                   String reward_id, String reward_summary, String reward_isShow_userInfo, ICallBackListener listener) {
        // reward_type is always appended, and reward_biz_type is always BROADCAST. Every other
        // parameter is added only when it is non-empty, so a missing field is left out of the URI
        // instead of being sent blank. A null reward_type is appended by StringBuffer as the text
        // "null".
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer.append("cmp://com.nd.social.playingreward/rewardPanel")
                .append("?reward_type=").append(reward_type)
                .append("&reward_biz_type=").append("BROADCAST");   // 直播类型固定写死这个

        if (!TextUtils.isEmpty(reward_biz_type_desc)) {
            stringBuffer.append("&reward_biz_type_desc=").append(reward_biz_type_desc);
        }
        if (!TextUtils.isEmpty(reward_recv_user_id)) {
            stringBuffer.append("&reward_recv_user_id=").append(reward_recv_user_id);
        }
        if (!TextUtils.isEmpty(reward_recv_user_name)) {
            stringBuffer.append("&reward_recv_user_name=").append(reward_recv_user_name);
        }
        if (!TextUtils.isEmpty(reward_success_icon)) {
            stringBuffer.append("&reward_success_icon=").append(reward_success_icon);
        }
        if (!TextUtils.isEmpty(reward_success_hlong)) {
            stringBuffer.append("&reward_success_hlong=").append(reward_success_hlong);
        }
        if (!TextUtils.isEmpty(reward_id)) {
            stringBuffer.append("&reward_id=").append(reward_id);
        }
        if (!TextUtils.isEmpty(reward_summary)) {
            stringBuffer.append("&reward_summary=").append(reward_summary);
        }
        if (!TextUtils.isEmpty(reward_isShow_userInfo)) {
            stringBuffer.append("&reward_isShow_userInfo=").append(reward_isShow_userInfo);
        }

        // The full reward URI is logged at verbose level before navigation.
        Log.v("cmp--->", stringBuffer.toString());

        final PageUri pageUri = new PageUri(stringBuffer.toString());
        // The reward page's result is delivered through listener.
        AppFactory.instance().getIApfPage().goPageForResult(pageUri, listener);
    }

    /**
     * 打开发送红包首页
     * @param cxt
     * @param convId
     * @param roomId
     * @param count
     */
    public static void sendRedpacket(Context cxt, String convId, String roomId, String count){
        StringBuffer stringBuffer = new StringBuffer();
        // All three values are appended unconditionally and unencoded, so null arguments become
        // "null" in the query.
        stringBuffer.append("cmp://com.nd.social.redenvelope/redenvelope_room_page?")
                .append("convId=").append(convId)
                .append("&roomId=").append(roomId)
                .append("&count=").append(count);

        AppFactory.instance().getIApfPage().goPage(cxt, stringBuffer.toString());
    }

    //================componentCall调用的conpoment方法===================
    /**
     * 打开直播页面
     * @param linkValue  跳转参数>>>目前的格式为   bid
     */
    public static void goLive(Context context, String linkValue) {
    	// linkValue is passed straight through as the broadcast id, and any exception while
    	// starting the play screen is printed and swallowed.
    	try {
    		String params = linkValue;
            SmartLivePlayActivity.startLivePlay(context, params);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 打开回放页面
     * @param linkValue  跳转参数>>>目前的格式为   bid
     */
    public static void goReplay(Context context, String linkValue) {
    	// Unlike goLive, an exception here is swallowed without any log output.
    	try {
    		String params = linkValue;
            SmartLivePlayActivity.startLiveReplay(context, params);
        } catch (Exception e) {

        }
    }
    
    
	public static void goWebview(Context context, String linkValue) {
		// linkValue is used directly as the page URI, so it must already be a complete address the
		// page service understands.
		AppFactory.instance().getIApfPage().goPage(context, linkValue);
	}

	/**
     * 获取context
     */
    public static Context getAppContext() {
        return  AppContextUtils.getContext();
    }



	// 跳转个人中心
	public static void goPersonCenter(Context ctx) {
        // Looks up the light component registered for videolive with index 1. When there is none,
        // an update message is shown instead of navigating.
        LightComponent lightComponent =LightAppFactory.getInstance().getLightComponentList()
                .getItem("com.nd.sdp.component.videolive",1);
        if(lightComponent==null){
            RemindUtils.instance.showMessage(ctx, R.string.live_react_update);
        }else{
            // Navigation uses the plugin host's context, and sdp-biz-type is added as the only
            // query parameter when it is set.
            AppFactory.instance().getIApfPage().goPage(PluginAppFactory.INSTANCE.fetchHostContext(ctx),
                    "react://com.nd.sdp.component.videolive/index"
                            +  (TextUtils.isEmpty(SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)?("") : ("?sdp-biz-type=" + SmartLiveEnvironment.SDP_BIZ_TYPE_VALUE)));
        }
	}

	
	//================componentCall调用的conpoment方法===================
}
