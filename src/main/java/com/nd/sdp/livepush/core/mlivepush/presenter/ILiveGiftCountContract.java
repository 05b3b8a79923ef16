/*
 * Pairs a presenter that refreshes gift counts for a business id and a session id with a view. The
 * view receives the results and handles the live page's button taps and keyboard changes, and it
 * is told through destroy when the page goes away.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter;

import com.nd.sdp.livepush.core.base.BaseException;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.LiveVipDanmakuSendResp;
import com.nd.sdp.livepush.core.mlivepush.entity.LiveGiftCountEntity;
import com.nd.sdp.livepush.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.livepush.core.base.presenter.BaseContractView;

/**
 * Contract of a live page and its presenter.
 */
public class ILiveGiftCountContract {

    public interface Presenter extends BaseContractPresenter {
        void refreshGiftCount(String bid, String sid);
    }

    public interface View extends BaseContractView {
        /**
         * Each tap method takes the tapped android.view.View. The name is written out in full
         * because the nested interface is itself called View.
         */
        void onGiftClick(android.view.View view);
        void onLiveRoomInfoClick(android.view.View view);
        void onShareClick(android.view.View view);
        void onSwitchingClick(android.view.View view);
        void onToolClick(android.view.View view);
        void onVideoClick(android.view.View view);
        void onVoiceClick(android.view.View view);
        void onChatClick(android.view.View view);
        void onBarrageClick(android.view.View view);
        /**
         * Takes the entity and a BaseException in one call, so a single method serves both success
         * and failure.
         */
        void refreshGiftCount(LiveGiftCountEntity liveGiftCountEntity, BaseException baseException);
        /**
         * The same paired form for the VIP danmaku send, but with a plain Exception.
         */
        void refreshVipDanmakuSend(LiveVipDanmakuSendResp liveVipDanmakuSendResp, Exception exc);
        void onKeyboardHeightChanged(int height, int orientation);
        /** The page is going away: lets go of what it holds for the gift counts. */
        void destroy();
    }
}
