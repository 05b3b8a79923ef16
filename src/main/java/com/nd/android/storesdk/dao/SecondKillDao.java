/*
 * Creates flash-sale orders and checks whether they were generated. Both calls use the
 * seckillorders resource under the ${seckillBaseURL} placeholder rather than ${baseURL}.
 * newSeckillOrder posts the order, and querySeckillOrder looks an order up by id and seckill id.
 */
package com.nd.android.storesdk.dao;

import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.secondkill.SeckillOrderReturn;
import com.nd.android.storesdk.bean.secondkill.SeckillOrdersInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 秒杀功能
 */
public class SecondKillDao extends RestDao<SeckillOrdersInfo> {
	public SecondKillDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return "${seckillBaseURL}shop2/seckillorders";
	}

	/**
	 * 创建秒杀订单
	 * @param seckill_id
	 * @param order
	 * @return
	 * @throws DaoException
	 */
	public SeckillOrdersInfo newSeckillOrder(long seckill_id, OrderPostParam order) throws DaoException {
		getResourceUri();
		// The request body wraps the seckill id and the caller's order params in one
		// SeckillOrdersInfo. The server's reply is parsed back into the same type.
		SeckillOrdersInfo seckillOrdersInfo = new SeckillOrdersInfo();
		seckillOrdersInfo.setSeckillId(seckill_id);
		seckillOrdersInfo.setOrderRequest(order);
		return this.post(getResourceUri(), seckillOrdersInfo, null, SeckillOrdersInfo.class);
	}

	/**
	 * 查询秒杀订单是否生成
	 * @param id
	 * @param seckill_id
	 * @return
	 * @throws DaoException
	 */
	public SeckillOrderReturn querySeckillOrder(long id, long seckill_id)
			throws DaoException {
		StringBuilder url = new StringBuilder(getResourceUri());
	    url.append("?").append("id=").append(id)
	    ;
	    // For id 5 and seckill_id 9 the URL ends in "seckillorders?id=5&seckill_id=9".
	    url.append("&").append("seckill_id=").append(seckill_id);
	    
	    return this.get(url.toString(), null, SeckillOrderReturn.class);
	}

}
