package com.nd.sdp.live.impl.play.widget.remindview;

import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

/**
 * currentPlayState is passed as a String, not as a Style.
 */
public interface UserRemindCallback {


    /**
     * @param isPre 是否显示预告
     * @param broadcast 详细得数据
     * @param currentPlayState 显示状态
     */
    void onShowUserRemindPre(boolean isPre,  VideoLiveBroadcast broadcast, String currentPlayState);

    void onSetVideoLiveBroadcast(VideoLiveBroadcast broadcast);
}
