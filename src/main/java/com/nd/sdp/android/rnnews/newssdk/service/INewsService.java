/*
 * Contract for news search. The second overload adds a business context id that NewsDao turns into
 * request headers. Both overloads report failures as DaoException.
 */
package com.nd.sdp.android.rnnews.newssdk.service;

import com.nd.sdp.android.rnnews.newssdk.bean.SearchResultDetail;
import com.nd.smartcan.frame.exception.DaoException;

public interface INewsService {
    SearchResultDetail queryNews(String keyword, String type, long offset, int size) throws DaoException;

    SearchResultDetail queryNews(String keyword, String type, long offset, int size, String bizContextId) throws DaoException;
}
