/*
 * Declares the best-sign tag operations: recommended and random tag lists for a scope, each capped
 * by max; a count for each given tag; and saving or deleting one tag by id. Every call may throw
 * DaoException.
 */
package com.nd.android.weibo.service;

import com.nd.android.weibo.bean.tag.BestSignRandomTags;
import com.nd.android.weibo.bean.tag.BestSignTag;
import com.nd.android.weibo.bean.tag.BestSignTags;
import com.nd.smartcan.frame.exception.DaoException;
import java.util.HashMap;
import java.util.List;

public interface IBestSignTagService {
    BestSignTags getRecommendedBestSignTags(String scopeType, int max) throws DaoException;

    BestSignRandomTags getRandomBestSignTags(String scopeType, String scopeId, boolean containCustom, int max) throws DaoException;

    HashMap<String, Integer> getTagsCount(List<String> tags) throws DaoException;

    BestSignTag updateOrSaveBestSignTag(String tagId, String tagName) throws DaoException;

    BestSignTag delBestSignTag(String tagId) throws DaoException;
}

