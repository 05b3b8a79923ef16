/*
 * Fetches a goods item's comments page by page, and its comment counts, from the store service
 * through a single RestDao. The list methods all funnel into getComments and differ only in level
 * filter and page size. getComments turns the service's map response into a list that is never
 * null, while DaoException propagates to callers.
 */
package com.nd.android.store.businiss;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.android.store.businiss.bean.ObjectLevelCounter;
import com.nd.android.store.businiss.bean.StoreCommentExt;
import com.nd.android.storesdk.common.RequireUrl;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品评价（下单后对商品的评价）：商城服务 GET goods/{id}/comments?level=&$offset=&$limit= 与
 * GET goods/{id}/comments/counter
 */
public class StoreInteractionService {

    /** 好评 */
    public static final int LEVEL_LIKE = 1;
    /** 差评 */
    public static final int LEVEL_DISLIKE = 2;

    /**
     * Page size used by the list methods that take no size argument.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * One DAO whose resource root is the goods URL. Every call still passes a full URL.
     */
    private final RestDao<StoreCommentExt> mDao = new RestDao<StoreCommentExt>() {
        @Override
        protected String getResourceUri() {
            return RequireUrl.GOODS_URL;
        }
    };

    /**
     * 商品的全部评价，第 page 页（从 0 起）
     */
    public List<StoreCommentExt> getAllCommentList(String goodsId, int page) throws DaoException {
        return getAllCommentList(goodsId, page, PAGE_SIZE);
    }

    /**
     * 商品的全部评价，第 page 页（从 0 起），每页 size 条
     */
    public List<StoreCommentExt> getAllCommentList(String goodsId, int page, int size) throws DaoException {
        // Level 0 means no level filter, so this returns comments of every level.
        return getComments(goodsId, 0, page, size);
    }

    /**
     * 商品的好评，第 page 页（从 0 起）
     */
    public List<StoreCommentExt> getLikeCommentList(String goodsId, int page) throws DaoException {
        return getComments(goodsId, LEVEL_LIKE, page, PAGE_SIZE);
    }

    /**
     * 商品的差评，第 page 页（从 0 起）
     */
    public List<StoreCommentExt> getDislikeCommentList(String goodsId, int page) throws DaoException {
        return getComments(goodsId, LEVEL_DISLIKE, page, PAGE_SIZE);
    }

    /**
     * 商品的评价数
     */
    public ObjectLevelCounter getObjectLevelCounter(String goodsId) throws DaoException {
        // The counter endpoint for one goods id, deserialized straight into ObjectLevelCounter by
        // its JSON property names.
        return mDao.get(RequireUrl.GOODS_URL + "/" + goodsId + "/comments/counter", null, ObjectLevelCounter.class);
    }

    private List<StoreCommentExt> getComments(String goodsId, int level, int page, int size) throws DaoException {
        Map<String, Object> param = new HashMap<String, Object>();
        // For level 0 the level parameter is left out entirely rather than sent as 0.
        if (level != 0) {
            param.put("level", level);
        }
        // The offset is page times size: page 2 with size 20 requests items 40 through 59.
        param.put("$offset", page * size);
        param.put("$limit", size);
        // The response body is read as a map, and only its items entry is used.
        Map<String, List<StoreCommentExt>> result = mDao.get(RequireUrl.GOODS_URL + "/" + goodsId + "/comments?"
                        + ToolUtils.spiltParamString(param), null,
                new TypeReference<Map<String, List<StoreCommentExt>>>() {
                });
        List<StoreCommentExt> items = result == null ? null : result.get("items");
        // A null response and a missing items entry both yield an empty list, so callers can
        // iterate without null checks.
        return items == null ? new ArrayList<StoreCommentExt>() : items;
    }
}
