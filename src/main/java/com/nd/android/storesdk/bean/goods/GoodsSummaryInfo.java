/*
 * Describes one goods entry from a list response, which Jackson binds through the @JsonProperty
 * keys, including nested SkuInfo entries and a SaleStrategyInfo object. The public int constants
 * are not read anywhere in this class. Only the single-purchase limit is interpreted here:
 * isSingleLimit treats exactly 1 as on, and getHandleSingleLimitNum returns -1 when that limit is
 * off. seckillGoodsLeft has no annotated key and is normally filled through its setter; every
 * other accessor copies its field unchanged.
 */
package com.nd.android.storesdk.bean.goods;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.android.storesdk.bean.common.SkuInfo;
import com.nd.android.storesdk.bean.secondkill.SeckillGoodsLeft;
import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Class GoodsSummaryInfo.
 */
public class GoodsSummaryInfo implements Serializable {

	/**
	 * Changing this value makes GoodsSummaryInfo objects serialized under the old value fail to
	 * deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = -215452964666584689L;
	/**
	 * onRemindSale and onSeckill share the value 1, while onSecondKill is 5. None of them is read
	 * in this class, so the equal values do not collide here.
	 */
	public static final int onRemindSale = 1;
	public static final int onSeckill = 1;
	public static final int onSecondKill = 5;
	//秒杀商品是否显示销量进度
	public static final int showSeckillProgress = 1;
	/**
	 * 商品的id
	 */
	@JsonProperty("id")
	private String id;

	/**
	 * 商品的别名
	 */
	@JsonProperty("name")
	private String name;

	/**
	 * 商品的logo的下载地址
	 */
	@JsonProperty("thumbnail")
	private String thumbnail;
	
	@JsonProperty("category")
	private int category;

	/**
	 * 商品类型
	 */
	@JsonProperty("type")
	private int type;

	/**
	 * 是否显示销量 0:否 1：是
	 */
	@JsonProperty("show_volume")
	private int showVolume;

	/**
	 * 状态(0：下架 1：上架)
	 */
	@JsonProperty("status")
	private int status;

	/**
	 * 是否热销商品
	 */
	@JsonProperty("hot")
	private int hot;

	/**
	 * 运费 单位元
	 */
	@JsonProperty("ship_fee")
	private double shipFee;

	/**
	 * 标签，英文逗号','链接
	 */
	@JsonProperty("tag")
	private String tag;

	/**
	 * 商品额外信息，设置一些冗余信息
	 */
	@JsonProperty("addition")
	private String addition;

	@JsonProperty("shop_id")
	private String shopId;

	/**
	 * Declared as ArrayList rather than List, so setSku accepts only ArrayList instances and
	 * Jackson builds an ArrayList. It is null when the sku key is absent.
	 */
	@JsonProperty("sku")
	private ArrayList<SkuInfo> sku;

	/**
	 * Jackson deserializes this nested object into SaleStrategyInfo; it stays null when
	 * sale_strategy is absent or null in the JSON.
	 */
	@JsonProperty("sale_strategy")
	private SaleStrategyInfo saleStrategy;
	
	@JsonProperty("is_vip_only")
	private int isVipOnly;
	
	@JsonProperty("ticket_pack_id")
	private int ticketPackId;
	
	@JsonProperty("ticket_deduction")
	private int ticketDeduction;
	
	@JsonProperty("ticket_url_web")
	private String ticketUrlWeb;
	
	@JsonProperty("ticket_url_cmp")
	private String ticketUrlCmp;
	
	/**
	 * Paired by Jackson with isCartable through the implied name cartable. It takes a JSON boolean
	 * and stays false when the key is absent.
	 */
	@JsonProperty("is_cartable")
	private boolean cartable;
	
	@JsonProperty("good_show_bought")
	private int goodShowBought;
	
	@JsonProperty("user_bought_status")
	private int userBoughtStatus;

	/**
	 * off_shelf_time and shelf_time are longs copied unchanged; no unit conversion or comparison
	 * with the current time happens in this class.
	 */
	@JsonProperty("off_shelf_time")
	private long offShelfTime;
	
