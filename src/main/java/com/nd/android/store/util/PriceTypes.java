/*
 * Holds the string constants for price kinds, a time check for whether a seckill is running, and a
 * background load of the remaining seckill stock.
 */
package com.nd.android.store.util;

import com.nd.android.store.command.ResultCallback;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.goods.GoodsSummaryInfo;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.smartcan.frame.command.Command;

/**
 * 价格的种类（原价、现价、秒杀价）与秒杀状态
 */
public class PriceTypes {

    /**
     * 普通价格（现价，会员时为会员价）
     */
    public static final String NORMAL = "normal";
    /**
     * 原价
     */
    public static final String OLD = "old";
    /**
     * 现价
     */
    public static final String NEW = "new";
    /**
     * 秒杀价
     */
    public static final String SECKILL = "seckill";

    private PriceTypes() {
    }

    /**
     * 商品是秒杀商品且当前时间在秒杀开始与结束之间
     *
     * @param startTime 秒杀开始时间（毫秒）
     * @param endTime   秒杀结束时间（毫秒）
     * @param isSeckill 商品的秒杀标记，1 为秒杀商品
     */
    public static boolean isInSeckill(long startTime, long endTime, int isSeckill) {
        // Any flag other than GoodsSummaryInfo.onSeckill means no seckill, whatever the times are.
        if (isSeckill != GoodsSummaryInfo.onSeckill) {
            return false;
        }
        long now = StoreUtils.currentTime();
        // Start is inclusive and end is exclusive: with start 1000 and end 2000, now 1000 is
        // inside the seckill and now 2000 is not.
        return now >= startTime && now < endTime;
    }

    /**
     * 在后台获取秒杀商品的剩余数量，结果交给回调
     */
    public static void loadSeckillLeft(final String goodsId, ResultCallback<SeckillGoodsLeft> callback) {
        // The service call is run through StoreUtils.runInBackground, and its result or error goes
        // to the given callback.
        StoreUtils.runInBackground(new Command<SeckillGoodsLeft>() {
            @Override
            public SeckillGoodsLeft execute() throws Exception {
                return ServiceFactory.INSTANCE.getSecondKillService().getSeckillGoodsLeft(goodsId);
            }
        }, callback);
    }
}
