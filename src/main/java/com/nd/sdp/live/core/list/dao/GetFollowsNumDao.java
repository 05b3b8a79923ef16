/*
 * Fetches the follower count of one anchor as an Observable of FollowsNum. The anchor id from the
 * constructor goes into the path, and get() sends an empty query through the org-aware or plain
 * RxDao call.
 */
package com.nd.sdp.live.core.list.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.FollowsNum;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

public class GetFollowsNumDao extends RxDao<FollowsNum> {

    /**
     * Public and mutable; getResourceUri reads it when building the URI, e.g. 42 gives
     * /api/broadcasts/42/followers/nums.
     */
    public long anchor_id;

    public GetFollowsNumDao(long anchor_id){
        this.anchor_id = anchor_id;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Observable<FollowsNum> get() {
        ArrayMap<String, String> query = new ArrayMap<>();
        // The map stays empty, so any parameters come only from the getAppendOrgid branch.
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(query) : get(query);
    }

    @Override
    protected String getResourceUri() {
        return SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/"+anchor_id+"/followers/nums";
    }
}