	/**
	 * isSingleLimit counts only the value 1 as on; any other value counts as off.
	 */
	@JsonProperty("is_single_limit")
	private int singleLimitStatus;//单次限购
	
	/**
	 * Counts as a limit only while singleLimitStatus is 1; otherwise getHandleSingleLimitNum
	 * returns -1 in its place.
	 */
	@JsonProperty("single_limit_num")
	private int singleLimitNum;
	
	@JsonProperty("is_remind_sale")
	private int isRemindSale;//是否开启提醒
	
	@JsonProperty("shelf_time")
	private long shelfTime;
	
	@JsonProperty("is_seckill")
	private int isSeckill;//是否为秒杀商品
	
	@JsonProperty("is_seckill_progress")
	private int isSeckillProgress;//秒杀商品是否开启显示进度
	
	/**
	 * The seckill start and end times are stored as received; no method here checks their order or
	 * compares them with the current time.
	 */
	@JsonProperty("seckill_start_time")
	private long seckillStartTime;
	
	@JsonProperty("seckill_end_time")
	private long seckillEndTime;
	
	private SeckillGoodsLeft seckillGoodsLeft;//秒杀商品剩余数量
	
	@JsonProperty("rebate_type")
	private String rebateType;
	
	@JsonProperty("rebate_amount")
	private double rebateAmount;
	
	@JsonProperty("vip_discount")
	private double vipDiscount;
	
	/**
	 * As in the other beans, this branch never runs because Boolean.FALSE unboxes to false; it
	 * only references Hack.
	 */
	public GoodsSummaryInfo() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	public String getRebateType() {
		return rebateType;
	}
	public void setRebateType(String rebateType) {
		this.rebateType = rebateType;
	}
	public double getRebateAmount() {
		return rebateAmount;
	}
	public void setRebateAmount(double rebateAmount) {
		this.rebateAmount = rebateAmount;
	}
	public double getVipDiscount() {
		return vipDiscount;
	}
	public void setVipDiscount(double vipDiscount) {
		this.vipDiscount = vipDiscount;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	public String getName() {
		return name;
	}
	
	public void setName(String name) {
		this.name = name;
	}
	
	public String getThumbnail() {
		return thumbnail;
	}
	
	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}
	
	public int getCategory() {
		return category;
	}
	public void setCategory(int category) {
		this.category = category;
	}
	
	public int getType() {
		return type;
	}
	
	public void setType(int type) {
		this.type = type;
	}
	
	public int getShowVolume() {
		return showVolume;
	}
	
	public void setShowVolume(int showVolume) {
		this.showVolume = showVolume;
	}
	
	public int getStatus() {
		return status;
	}
	
	public void setStatus(int status) {
		this.status = status;
	}
	
	public int getHot() {
		return hot;
	}
	
	public void setHot(int hot) {
		this.hot = hot;
	}
	
	public double getShipFee() {
		return shipFee;
	}
	
	public void setShipFee(double shipFee) {
		this.shipFee = shipFee;
	}
	
	public String getTag() {
		return tag;
	}
	
	public void setTag(String tag) {
		this.tag = tag;
	}
	
	public String getAddition() {
		return addition;
	}
	
	public void setAddition(String addition) {
		this.addition = addition;
	}
	
	public String getShopId() {
		return shopId;
	}
	
	public void setShopId(String shopId) {
		this.shopId = shopId;
	}
	
	public ArrayList<SkuInfo> getSku() {
		return sku;
	}
	
	public void setSku(ArrayList<SkuInfo> sku) {
		this.sku = sku;
	}
	
	public SaleStrategyInfo getSaleStrategy() {
		return saleStrategy;
	}
	
	public void setSaleStrategy(SaleStrategyInfo saleStrategy) {
		this.saleStrategy = saleStrategy;
	}
	public int getIsVipOnly() {
		return isVipOnly;
	}
	public void setIsVipOnly(int isVipOnly) {
		this.isVipOnly = isVipOnly;
	}
	
