/*
 * Sends a PATCH to one friend request's URL, carrying the approval decision.
 */
package com.nd.im.friend.sdk.friend.dao;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

/**
 * 批准对方发起的好友请求
 *
 */
public class ApprovalFriendRequestDao extends BaseDao<FriendRequest> {
    /**
     * Request id placed in the path; it is set once, at construction.
     */
    private String requestId;

    public ApprovalFriendRequestDao(String requestId) {
        this.requestId = requestId;
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder sb = new StringBuilder(FriendFactory.getBaseUrl());
        // The result has the form base/requests/{requestId}?approval=${approval}. The ${approval}
        // placeholder stays in the string as written, and patch hands uriParams to the base class
        // along with it.
        sb.append("/requests/")
                .append(this.requestId)
                .append("?approval=${approval}");
        return sb.toString();
    }


    /**
     * Rebuilds the URI on every call, so the requestId given to the constructor decides the
     * target.
     */
    public <R> R patch(Map<String, Object> uriParams, Map<String, Object> body, Class<R> responseType)
            throws ProxyException {
        return super.patch(getResourceUri(), uriParams, body, responseType);
    }

}
