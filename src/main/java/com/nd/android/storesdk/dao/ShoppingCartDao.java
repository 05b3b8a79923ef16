/*
 * Wraps the shopping-cart REST resource. It lists the user's cart and its disabled items, adds,
 * changes and deletes cart entries, checks which entries can be bought, and reads the total
 * quantity. Each method builds its URL from getResourceUri() plus a fixed or id-based suffix. It
 * then calls one inherited RestDao verb (get, post, patch or delete), which returns the parsed
 * response. No state is kept between calls; the base URI is the only thing the methods share.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.cart.CartIdListInfo;
import com.nd.android.storesdk.bean.cart.CartInfo;
import com.nd.android.storesdk.bean.cart.CartList;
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
 * 购物车
 * @see CartInfo
 */
public class ShoppingCartDao extends RestDao<CartInfo> {
	public ShoppingCartDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}carts";
	}

	/**
	 * 获取购物车中商品列表
	 * @return
	 * @throws DaoException 
	 */
	public CartList getMyCartList() throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/my");
		
	    return this.get(url.toString(), null, CartList.class);
	}

	/**
	 * 修改购物车
	 * @return
	 * @throws DaoException 
	 */
	public CartInfo modifyCart(String cartId, int skuId, int quantity) throws DaoException {
		// modifyCart, modifyCartSku and modifyCartQuantity all PATCH "carts/{cartId}" and differ
		// only in which keys the body holds. The single-field versions send just sku_id or just
		// quantity.
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("sku_id", skuId);
		mapParam.put("quantity", quantity);
		
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/").append(cartId);
		
	    return this.patch(url.toString(), mapParam, null, CartInfo.class);
	}

	/**
	 * 修改购物车sku
	 * @return
	 * @throws DaoException 
	 */
	public CartInfo modifyCartSku(String cartId, int skuId) throws DaoException {
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("sku_id", skuId);
		
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/").append(cartId);
		
	    return this.patch(url.toString(), mapParam, null, CartInfo.class);
	}

	/**
	 * 修改购物车数量
	 * @return
	 * @throws DaoException 
	 */
	public CartInfo modifyCartQuantity(String cartId, int quantity) throws DaoException {
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("quantity", quantity);
		
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/").append(cartId);
		
	    return this.patch(url.toString(), mapParam, null, CartInfo.class);
	}

	/**
	 * 根据ID列表，删除购物车商品
	 * @param cartIdList
	 * @return
	 * @throws DaoException
	 */
	public CartList removeCartGoods(List<String> cartIdList) throws DaoException {
		// A null list throws here instead of returning null.
		if (cartIdList.isEmpty()) {
			return null;
		}
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/");
		
		for (String cartId : cartIdList) {
			url.append(cartId).append(",");
		}
		
		// Drops the trailing comma, so ids "a","b" give "carts/a,b". An empty list returns above
		// without sending a request.
		url.delete(url.length() - 1, url.length());
		
	    return this.delete(url.toString(), null, CartList.class);
	}

	/**
	 * 将商品放入购物车
	 * @param goods_id
	 * @param quantity
	 * @param sku_id
	 * @return
	 * @throws DaoException
	 */
	public CartInfo addCartGoods(String goods_id, int quantity, int sku_id) throws DaoException {
		Map<String, Object> mapParam = new HashMap<String, Object>();
		mapParam.put("goods_id", goods_id);
		mapParam.put("quantity", quantity);
		mapParam.put("sku_id", sku_id);

		// If map2jsonStr throws, the error is only logged and the post still goes out with this
		// empty string as its body.
		String bodyParam = "";
		try {
			// Unlike the modify methods, which hand the map to patch, this method serializes the
			// map to a JSON string itself before posting.
			bodyParam = JsonUtils.map2jsonStr(mapParam);
		} catch (IOException e) {
			Logger.e(ShoppingCartDao.class, e.getMessage());
		}

	    return this.post(getResourceUri(), bodyParam, null, CartInfo.class);
	}

	/**
	 * 获得购物车商品quantity总数
	 * @return
	 * @throws DaoException
	 */
	public int getCartGoodsSize() throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/goods_amount");

		// The response is read into a raw HashMap and the "quantity" entry is returned. The cast
		// to HashMap<String, Integer> is unchecked.
		HashMap<String, Integer> map = this.get(url.toString(), null, HashMap.class);
		
		// The value is unboxed to int, so a response without a "quantity" key throws
		// NullPointerException rather than returning 0.
		return	map.get("quantity");
	}

	/**
	 * 删除所有失效的购物车商品
	 * @return
	 * @throws DaoException
	 */
	public CartList deleteMyDisableCarts() throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		// deleteMyDisableCarts and getMyDisableCarts share "carts/my/disable" and differ only in
		// HTTP method; both parse a CartList.
		url.append("/my/disable");
		
	    return this.delete(url.toString(), null, CartList.class);
	}

	/**
	 * 获得所有失效的购物车商品
	 * @return
	 * @throws DaoException 
	 */
	public CartList getMyDisableCarts() throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/my/disable");
		
	    return this.get(url.toString(), null, CartList.class);
	}

	/**
	 * 获得是否可购买ID列表
	 * @param cartIdListInfo
	 * @return
	 * @throws DaoException
	 */
	public CartIdListInfo getCartIdListInfo(CartIdListInfo cartIdListInfo) throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		url.append("/check");

		// The caller's CartIdListInfo is posted to "carts/check", and the reply is parsed into a
		// CartIdListInfo.
		return this.post(url.toString(), cartIdListInfo, null, CartIdListInfo.class);
	}
}
