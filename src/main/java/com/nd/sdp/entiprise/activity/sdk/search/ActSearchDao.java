/*
 * Builds the search request URL from an ActSearchParams and issues a GET that yields an
 * ActSearchResultList. getResourceUri rebuilds the URL from the params each time it runs, so
 * changes made to the params object before the call are picked up.
 */
package com.nd.sdp.entiprise.activity.sdk.search;

import android.text.TextUtils;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchParams;
import com.nd.sdp.entiprise.activity.sdk.search.model.ActSearchResultList;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class ActSearchDao extends RestDao<ActSearchResultList> {

	private final ActSearchParams mActSearchParams;

	public ActSearchDao(ActSearchParams params) {
		this.mActSearchParams = params;
	}

	@Override
	protected String getResourceUri() {
		StringBuilder result = new StringBuilder(ActSdkCfg.getInstance().getBaseUrl());
		result.append("search");
		final int queryStart = result.length();
		// The first parameter appended opens the query string. Values are appended as given; the
		// caller encodes the keyword.
		if (mActSearchParams == null) return result.toString();

		if (!TextUtils.isEmpty(mActSearchParams.getKeyWord())) {
			result.append("?keyword=").append(mActSearchParams.getKeyWord());
		}
		if (!TextUtils.isEmpty(mActSearchParams.getObject_types())) {
			result.append("&object_types=").append(mActSearchParams.getObject_types());
		}
		// count_only adds two parameters: this one and $count=true further down.
		if (mActSearchParams.isCount_only()) {
			result.append("&count_only=true");
		}
		// Zero means no bound, so a timestamp of exactly 0 cannot be sent.
		if (mActSearchParams.getMints() != 0) {
			result.append("&mints=").append(mActSearchParams.getMints());
		}
		if (mActSearchParams.getMaxts() != 0) {
			result.append("&maxts=").append(mActSearchParams.getMaxts());
		}
		if (mActSearchParams.isCount_only()) {
			result.append("&$count=true");
		}
		// Limit and offset are always sent, as 0 if they were never set.
		result.append("&$limit=").append(mActSearchParams.getLimit());
		result.append("&$offset=").append(mActSearchParams.getOffset());
		if (!TextUtils.isEmpty(mActSearchParams.getScope_id())) {
			result.append("&scope_id=").append(mActSearchParams.getScope_id());
		}
		if (!TextUtils.isEmpty(mActSearchParams.getScope_type())) {
			result.append("&scope_type=").append(mActSearchParams.getScope_type());
		}
		// Without a keyword, the first parameter starts with '&'; for example
		// base+"search&$limit=20&$offset=0" becomes base+"search?$limit=20&$offset=0".
		if (result.length() > queryStart && result.charAt(queryStart) == '&') {
			result.setCharAt(queryStart, '?');
		}

		return result.toString();
	}

	public ActSearchResultList get() throws DaoException {
		return super.get(null);
	}
}
