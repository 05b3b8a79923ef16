/*
 * Builds a paged query URL for image layouts and fetches it through the RestDao get call, parsing
 * the reply as MicroblogImageLayouts.
 */
package com.nd.android.weibo.dao.microblog;

import android.text.TextUtils;

import com.nd.android.weibo.bean.microblog.MicroblogImageLayout;
import com.nd.android.weibo.bean.microblog.MicroblogImageLayouts;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

public class ImageLayoutDao extends RestDao<MicroblogImageLayout> {

	public ImageLayoutDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${MicroBlogUrl}layouts";
	}

	/**
	 * Example: offset 0, limit 20, count true and a null filter give the layouts path plus
	 * "?$offset=0&$limit=20&$count=true"; a non-empty filter adds "&$filter=" followed by the
	 * filter text as given.
	 */
	public MicroblogImageLayouts getMicroblogImageLayouts(int offset, int limit, boolean count,
			String filter) throws DaoException {
		StringBuilder sb = new StringBuilder();
		sb.append(getResourceUri());
		sb.append("?");
		sb.append("$offset=").append(offset).append("&$limit=").append(limit)
		.append("&$count=").append(count);
		if(!TextUtils.isEmpty(filter)) {
			sb.append("&$filter=").append(filter);
		}
		return get(sb.toString(), null , MicroblogImageLayouts.class);
	}

}
