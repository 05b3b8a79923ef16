/*
 * Pairs a View and a Presenter interface for a live room's anchor: the presenter is asked to
 * request the anchor's user info, and the view then receives either the loaded AnchorUser or, on
 * failure, a bid, both on the UI thread.
 */
package com.nd.sdp.live.core.list.presenter;

import android.support.annotation.UiThread;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.list.bean.AnchorUser;

public class LiveAnchorContract {

    public LiveAnchorContract() {
    }


    public interface View extends BaseContractView {
        /**
         * 加载主播信息请求成功
         * @param anchorUser
         */
        @UiThread
        void setAnchorUserInfo(AnchorUser anchorUser);

        /**
         * 加载主播信息请求失败
         * @param bid
         */
        @UiThread
        void loadAnchorUserFail(String bid);
    }

    public interface Presenter extends BaseContractPresenter {
        /**
         * 描述：进入相应直播间获取主播信息
         */
        void requestAnchorUserInfo();
    }
}
