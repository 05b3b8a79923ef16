/*
 * Fetches the publish limit configuration from the "remain" resource, sending the caller's
 * business context as request options.
 */
package com.nd.sdp.android.ndvotesdk.dao;

import com.nd.sdp.android.ndvotesdk.VoteRequireUrl;
import com.nd.sdp.android.ndvotesdk.bean.PublishLimitConfig;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class PublishLimitDao extends BasicRestDao<PublishLimitConfig> {

    public PublishLimitDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return VoteRequireUrl.getResourceUri("remain");
    }

    /**
     * Passes null as the first argument to the inherited get, together with the options from
     * getOptions, which are null when bizContext is blank.
     */
    public PublishLimitConfig get(String bizContext) throws DaoException{
        Map<String, Object> options = getOptions(bizContext);
        return super.get(null, options);
    }

}
