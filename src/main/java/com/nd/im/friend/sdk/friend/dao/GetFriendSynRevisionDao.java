/*
 * Reads sync revision numbers from the revisions endpoint, optionally narrowed to one of the four
 * data kinds named by the FILTER_ constants.
 */
package com.nd.im.friend.sdk.friend.dao;

import android.text.TextUtils;

import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.baseSupplier.dao.BaseDao;
import com.nd.im.friend.sdk.friend.model.FriendSynRevison;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 获取同步版本号
 * <p/>
 */
public class GetFriendSynRevisionDao extends BaseDao<FriendSynRevison> {

    /**
     * Only these four exact strings are forwarded as filter values, and get compares them
     * case-sensitively.
     */
    public static final String FILTER_TAG = "tag";
    public static final String FILTER_FRIEND = "friend";
    public static final String FILTER_BLACKLIST = "blacklist";
    public static final String FILTER_REQUEST = "request";

    public GetFriendSynRevisionDao() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        StringBuilder sb = new StringBuilder(FriendFactory.getBaseUrl());
        sb.append("/sync/revisions");
        return sb.toString();
    }

    /**
     * 获取同步版本号
     *
     * @param filter    过滤类型
     */
    public FriendSynRevison get(String filter) throws ProxyException {

        StringBuilder uriStr = new StringBuilder(getResourceUri());

        // 如果没有或者不是支持的过滤参数，则不加参数。
        if(TextUtils.isEmpty(filter)
                || (!filter.equals(FILTER_TAG))
                && (!filter.equals(FILTER_FRIEND))
                && (!filter.equals(FILTER_BLACKLIST))
                && (!filter.equals(FILTER_REQUEST))){

        } else {
            // Reached only for one of the four exact constants. Because && binds tighter than ||,
            // the empty branch above catches both empty and unrecognised filters. For example,
            // friend gives base/sync/revisions?filter=friend, while Friend or an empty string
            // sends no filter at all.
            uriStr.append("?filter=").append(filter);
        }

        return get(uriStr.toString(), null, FriendSynRevison.class);
    }
}