	public int getTicketPackId() {
		return ticketPackId;
	}
	public void setTicketPackId(int ticketPackId) {
		this.ticketPackId = ticketPackId;
	}
	public int getTicketDeduction() {
		return ticketDeduction;
	}
	public void setTicketDeduction(int ticketDeduction) {
		this.ticketDeduction = ticketDeduction;
	}
	public String getTicketUrlWeb() {
		return ticketUrlWeb;
	}
	public void setTicketUrlWeb(String ticketUrlWeb) {
		this.ticketUrlWeb = ticketUrlWeb;
	}
	public String getTicketUrlCmp() {
		return ticketUrlCmp;
	}
	public void setTicketUrlCmp(String ticketUrlCmp) {
		this.ticketUrlCmp = ticketUrlCmp;
	}
	public boolean isCartable() {
		return cartable;
	}
	public void setCartable(boolean cartable) {
		this.cartable = cartable;
	}
	
	public int getGoodShowBought() {
		return goodShowBought;
	}
	public void setGoodShowBought(int goodShowBought) {
		this.goodShowBought = goodShowBought;
	}
	public int getUserBoughtStatus() {
		return userBoughtStatus;
	}
	public void setUserBoughtStatus(int userBoughtStatus) {
		this.userBoughtStatus = userBoughtStatus;
	}
	public long getOffShelfTime() {
		return offShelfTime;
	}
	public void setOffShelfTime(long offShelfTime) {
		this.offShelfTime = offShelfTime;
	}
	public int getSingleLimitStatus() {
		return singleLimitStatus;
	}
	public void setSingleLimitStatus(int singleLimitStatus) {
		this.singleLimitStatus = singleLimitStatus;
	}
	public int getSingleLimitNum() {
		return singleLimitNum;
	}
	public void setSingleLimitNum(int singleLimitNum) {
		this.singleLimitNum = singleLimitNum;
	}
	public int getIsRemindSale() {
		return isRemindSale;
	}
	public long getShelfTime() {
		return shelfTime;
	}
	public void setShelfTime(long shelfTime) {
		this.shelfTime = shelfTime;
	}
	public int getIsSeckill() {
		return isSeckill;
	}
	public void setIsSeckill(int isSeckill) {
		this.isSeckill = isSeckill;
	}
	/**
	 * Although it is placed apart from getIsRemindSale, Jackson pairs the two by the implied name
	 * isRemindSale, so both use the is_remind_sale key set on the field.
	 */
	public void setIsRemindSale(int isRemindSale) {
		this.isRemindSale = isRemindSale;
	}
	public int getIsSeckillProgress() {
		return isSeckillProgress;
	}
	public void setIsSeckillProgress(int isSeckillProgress) {
		this.isSeckillProgress = isSeckillProgress;
	}
	public SeckillGoodsLeft getSeckillGoodsLeft() {
		return seckillGoodsLeft;
	}
	public void setSeckillGoodsLeft(SeckillGoodsLeft seckillGoodsLeft) {
		this.seckillGoodsLeft = seckillGoodsLeft;
	}
	/**
	 * For example, a status of 1 gives true, while 0 or 2 give false.
	 */
	public boolean isSingleLimit() {
		return singleLimitStatus == 1;
	}
	/**
	 * Status 1 with num 5 returns 5, and status 0 with num 5 returns -1. Status 1 with num 0
	 * returns 0, which stays distinct from the -1 that means no single-purchase limit.
	 */
	public int getHandleSingleLimitNum() {
		return isSingleLimit() ? singleLimitNum : -1;
	}
	public long getSeckillStartTime() {
		return seckillStartTime;
	}
	public void setSeckillStartTime(long seckillStartTime) {
		this.seckillStartTime = seckillStartTime;
	}
	public long getSeckillEndTime() {
		return seckillEndTime;
	}
	public void setSeckillEndTime(long seckillEndTime) {
		this.seckillEndTime = seckillEndTime;
	}
}
