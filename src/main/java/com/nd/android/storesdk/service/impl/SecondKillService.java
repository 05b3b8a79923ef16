/*
 * Handles seckill orders. Placing and querying go through one SecondKillDao held by the service,
 * while the goods-left lookup uses a SeckillGoodsLeftDao built fresh on each call. Exceptions from
 * either DAO pass straight out.
 */
package com.nd.android.storesdk.service.impl;

import com.nd.android.storesdk.bean.order.OrderPostParam;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.android.storesdk.bean.secondkill.SeckillOrderReturn;
import com.nd.android.storesdk.bean.secondkill.SeckillOrdersInfo;
import com.nd.android.storesdk.dao.SeckillGoodsLeftDao;
import com.nd.android.storesdk.dao.SecondKillDao;
import com.nd.android.storesdk.service.ISecondKillService;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class SecondKillService implements ISecondKillService{

    SecondKillDao secondKillDao = new SecondKillDao();

    public SecondKillService() {
        // Boolean.FALSE unboxes to false, so this body never runs; it only refers to Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SeckillOrdersInfo newSeckillOrder(long gId, OrderPostParam postParam) throws DaoException{
        return secondKillDao.newSeckillOrder(gId, postParam);
    }

    @Override
    public SeckillOrderReturn querySeckillOrder(long gId, long secKillId) throws DaoException{
        return secondKillDao.querySeckillOrder(gId, secKillId);
    }

    @Override
    public SeckillGoodsLeft getSeckillGoodsLeft(String goodsId) throws DaoException{
        // A new DAO is built on each call, so nothing from it is kept between lookups.
        return new SeckillGoodsLeftDao().getSeckillGoodsLeft(goodsId);
    }
}
