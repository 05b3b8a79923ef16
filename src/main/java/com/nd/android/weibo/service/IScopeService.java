/*
 * Declares one lookup of best-sign scopes by an integer scope type.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.scope.BestSignScopes;
import com.nd.smartcan.frame.exception.DaoException;

public interface IScopeService {
    BestSignScopes getBestSignScopes(int scopeType) throws DaoException;
}

