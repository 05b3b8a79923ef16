/*
 * Fetches the remaining stock of one goods item from the goods inventory cache endpoint and
 * returns it as a parsed SeckillGoodsLeft.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 商品剩余库存
 */
public class SeckillGoodsLeftDao extends RestDao<SeckillGoodsLeft> {
	public SeckillGoodsLeftDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${baseURL}goods";
	}

	/**
	 * 获取商品剩余库存数
	 * @param goods_id
	 * @return
	 * @throws DaoException
	 */
	public SeckillGoodsLeft getSeckillGoodsLeft(String goods_id)
			throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
		// For goods_id "42" the URL is "${baseURL}goods/cache/inventory/42", with the id as a path
		// segment rather than a query parameter.
		url.append("/cache/inventory/").append(goods_id);
		
		SeckillGoodsLeft seckill = this.get(url.toString(), null, SeckillGoodsLeft.class);
		return seckill;
	}

}
