package com.nd.live.commonres.yule;

/**
 * Events of the anchor's info bar: the follow button was pressed.
 */
public interface EntertainmentInfoBarCB {

    void onClickFollowStatusCallBack();
}
