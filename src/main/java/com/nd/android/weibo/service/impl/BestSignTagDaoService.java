/*
 * Implements the tag service by passing each call straight to a fresh BestSignTagDao. No state is
 * kept between calls, and every result and DaoException comes back from the DAO unchanged.
 */
package com.nd.android.weibo.service.impl;

import com.nd.android.weibo.bean.tag.BestSignRandomTags;
import com.nd.android.weibo.bean.tag.BestSignTag;
import com.nd.android.weibo.bean.tag.BestSignTags;
import com.nd.android.weibo.dao.tag.BestSignTagDao;
import com.nd.android.weibo.service.IBestSignTagService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;

public class BestSignTagDaoService implements IBestSignTagService {

	public BestSignTagDaoService() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	public BestSignTags getRecommendedBestSignTags(String scopeType, int max) throws DaoException {
		// A new DAO per call means each request is built on its own; the service adds no checks on
		// scopeType or max.
		BestSignTagDao tagDao = new BestSignTagDao();
		return tagDao.getRecommendedBestSignTags(scopeType, max);
	}

	@Override
	public BestSignRandomTags getRandomBestSignTags(String scopeType, String scopeId, boolean containCustom, int max) throws DaoException {
		BestSignTagDao tagDao = new BestSignTagDao();
		return tagDao.getRandomBestSignTags(scopeType, scopeId, containCustom, max);
	}

	@Override
	public HashMap<String, Integer> getTagsCount(List<String> tags)
			throws DaoException {
		// A null list is passed on unchecked and fails inside BestSignTagDao.getTagsCount.
		BestSignTagDao tagDao = new BestSignTagDao();
		return tagDao.getTagsCount(tags);
	}

	@Override
	public BestSignTag updateOrSaveBestSignTag(String tagId, String tagName) throws DaoException {
		// An empty tagId is passed through, leaving the DAO to decide whether the id goes in the
		// request body.
		BestSignTagDao tagDao = new BestSignTagDao();
		return tagDao.updateOrSaveBestSignTag(tagId, tagName);
	}

	@Override
	public BestSignTag delBestSignTag(String tagId) throws DaoException {
		BestSignTagDao tagDao = new BestSignTagDao();
		return tagDao.delBestSignTag(tagId);
	}

}
