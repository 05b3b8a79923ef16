/*
 * Pairs a view that is told an anchor's follow status on the UI thread with a presenter that looks
 * up that anchor by owner id.
 */
package com.nd.sdp.live.core.play.presenter;

import android.support.annotation.UiThread;

import com.nd.sdp.live.core.base.presenter.BaseContractPresenter;
import com.nd.sdp.live.core.base.presenter.BaseContractView;
import com.nd.sdp.live.core.list.bean.AnchorUser;

/**
 * 直播-主播其他信息契约
 */
public class LiveAnchorFollowStatusContract {
    public interface View extends BaseContractView {

        @UiThread
        void setLiveAnchorFollowStatus(AnchorUser chatRoomRemindItem);
    }

    public interface Presenter extends BaseContractPresenter {

        void requestAnchorUserInfo(long ownerId);
    }
}
