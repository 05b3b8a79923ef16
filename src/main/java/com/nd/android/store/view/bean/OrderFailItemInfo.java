/*
 * Holds one item that failed to be ordered locally: a failure code, the goods and SKU involved, a
 * voucher tag and the number of units the buyer wanted.
 */
package com.nd.android.store.view.bean;

import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;

/**
 * 创建本地已订单失败信息：1、卖完，2、下架，3、凭证用完，4、超过限购
 *
 */
public class OrderFailItemInfo {
	/**
	 * Failure codes for type; besides the four listed in the class comment, the codes 5, 6 and -1
	 * exist as well, as their constant names show.
	 */
	public static final int ORDER_FAIL_SELL_OUT = 1;
	public static final int ORDER_FAIL_OFF_SHELF = 2;
	public static final int ORDER_FAIL_NOT_VOUCHER = 3;
	public static final int ORDER_FAIL_BUY_LIMIT = 4;
	public static final int ORDER_FAIL_NOT_ENOUGH = 5;
	public static final int ORDER_FAIL_ONLY_VIP = 6;
	public static final int ORDER_FAIL_UNLNOWN = -1;
	
	/**
	 * Plain int; nothing here checks that it matches one of the constants above.
	 */
	private int type;
	private GoodsDetailInfo goodsDetailInfo;
	private String voucherTag;
	private SkuInfo skuInfo;
	private int mToBuyNum;			//购买SKU的个数
	
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public GoodsDetailInfo getGoodsDetailInfo() {
		return goodsDetailInfo;
	}
	public void setGoodsDetailInfo(GoodsDetailInfo goodsDetailInfo) {
		this.goodsDetailInfo = goodsDetailInfo;
	}
	public String getVoucherTag() {
		return voucherTag;
	}
	public void setVoucherTag(String voucherTag) {
		this.voucherTag = voucherTag;
	}
	public SkuInfo getSkuInfo() {
		return skuInfo;
	}
	public void setSkuInfo(SkuInfo skuInfo) {
		this.skuInfo = skuInfo;
	}
	public int getToBuyNum() {
		return mToBuyNum;
	}
	public void setToBuyNum(int toBuyNum) {
		this.mToBuyNum = toBuyNum;
	}
	


}
