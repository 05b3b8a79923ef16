package com.nd.sdp.android.ndvotesdk.service;

import com.nd.sdp.android.ndvotesdk.bean.PublishLimitConfig;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * The vote server's settings for the current user (how many votes they may still publish).
 */
public interface IConfigService {
    PublishLimitConfig get(String bizContextId) throws DaoException;

    void clearLimitConfig();
}
