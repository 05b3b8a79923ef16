/*
 * Carries one line of an order being placed: a goods detail, the chosen SKU and how many units of
 * that SKU to buy, and is Serializable so the whole object can be handed on at once.
 */
package com.nd.android.store.view.bean;

import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.goods.GoodsDetailInfo;

import java.io.Serializable;

public class GoodForOrderInfo implements Serializable {
	
	/**
	 * Fixed value, so serialized objects still read back after the class itself is changed.
	 */
	private static final long serialVersionUID = -215452964666584689L;
	private GoodsDetailInfo goodsDetailInfo;//商品详情信息
	private SkuInfo skuInfo;//sku信息
	private int toBuyNum;//购买该类SKU的件数
	
	public GoodForOrderInfo(){}
	public GoodForOrderInfo(GoodsDetailInfo goodsDetailInfo, SkuInfo skuInfo, int toBuyNum){
		this.goodsDetailInfo = goodsDetailInfo;
		this.skuInfo = skuInfo;
		this.toBuyNum = toBuyNum;
	}
	public GoodsDetailInfo getGoodsDetailInfo() {
		return goodsDetailInfo;
	}
	public void setGoodsDetailInfo(GoodsDetailInfo goodsDetailInfo) {
		this.goodsDetailInfo = goodsDetailInfo;
	}
	public SkuInfo getSkuInfo() {
		return skuInfo;
	}
	public void setSkuInfo(SkuInfo skuInfo) {
		this.skuInfo = skuInfo;
	}
	public int getToBuyNum() {
		return toBuyNum;
	}
	public void setToBuyNum(int toBuyNum) {
		this.toBuyNum = toBuyNum;
	}


	

	
}
