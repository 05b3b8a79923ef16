/*
 * Queries goods through paged lists, lists by tag, detail records, batch lookups by id and
 * filtered searches. The list and detail methods build URLs under getResourceUri(), which is
 * "${baseURL}goods". The two search methods use "${baseURL}es/goods/android" with $-prefixed keys.
 * Query strings come from ToolUtils.getParamString or ToolUtils.spiltParamString, and each method
 * hands the finished URL to an inherited RestDao get or post.
 */
package com.nd.android.storesdk.dao.goods;

import android.text.TextUtils;

import com.nd.android.storesdk.bean.goods.FoShiDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsAdditionList;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.goods.GoodsSummaryList;
import com.nd.android.storesdk.common.ToolUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.language.JsonUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 商品
 * 
 * @see GoodsSummaryInfo
 */
public class GoodsDao extends RestDao<GoodsSummaryInfo> {
	public GoodsDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}" + "goods";
	}
	
	/**
	 * 获取商品列表
	 * 
	 * @param offset
	 * @param size
	 * @param filterKey
	 * @return
	 * @throws DaoException
	 */
	public GoodsSummaryList getGoodsSummaryList(long offset, int size, String filterKey) throws DaoException {
		// Paging uses offset and limit, count is always "true" and orderby is fixed to "hot".
		// filterKey is put in the map even when it is null or empty.
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("offset", String.valueOf(offset));
		paramMap.put("limit", String.valueOf(size));
		paramMap.put("count", "true");
		paramMap.put("filter", filterKey);
		paramMap.put("orderby", "hot");
		
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/android?").append(ToolUtils.getParamString(paramMap));
		
	    return this.get(url.toString(), null, GoodsSummaryList.class);
	}

	/**
	 * 根据标签ID获取商品列表
	 * @param tagString
	 * @param offset
	 * @param size
	 * @param filterKey
	 * @param sortName
	 * @return
	 * @throws DaoException 
	 */
	public GoodsSummaryList getGoodsSummaryListByTag(String tagString,
			long offset, int size, String filterKey, String sortName) throws DaoException {
		Map<String, String> paramMap = new HashMap<String, String>();
		paramMap.put("offset", String.valueOf(offset));
		paramMap.put("limit", String.valueOf(size));
		paramMap.put("count", "true");
		paramMap.put("filter", filterKey);
		// Unlike getGoodsSummaryList, orderby is left out when sortName is null or empty instead
		// of defaulting to "hot".
		if (!TextUtils.isEmpty(sortName)) {
			paramMap.put("orderby", sortName);
		}
		
		StringBuilder url = new StringBuilder(getResourceUri());
		// The tag is a path segment, so tag "t1" gives "goods/android/tag/t1?" followed by the
		// parameters.
		url.append("/android/tag/").append(tagString);
		url.append("?").append(ToolUtils.getParamString(paramMap));
		
		return this.get(url.toString(), null, GoodsSummaryList.class);
	}
	
	/** 获取商品详情 */
	public GoodsDetailInfo getGoodsDetail(String goodsId) throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		// getGoodsDetail and getFoShiDetail request the same "goods/{goodsId}" URL; only the type
		// the response is parsed into differs.
		url.append("/").append(goodsId);
		
	    return this.get(url.toString(), null, GoodsDetailInfo.class);
	}

	/**
	 * 根据ID 返回商品列表
	 * @param goods_ids
	 * @return
	 * @throws DaoException
	 */
	public GoodsAdditionList getGoodsAdditionList(List<String> goods_ids)
			throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/").append("addition");
		
		// The id list is serialized to a JSON array string and posted to "goods/addition". If
		// serialization throws, the error is logged and an empty string is posted.
		String strParam = "";
		try {
			strParam = JsonUtils.list2jsonStr(goods_ids);
		} catch (IOException e) {
			Logger.e(GoodsDao.class, e.getMessage());
		}
		
	    return this.post(url.toString(), strParam, null, GoodsAdditionList.class);
	}
	
	/** 获取佛事护持商品详情 */
	public FoShiDetailInfo getFoShiDetail(String goodsId) throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/").append(goodsId);
		
		FoShiDetailInfo info = this.get(url.toString(), null, FoShiDetailInfo.class);
		
	    return info;
	}
	
	/**
	 * 获取商品列表(具体条件搜索)
	 * 
	 * @param shopId
	 * @param offset
	 * @param size
	 * @param goodsName
	 * @param type
	 * @param tag
	 * @param currency
	 * @param priceStart
	 * @param priceEnd
	 * @param orderby
	 * @return
	 * @throws DaoException
	 */
	public GoodsSummaryList getGoodsSummaryListByRetrieval(int shopId, long offset, int size, String goodsName, int type,
			String tag, String currency, double priceStart, double priceEnd, String orderby) throws DaoException {
		
		Map<String, Object> paramMap = new HashMap<String, Object>();
		paramMap.put("shop_id", String.valueOf(shopId));
		// These keys carry a $ prefix, unlike the offset and limit keys of the list methods based
		// on getResourceUri().
		paramMap.put("$offset", String.valueOf(offset));
		paramMap.put("$limit", String.valueOf(size));
		if (!TextUtils.isEmpty(goodsName)) {
			paramMap.put("goods_name", goodsName);
		}
		// A negative number means "not set": type -1 leaves out the key, while 0 is sent as "0".
		if (type >= 0) {
			paramMap.put("type", String.valueOf(type));
		}
		if (!TextUtils.isEmpty(tag)) {
			paramMap.put("tag", tag);
		}
		if (!TextUtils.isEmpty(currency)) {
			paramMap.put("currency", currency);
		}
		// Prices pass through String.valueOf(double), so priceStart 0 becomes "0.0" and 12.5 stays
		// "12.5", while -1 omits the key.
		if (priceStart >= 0) {
			paramMap.put("price_start", String.valueOf(priceStart));
		}
		if (priceEnd >= 0) {
			paramMap.put("price_end", String.valueOf(priceEnd));
		}
		paramMap.put("$count", "true");
		if (!TextUtils.isEmpty(orderby)) {
			paramMap.put("$orderby", orderby);
		}
		
		// The search URL starts from "${baseURL}" directly, not from getResourceUri(), giving
		// "${baseURL}es/goods/android?...".
		StringBuilder url = new StringBuilder("${baseURL}");
		url.append("es/goods/android").append("?")
				.append(ToolUtils.spiltParamString(paramMap));
		
		return this.get(url.toString(), null, GoodsSummaryList.class);
	}
	
	/**
	 * 获取商品列表(具体条件搜索)
	 * 
	 * @param params
	 * @return
	 * @throws DaoException
	 */
	public GoodsSummaryList getGoodsSummaryListByMap(Map<String, Object> params) throws DaoException {
		// The caller supplies the whole parameter map and no defaults are added. Unlike
		// getGoodsSummaryListByRetrieval, "$count" is sent only if the caller includes it.
		StringBuilder url = new StringBuilder("${baseURL}");
		url.append("es/goods/android").append("?")
		   .append(ToolUtils.spiltParamString(params));
		
		return this.get(url.toString(), null, GoodsSummaryList.class);
	}

}
