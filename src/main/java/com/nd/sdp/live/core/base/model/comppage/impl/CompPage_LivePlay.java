/*
 * Page entry named live that opens SmartLivePlayActivity for live playback. It starts the player
 * without a selected broadcast and does not read the page URI.
 */
package com.nd.sdp.live.core.base.model.comppage.impl;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.impl.play.SmartLivePlayActivity;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * 直播播放
 */

public final class CompPage_LivePlay extends CompPage_Base {


    /**
     * Public, unlike the other classes' page names; it is also the value getPageName returns.
     */
    public final String PAGE_LIVE_PLAY = "live";
    private final String PAGE_LIVE_PLAY_ID = "cmp://com.nd.sdp.component.videolive/" + PAGE_LIVE_PLAY;

    public CompPage_LivePlay() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return PAGE_LIVE_PLAY;
    }

    @Override
    public PageWrapper getPage(Context context, PageUri param) {
        // Names the same activity that executeGoPage starts.
        return new PageWrapper("com.nd.sdp.live.impl.play.SmartLivePlayActivity");
    }

    @Override
    protected void executeGoPage(Context context, PageUri param) {
    // The cast gives the null argument the VideoLiveBroadcast type, which selects the
    // startLivePlay signature taking a broadcast; the URI param is not read.
    SmartLivePlayActivity.startLivePlay(context, (VideoLiveBroadcast) null);
    }

    @Override
    public void goPageForResult(PageUri param, ICallBackListener listener) {

    }
}
