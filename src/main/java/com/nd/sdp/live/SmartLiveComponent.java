/*
 * Entry point of the live component, driven by the host through lifecycle callbacks. onInit stores
 * the component context in a static field and starts crash reporting. afterInit then sets up debug
 * tools, the IM SDK, the chat room and danmaku limits, and subscribes to four host events.
 * receiveEvent turns those four events into local broadcasts, and loginEvent registers chat-room
 * handlers. logOutEvent clears cached live data, and onDestroy releases the shared play kit and
 * stops IM. The static context and the static play kit are shared with the static helpers, so the
 * context is null until onInit has run.
 */
package com.nd.sdp.live;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.chatroom.impl.danmaku.manager.DanmakuManager;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.CrashHandler;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.impl.creator.ConversationCreatorFactory;
import com.nd.android.coresdk.message.messageReceiver.MessageReceiverFactory;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomConversationCreator;
import com.nd.android.im.chatroom_sdk.impl.imsdk.ChatRoomMessageReceiver;
import com.nd.app.factory.zjyx.R;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.UploadStrategy;
import com.nd.hy.android.react.image.BgImageView;
import com.nd.hy.android.react.image.zoom.ReactImageZoom;
import com.nd.liveplay.VideoLivePlayKitImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.base.model.comppage.CompPageFactory;
import com.nd.sdp.live.core.base.utils.AppDebugUtils;
import com.nd.sdp.live.core.list.rn.IMyPageJsModule;
import com.nd.sdp.live.host.core.alarm.LiveRemindViewProvider;
import com.nd.sdp.live.pay.VipConstant;
import com.nd.sdp.live.rnbv.LinearGradient.LinearGradientPackage;
import com.nd.sdp.liveplay.common.LiveSdkDebugUtils;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.exception.BaseVideoLiveError;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.NdReactInstanceManager;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.commons.util.system.SharedPreferencesUtil;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * @description 直播组件的入口
 */
public class SmartLiveComponent extends ComponentBase {


    /**
     * Tag used for every log line this component writes.
     */
    private final String TAG = "SmartLiveComponent";
    /**
     * Static so that getComponentContext and afterInit can read it. It is set only in onInit, so
     * it holds the context of the most recently initialised instance.
     */
    private static Context context;
    /**
     * VideoLivePlayKit
     */
    private static VideoLivePlayKitImp videoLivePlayKitImp = null;

    /**
     * 事件
     */
    private static final String EVENT_CLICK_PERSON_NAME = "vlc_click_person_nickname";

    /**
     * Boolean.FALSE unboxes to false, so the print never runs; the constructor only keeps a
     * reference to Hack in its code.
     */
    public SmartLiveComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 用于查询Component的context
     *
     * @return Context
     */
    public static Context getComponentContext(){
        // Returns null if called before onInit.
        return context;
    }

    @Override
    public void onInit() {
        // This must run first: CloudAtlas.init below and the danmaku resource reads in afterInit
        // both use this static context.
        context = getContext();
        Logger.w(TAG, "onInit");

        //初始化rn的linearGradient组件
        NdReactInstanceManager.getInstance().addReactPackage(new LinearGradientPackage());

        CloudAtlas.setLogEnabled(true);
        CloudAtlas.addExceptionHandler();
        //设置上传策略并初始化
        CloudAtlas.setUploadStrategy(UploadStrategy.UPLOAD_BY_INTERVAL);
        CloudAtlas.init(context, false);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        Logger.w(TAG, "afterInit");

        // Debug logging in both utility classes and the crash handler are switched on only when
        // the live debug config is on.
        if (SmartLiveComConfig.isSmartLiveDebug()) {
            AppDebugUtils.setDebug(true);
            LiveSdkDebugUtils.setDebug(true);
            CrashHandler.getInstance().init(getContext().getApplicationContext());
        }
        // IMsdk 初始化
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            // The IM SDK is started only when the chat room is disabled. onDestroy stops IM under
            // the same check, so the config must give the same answer at both times.
            _IMManager.instance.init(getContext());
        }
        //初始化图片预览rn组件
        NdReactInstanceManager.getInstance().addReactPackage(new ReactImageZoom());
        //初始化带背景音量进度条rn组件
        NdReactInstanceManager.getInstance().addReactPackage(new BgImageView());
        //初始化聊天室
        SmartLiveChatRoomEngine.init(SmartLiveComConfig.isSmartLiveChatRoomEnable(),
                SmartLiveComConfig.getSmartliveChatMessageLimit(), SmartLiveComConfig.getSmartLiveChatMaxInput());

