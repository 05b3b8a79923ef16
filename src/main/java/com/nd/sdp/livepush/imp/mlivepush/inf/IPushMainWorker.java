package com.nd.sdp.livepush.imp.mlivepush.inf;

import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.LivePushMainContract;

public interface IPushMainWorker {
    /**
     * prepare类回调主页面开始推流
     */
    void iPrepareCallMainStartLive(int pushPrepareIsCall);
    /**
     * push display类回调主页面切换摄像头方法
     */
    void iCallMainSwitchCamera();
    /**
     * push display类回调主页面暂停直播方法
     */
    void iDisplayCallPushIsPause();
    /**
     * push display类回调主页面直播恢复
     */
    void iDisplayCallPushIsResume();
    /**
     * push display类回调主页面直播开始
     */
    void iDisplayCallPushIsStart();
    /**
     * push display类回调主页面直播出错
     */
    void iDisplayCallPushOccurError(int errorCode);
    /**
     * push display类回调主页面直播结束
     */
    void iDisplayCallPushIsEnd();

    /**
     * push activity 接管直播回调
     */
    void iInteractionCallMainTakeOverPush();
    /**
     * push activity 停止推流回调
     */
    void iInteractionCallMainStopPush();

    /**
     * push activity 开始推流提示
     */
    void onBgPushStart(boolean bFirst);
    /**
     * push activity 推流进度
     * @param bitrate
     *   码率
     */
    void onBgPushProcess(long bitrate);
    /**
     * push activity 停止推流
     */
    void onBgPushStop();
    /**
     * push activity 调试进度
     */
    void onBgDebugProcess(long bitrate);
    /**
     * push activity 开始调试
     */
    void onBgDebugStart();
    /**
     * push activity 调试结束
     */
    void onBgDebugFinish();
    /**
     * 显示结束，只结束界面
     */
    void iOnlyFinishActivity();
    /**
     * 显示提示，并结束界面
     */
    void iFinishActivity();
    /**
     * 获取房间信息
     */
    Broadcast getBroadcast();

    LivePushMainContract.Presenter getMainPresenter();
    /**
     * 决定是否debug
     */
    boolean isDebugStatus();

    /**
     * 收到聊天室通知
     */
    void onChatRoomNotify(String replace);

    /**
     * 通知推流初始化成功
     */
    void notifyPushInitSuccess();

    /**
     *提供从外部同步房间信息的接口
     */
    void synchronizeBroadcast(Broadcast broadcast);
    /**
     * 当需要新增fragment时，由此通知主页面增加直播房间内视图
     * 此方法无需提供参数，因为可由主页面中的getBroadcast方法获得
     */
    void addLiveInteractionFragment();
}
