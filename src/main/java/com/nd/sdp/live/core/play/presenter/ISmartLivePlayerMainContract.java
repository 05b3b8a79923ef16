/*
 * Pairs the main player page's presenter, whose only call sets up the chat fragment from saved
 * state, with a broad view interface. That interface covers chat room names, members and accounts,
 * sent and received IM messages, tool bar and landscape chat animations, and back-press and
 * keyboard queries. It also covers replay and live loading, replay segment taps, empty-data
 * notices and a debug countdown.
 */
package com.nd.sdp.live.core.play.presenter;

import android.os.Bundle;
import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.core.play.entity.ReplaySegment;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Contract of a live page and its presenter.
 */
public class ISmartLivePlayerMainContract {

    public interface Presenter extends BaseContractPresenter {
        /**
         * The saved state has the same type as the first parameter of the view's
         * onCreateChatFragment, which also takes two boolean flags.
         */
        void rbacChatFragment(Bundle savedInstanceState);
    }

    public interface View extends BaseContractView {
        void onCreateChatFragment(Bundle savedInstanceState, boolean sEnable, boolean rEnable);
        void notifyChatRoomMsg(String roomName, String bid, BaseException errorMsg);
        void notifyChatRoomMember(String bid, boolean flag);
        void refreshChatRoomAccount(String account, boolean flag, BaseException e);
        void setChatRoomMemberNum(int memberNum);
        void notifyWatchTypeText(String str);
        void onChatError();
        void onMessageSend(ISDPMessage msg);
        void onMessageReceived(ISDPMessage message);
        void onSetVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast);
        void onLoginSuccess();
        /**
         * Unlike most members here, these return values, so the presenter can read tool bar and
         * keyboard state directly instead of waiting for a callback.
         */
        boolean getToolsBarVisibility();
        void setToolsBarPushAnimation(boolean bShow);
        void setLandscapeChatFragmentPushAnimation(boolean bShow);
        boolean isKeyboardShown();
        /**
         * Lets the page ask its children first on back press; the boolean reports the child's
         * answer.
         */
        boolean onChildInterruptBackPressed();
        void replayLoadComplete(ReplayEntity replayEntity);
        void notifyReplayDownloadViewStatus(String type);
        void onDisplayInnerItemClick(ReplaySegment item);
        void notifyDataIsEmpty(boolean isEmpty);
        /**
         * The live message and the member count can be read back from the view, so it is the view
         * that holds this state.
         */
        LivePlayMsg getLivePlayMsg();
        int getChatRoomMemberNum();
        void liveLoadComplete(LivePlayMsg livePlayMsg);
        void onLiveDebugStart();
        /**
         * remainMillis is a time left, in milliseconds, given as a long.
         */
        void onLiveDebugProcess(long remainMillis);
    }
}
