/*
 * Serves image layout pages by creating an ImageLayoutDao for each call and returning its parsed
 * result. Paging and filter arguments pass through untouched, and a DaoException from the request
 * reaches the caller.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.microblog.MicroblogImageLayouts;
import com.nd.android.weibo.dao.microblog.ImageLayoutDao;
import com.nd.android.weibo.service.IImageLayoutService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class ImageLayoutService implements IImageLayoutService{

	public ImageLayoutService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public MicroblogImageLayouts getMicroblogImageLayouts(int offset, int limit, boolean count,
			String filter) throws DaoException {
		ImageLayoutDao layoutDao = new ImageLayoutDao();
		return layoutDao.getMicroblogImageLayouts(offset, limit, count, filter);
	}

}