        AppFactory.instance().getIApfJs().injectJsModule(new IMyPageJsModule());
        // Each registerEvent subscribes this component, by its id, to an event of the same name.
        // These four names are the ones receiveEvent acts on.
        registerEvent(VipConstant.VIP_PAY_ENENT_CALLBACK); //VIP支付完成后的回调需要先注册该事件，然后才能走接受处理事件
        registerEvent(VipConstant.SHARE_SUCCESS_EVENT);
        registerEvent("ilc_replay_cache_callback"); //视频下载注册事件
        registerEvent("ilc_just_load_document_callback");
        //#初始化弹幕各种配置
        VLC_Config.BIG_LIMIT = getComponentContext().getResources().getInteger(R.integer.big_limit);
        VLC_Config.SMALL_LIMIT = getComponentContext().getResources().getInteger(R.integer.small_limit);
        VLC_Config.MIN_EXP_LEVEL = getComponentContext().getResources().getInteger(R.integer.min_exp_level);

        //通知组件已加载
        AppFactory.instance().getIApfEvent().triggerEvent(getContext(), "ilc_just_load_component", new MapScriptable<>());
    }

    @Override
    public void loginEvent(MapScriptable params) {
        super.loginEvent(params);
        // Each login preinitialises the danmaku manager and registers a chat-room conversation
        // creator and message receiver under the CHATROOM group type.
        Logger.w(TAG, "loginEvent");
        getUid(params);
        //初始化弹幕机
        DanmakuManager.getInstance(getContext()).preInit();

        //注册chatroom类型会话建立器
        Instance.get(ConversationCreatorFactory.class).register(EntityGroupType.CHATROOM.getValue(),
                new ChatRoomConversationCreator());
        //注册chatroom类型的消息接收机
        Instance.get(MessageReceiverFactory.class).registerMessageReceiver(EntityGroupType.CHATROOM.getValue(), new ChatRoomMessageReceiver());
    }

    /**
     * 事件响应
     */
    @Override
    protected MapScriptable receiveEvent(Context context, String event, MapScriptable params){
        // A null event returns null at once, without calling the base class.
        if(event == null){
            return null;
        }
        // The checks below are separate ifs, not else-ifs, and each one falls through to
        // super.receiveEvent. The VIP result is forwarded only when no source id is given or it
        // equals SOURCE_COMPONENT_ID_VALUE, and params must carry a result entry.
        if(VipConstant.VIP_PAY_ENENT_CALLBACK.equals(event) && params != null) {
            Object sourceId = params.get(VipConstant.SOURCE_COMPONENT_ID_KEY);
            if(sourceId == null || sourceId.equals( VipConstant.SOURCE_COMPONENT_ID_VALUE)){
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction(VipConstant.VIP_PAY_ENENT_CALLBACK);
                intent.putExtra("result", params.get("result").toString());
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
            }
        }
        // Share success is forwarded as a bare broadcast and does not read params.
        if(VipConstant.SHARE_SUCCESS_EVENT.equals(event)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction(VipConstant.SHARE_SUCCESS_EVENT);
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }

        // Result, ReplayId and TaskId must all be present. A missing one fails on toString, and
        // the catch below swallows it, so no broadcast and no stored entry result.
        if("ilc_replay_cache_callback".equals(event) && params != null) {

            try {
                Intent intent = new Intent();
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setAction("ilc_replay_cache_callback");

                String result = params.get("ilc_replay_cache_result").toString();
                String replayId = params.get("ReplayId").toString();
                String taskId = params.get("TaskId").toString();

                // For isAdd, isCompleted and isError, the whole params map is saved as JSON under
                // the replay id. Then TaskId, result and ReplayId are broadcast. Any other result
                // value does nothing.
                if("isAdd".equals(result)){
                    Logger.w(TAG, "ilc_replay_cache_callback -> isAdd");
                    //### isAdd
                    new SharedPreferencesUtil(getContext()).putString(replayId, JsonUtils.map2jsonStr(params));
                    intent.putExtra("TaskId", taskId);
                    intent.putExtra("result", result);
                    intent.putExtra("ReplayId", replayId);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }else if("isCompleted".equals(result)){
                    //### isCompleted
                    Logger.w(TAG, "ilc_replay_cache_callback -> isCompleted");
                    new SharedPreferencesUtil(getContext()).putString(replayId, JsonUtils.map2jsonStr(params));
                    intent.putExtra("TaskId", taskId);
                    intent.putExtra("result", result);
                    intent.putExtra("ReplayId", replayId);
                    // Only the completed case adds LocalPath. A missing LocalPath fails before the
                    // broadcast is sent, although the JSON is already stored.
                    intent.putExtra("LocalPath", params.get("LocalPath").toString());
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }else if("isError".equals(result)){
                    //### isError
                    Logger.w(TAG, "ilc_replay_cache_callback -> isError");
                    new SharedPreferencesUtil(getContext()).putString(replayId, JsonUtils.map2jsonStr(params));
                    intent.putExtra("TaskId", taskId);
                    intent.putExtra("result", result);
                    intent.putExtra("ReplayId", replayId);
                    LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
                }else if("isDeleted".equals(result)){
                    //### isDeleted
                    Logger.w(TAG, "ilc_replay_cache_callback -> isDeleted");
                    // A deleted replay still writes its params JSON under the replay id, replacing
                    // the earlier entry, and sends no broadcast.
                    new SharedPreferencesUtil(getContext()).putString(replayId, JsonUtils.map2jsonStr(params));
                }

            }catch (Exception e){
                e.printStackTrace();
            }

        }

        // A document-load callback is relayed as a bare broadcast whether or not params are given.
        if("ilc_just_load_document_callback".equals(event)) {
            Intent intent = new Intent();
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setAction("ilc_just_load_document_callback");
            LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
        }
        // Every non-null event reaches the base class, and its return value is what the host gets
        // back.
        return super.receiveEvent(context,event,params);


    }

    /**
     * 从event事件中获得uid
     */
    private long getUid(MapScriptable eventMap){
        long uid = 0;
        String uidStr;
        // Returns 0 when the map is null, empty or has no uid. Otherwise the uid value's string
        // form is passed to StringUtils.getLong.
        if(eventMap != null && !eventMap.isEmpty()) {
            Object uidObj = eventMap.get("uid");
            if (uidObj != null) {
                uidStr = uidObj.toString();
                uid = StringUtils.getLong(uidStr);
            }
        }
        return uid ;
    }


    @Override
    public void afterInitByAsyn() {
        super.afterInitByAsyn();
        Logger.w(TAG, "afterInitByAsyn");
    }

    @Override
    public void logOutEvent(MapScriptable mapScriptable) {
        super.logOutEvent(mapScriptable);
        //清除直播相关信息
        if(LiveRemindViewProvider.bidSet != null){
            LiveRemindViewProvider.bidSet.clear();
        }
        NameCache.instance.destroy();
    }

    @Override
    public void onDestroy() {
        Logger.w(TAG, "onDestroy");
        // Release errors are only printed. The reference is cleared either way, so the next
        // getVideoLivePlayKit call builds and preinitialises a new kit.
        if (videoLivePlayKitImp != null) {
            try {
                videoLivePlayKitImp.destory(null);
            } catch (BaseVideoLiveError e) {
                e.printStackTrace();
            }
            videoLivePlayKitImp = null;
        }
        // IMsdk 停止运行
        if (!SmartLiveComConfig.isSmartLiveChatRoomEnable()) {
            _IMManager.instance.stopIM();
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null uri is logged and ignored. Otherwise navigation is left entirely to
        // CompPageFactory.
        if (pageUri == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "goPage pageUri is null");
            return;
        }
        Logger.w(TAG, pageUri.getPageUrl());
        CompPageFactory.getInstance().goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        PageWrapper pageWrapper = null;
        // Returns null for a null uri. Otherwise it returns whatever CompPageFactory builds.
        if (pageUri == null) {
            AppDebugUtils.loges(getClass().getSimpleName(), "getPage pageUri is null");
            return pageWrapper;
        }
        String pageName = pageUri.getPageName();
        Logger.w(TAG, "get page:" + pageName);
        pageWrapper = CompPageFactory.getInstance().getPage(context, pageUri);
        return pageWrapper;
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener iCallBackListener) {
        // With a null uri nothing happens and the listener is never called.
        if (pageUri != null) {
            String pageName = pageUri.getPageName();
            Logger.w(TAG, "goPageForResult:" + pageName);
            CompPageFactory.getInstance().goPageForResult(pageUri, iCallBackListener);
        }
    }

    /**
     * 在直播聊天的时候，点名字发送消息
     */
    public static void notifyClickPersonName(Context context, String uid) {
        MapScriptable param = new MapScriptable();
        // The uid must be a decimal long: "12345" is sent as 12345L, while null or non-numeric
        // text throws NumberFormatException here.
        param.put("uid", Long.parseLong(uid));
        AppFactory.instance().getIApfEvent().triggerEvent(context, EVENT_CLICK_PERSON_NAME, param);
    }

    @Override
    public void onNetWorkChange(MapScriptable networkChangeParams) {
        super.onNetWorkChange(networkChangeParams);
    }


    /**
     * 直播的内部提供接口
     */
    public static VideoLivePlayKit getVideoLivePlayKit(Context cx) {
        // The kit is created and preInitKit runs on the first call and on the first call after
        // onDestroy released it. Later calls return the same instance and ignore cx.
        if (videoLivePlayKitImp == null) {
            videoLivePlayKitImp = new VideoLivePlayKitImp();
            videoLivePlayKitImp.preInitKit(cx);
        }
        return videoLivePlayKitImp;
    }

    protected void registerEvent(String eventName){
        // The event name is passed both as the event and as the handler name, together with this
        // component's id.
        AppFactory.instance().getIApfEvent().registerEvent(getContext(), eventName, getId(), eventName, true);
    }
}
