/*
 * Defines the view and presenter pair for a live room's member count: the presenter asks for the
 * count of a room id once or by polling, and the view gets the count and a chat room refresh with
 * an optional error.
 */
package com.nd.sdp.live.core.play.presenter;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;

/**
 * 直播间各类成员更新契约
 */
public interface ILiveMemberContract {

    interface View extends BaseContractView {
        void refreshChatRoomAccount(String cid, BaseException e);

        void setChatRoomMemberNum(int account);

        void refreshChatRoomAccount(String cid, boolean isPolling, BaseException error);
    }

    /**
     * 直播间成员更新
     */
    interface Presenter extends BaseContractPresenter {

        /**
         * 请求直播间成员重新更新人数(轮询)
         *
         * @param id 直播间id
         */
        void startRoomMemberAccountPolling(String id);

        /**
         * 请求直播间成员人数信息
         *
         * @param id 直播间id
         */
        void requestRoomMemberAccount(String id, boolean isPollng);

    }

}
