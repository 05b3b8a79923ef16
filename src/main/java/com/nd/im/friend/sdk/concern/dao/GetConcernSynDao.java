/*
 * Requests one page of concern sync records for a revision from the sync endpoint and parses it
 * into a ConcernSynResult. Both arguments are normalised before the query string is built.
 */
package com.nd.im.friend.sdk.concern.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.concern.model.ConcernSynResult;
import com.nd.sdp.android.proxylayer.ProxyException;

public class GetConcernSynDao extends BaseDao<ConcernSynResult> {

    public ConcernSynResult get(long rev, long limit) throws ProxyException {
        // A negative revision is sent as 0.
        long realRev = (rev < 0) ? 0 : rev;
        // clamp the page size to [20, 200]
        long unrevisedLimit = limit < 20L ? 20L : limit;
        // For example, limit 5 becomes 20 and limit 500 becomes 200, so get(-3, 5) requests
        // .../sync/concerns?rev=0&$limit=20.
        unrevisedLimit = unrevisedLimit > 200L ? 200L : unrevisedLimit;
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("?rev=").append(realRev);
        sb.append("&$limit=").append(unrevisedLimit);
        return this.get(sb.toString(), null, ConcernSynResult.class);
    }

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/sync/concerns";
    }

}
