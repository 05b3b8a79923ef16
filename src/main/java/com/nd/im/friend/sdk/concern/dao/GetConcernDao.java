/*
 * Fetches concern lists from the concerns resource and parses each response into a
 * ConcernListResult. Results are either filtered by one uri or paged by offset and limit.
 */
package com.nd.im.friend.sdk.concern.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.concern.model.ConcernListResult;
import com.nd.sdp.android.proxylayer.ProxyException;

public class GetConcernDao extends BaseDao<ConcernListResult> {

    public ConcernListResult get(String url) throws ProxyException {
        // The url argument is appended after ?uri= exactly as passed in.
        return super.get(getResourceUri() + "?uri=" + url, null, getEntityClass());
    }


    public ConcernListResult get(long offset, long limit) throws ProxyException {
        StringBuilder sb = new StringBuilder(getResourceUri());
        sb.append("?$offset=").append(offset);

        // Offset is always sent but limit only when positive, so get(0, 0) requests
        // .../concerns?$offset=0 with no $limit parameter.
        if (limit > 0) {
            sb.append("&$limit=").append(limit);
        }

        return super.get(sb.toString(), null, getEntityClass());
    }


    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/concerns";
    }

}
