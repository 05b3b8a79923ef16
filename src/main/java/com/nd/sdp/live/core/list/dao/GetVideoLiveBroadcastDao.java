/*
 * Fetches one live broadcast by id as an rx Observable of VideoLiveBroadcast. The id from the
 * constructor fills the /api/broadcasts/%s path, and get() sends an empty query through the
 * org-aware or plain RxDao call.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class GetVideoLiveBroadcastDao extends RxDao<VideoLiveBroadcast> {

    //bid LiveId
    private String bid;

    /**
     * The id is stored as given; a null id is formatted into the path as the text null.
     */
    public GetVideoLiveBroadcastDao(String bid){
        this.bid = bid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getLiveServerHost()
                        + "/api/broadcasts/%s"
                , bid
        );
    }

    public Observable<VideoLiveBroadcast> get() {
        ArrayMap<String, String> query = new ArrayMap<>();
        // The calls name super explicitly, so they reach the RxDao methods that take a query map
        // instead of this class's no-argument get.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? super.getAppendOrgid(query) : super.get(query);
    }
}
