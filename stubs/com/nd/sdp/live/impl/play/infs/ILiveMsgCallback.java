// Stand-in for part of the maker's live module (com.nd.sdp.live.impl.play.infs), absent from the sources: contract of a live page and its presenter.
package com.nd.sdp.live.impl.play.infs;

import com.nd.sdp.live.core.play.entity.LivePlayMsg;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;

/**
 * Contract of a live page and its presenter.
 */
public interface ILiveMsgCallback {
    int getScreenOrientation();
    void onShowUserRemindPre(boolean visibility, VideoLiveBroadcast videoLiveBroadcast, String text);
    void onSetVideoLiveBroadcast(VideoLiveBroadcast videoLiveBroadcast);

    LivePlayMsg getLivePlayMsg();

    void liveLoadComplete(LivePlayMsg livePlayMsg);

    void onLiveDebugStart();

    void onLiveDebugProcess(long remainMillis);

    int getChatRoomMemberNum();
}
