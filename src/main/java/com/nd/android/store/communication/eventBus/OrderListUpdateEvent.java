/*
 * Holds the data of one order update: an integer type from EVENT_TYPE, the order id, optional
 * goods and SKU ids, and an untyped tag object. Constructors and setters store the values, and the
 * getters return them as stored. Nothing checks that the type is one of the listed constants.
 */
package com.nd.android.store.communication.eventBus;

public class OrderListUpdateEvent {
	private int mEventType;
	private String mOrderId;
	private String skuId;
	private String goodId;
	private Object mObj;

	/**
	 * Type codes for mEventType run from 1 to 10. An event built with the no-argument constructor
	 * keeps the int default 0, which matches none of them.
	 */
	public static final class EVENT_TYPE {
		public static final int ORDER_PAY = 1;
		public static final int ORDER_DELETE = 2;
		public static final int ORDER_WAIT_RECEIVE = 3;
		public static final int ORDER_FINISH_RECEIVE = 4;
		public static final int ORDER_CANCEL = 5;
		public static final int ORDER_COMMENTED = 6; // 商品已经点评
		public static final int ORDER_REFUND = 7; // 已退款
		public static final int ORDER_CHANGE = 8; //已改签
		public static final int ORDER_PAY_WAIT_OVERTIME = 9; // 支付超时
        public static final int ORDER_CLOSE = 10; // 订单关闭
    }

	public OrderListUpdateEvent() {}
	public OrderListUpdateEvent(final int eventType, final String orderId) {
		setEventType(eventType);
		setOrderId(orderId);
	}

	/**
	 * goodId and skuId are assigned directly, which has the same effect as their setters because
	 * those setters only assign.
	 */
	public OrderListUpdateEvent(final int eventType, final String orderId , String goodId ,String skuId) {
		setEventType(eventType);
		setOrderId(orderId);
		this.goodId = goodId;
		this.skuId = skuId;
	}
	/**
	 * The tag holds any object, so callers of getTag must cast the result back to the type they
	 * stored.
	 */
	public void setTag (Object obj){
		mObj = obj;
	}
	public Object getTag(){return mObj;}
	public int getEventType() {
		return this.mEventType;
	}

	public String getOrderId() {
		return this.mOrderId;
	}

	public void setEventType(final int eventType) {
		this.mEventType = eventType;
	}

	public void setOrderId(final String orderId) {
		this.mOrderId = orderId;
	}

	public void setGoodId(final String goodId){
		this.goodId = goodId;
	}

	public void setSkuId(final String skuId) {
		this.skuId = skuId;
	}

	public String getGoodId() {
		return goodId;
	}

	public String getSkuId() {
		return skuId;
	}
}
