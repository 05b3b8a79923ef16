/*
 * Declares the flash-sale flow: placing an order with gId and an OrderPostParam, querying an order
 * by gId and secKillId, and reading what is left of a goods id's stock as a SeckillGoodsLeft.
 */
package com.nd.android.storesdk.service;

import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.android.storesdk.bean.secondkill.SeckillOrderReturn;
import com.nd.android.storesdk.bean.secondkill.SeckillOrdersInfo;
import com.nd.android.storesdk.dao.SeckillGoodsLeftDao;
import com.nd.android.storesdk.dao.SecondKillDao;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * 秒杀活动相关服务接口
 */
public interface ISecondKillService {
    SeckillOrdersInfo newSeckillOrder(long gId, OrderPostParam postParam) throws DaoException;

    SeckillOrderReturn querySeckillOrder(long gId, long secKillId) throws DaoException;

    SeckillGoodsLeft getSeckillGoodsLeft(String goodsId) throws DaoException;
}
