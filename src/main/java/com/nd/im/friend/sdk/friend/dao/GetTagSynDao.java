package com.nd.im.friend.sdk.friend.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friendGroup.model.TagSynResult;
import com.nd.sdp.android.proxylayer.ProxyException;

/**
 * 同步好友分组
 */
public class GetTagSynDao extends BaseDao<TagSynResult> {

    @Override
    protected String getResourceUri() {
        return FriendFactory.getBaseUrl() + "/sync/tags";
    }

    /**
     * Changes of the friend groups after a revision; the page size is kept within 20..200 as for
     * the friends.
     */
    public TagSynResult get(long rv, long pageSize) throws ProxyException {
        if (rv < 0) rv = 0;
        if (pageSize < 20L) pageSize = 20L;
        if (pageSize > 200L) pageSize = 200L;
        return get(getResourceUri() + "?rev=" + rv + "&$limit=" + pageSize, null, TagSynResult.class);
    }
}
