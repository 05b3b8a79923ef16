/*
 * Declares a gift presenter that pages goods, reads consumption and profit totals, and sends gifts
 * in a live or in a replay. Its view callbacks each take a result paired with a BaseException.
 */
package com.nd.sdp.live.core.play.presenter;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.play.dao.resp.GiftSendResp;
import com.nd.sdp.live.core.play.entity.GoodsInfoEntity;
import com.nd.sdp.live.core.play.entity.GoodsInfoItems;
import com.nd.sdp.live.core.play.entity.LiveConsumeOrProfitEntity;

/**
 * Contract of a live page and its presenter.
 */
public class ILiveGiftContract {

    public interface Presenter extends BaseContractPresenter {
        void requestGoodsList(int offset, int limit);
        void requestConsume();
        void requestProfit();
        /**
         * A live gift names its receiver by user id within broadcast bid; the replay variant below
         * takes only the replay id, with no receiver.
         */
        void requestLiveSendGift(String bid, long receiverId, GoodsInfoItems goodsInfoItems, int quantity);
        void requestRepalySendGift(String rid, GoodsInfoItems goodsInfoItems, int quantity);
    }

    public interface View extends BaseContractView {
        /**
         * Gets the send response and an exception together, so one callback covers both outcomes
         * of a send.
         */
        void refreshLiveSendGift(GiftSendResp entity, BaseException e);
        void refreshReplaySendGift(GiftSendResp mGiftSendBean, BaseException e);
        void refreshConsume(LiveConsumeOrProfitEntity mEntity, BaseException e);
        void refreshProfit(LiveConsumeOrProfitEntity mEntity, BaseException e);
        void refreshGoodsList(GoodsInfoEntity goodsInfoEntity, BaseException e);
    }
}
