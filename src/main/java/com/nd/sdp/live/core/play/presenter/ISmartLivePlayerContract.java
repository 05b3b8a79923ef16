/*
 * Defines the contract between the ordinary live playback screen and its presenter. The presenter
 * takes playback controls (play, pause, resume, reload, start), line and video rate switches,
 * sharing and incoming IM messages, and exposes the current broadcast and play message. The view
 * exposes the player container, is told of network changes and receives results: load completion,
 * reminders, the audio line flag, banner visibility, rate sync, chat room calls and exit requests.
 * Calls that can fail carry a BaseException next to their data, so one method covers both
 * outcomes.
 */
package com.nd.sdp.live.core.play.presenter;

import android.view.ViewGroup;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.widget.remindview.Style;
import com.nd.sdp.liveplay.common.network.constants.ConnectivityStatus;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 普通直播播放界面契约
 */

public interface ISmartLivePlayerContract {

    interface View extends BaseContractView {

        void onNetChange(ConnectivityStatus connectivityStatus);

        ViewGroup getPlayerContainerViewGroup();

        /**
         * @param liveId       直播的id
         */
        void callMainChatFragment(String liveId, String cid, BaseException e);

        void callMainChatRoomAccount(String liveId, boolean refresh, BaseException e);

        void callMainFinish();

        /**
         * 强制退出
         */
        void callMainForceExit();

        void liveLoadComplete(LivePlayMsg broadcast);

        void remindUser(Style remindViewStyle, VideoLiveBroadcast videoLiveBroadcast, String remindText);

        void onBgDebugProcess(long progress);

        void onBgDebugStart();

        void onBgDebugFinish();

        /**
         * 强制将是否是音频参数传递给视图层
         *
         * @param isAudioLine 是否是音频
         */
        void setIsAudioLine(boolean isAudioLine);

        void initWatchType(VideoLiveBroadcast broadcast);

        void setVideoLiveBroadcast(VideoLiveBroadcast broadcast);

        /**
         * Takes an int error code rather than text, leaving the view to map it to a message.
         */
        void toast(int msgErrorCode);

        /**
         * 设置横幅可见性
         */
        void setBannerVisibility(int visibility);

        /**
         * 通知同步清晰度
         */
        void notifySwitchVideoRate(VideoLiveBroadcast broadcast, boolean noticeTip, BaseException baseException);
    }

    interface Presenter extends BaseContractPresenter {

        void play();

        void pause();

        void resume();

        void reload();

        boolean hasNet();

        /**
         * The isAudioLine flag selects between an audio line and a video line for the given
         * broadcast.
         */
        void switchLine(VideoLiveBroadcast context, boolean isAudioLine);

        void share2Social();

        /**
         * processing im message
         *
         * @param message incomming message
         */
        void dealISDPMessage(ISDPMessage message);

        /**
         * @return the current broadcast
         */
        VideoLiveBroadcast getBroadcast();

        /**
         * @return the current live play message
         */
        LivePlayMsg getLivePlayMsg();

        /**
         * Stops the charge timer
         */
        void stopChargeTimer();

        void start();

        /**
         * 切换直播清晰度
         *
         * @param noticeTip   是否提示用户
         */
        void switchVideoRate(long videoRateId, boolean noticeTip);
    }

}
