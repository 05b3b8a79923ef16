package com.nd.sdp.android.paychannelview.out;

import android.support.annotation.UiThread;
import android.view.View;

import java.util.Map;

/**
 * 支付方式选择器
 */

public interface PayChannelSelector {
	
	/**
	 * 视图显示为选择按钮样式（第三方支付平台在选择支付渠道界面的样式）
	 */
	static final int VIEW_TYPE_RADIO = 0x00;
	/**
	 * 视图显示为弹出框样式（业务系统在第一个支付界面上显示支付渠道的样式)
	 */
	static final int VIEW_TYPE_POP = 0x01;
	
	/**
	 * 获取当前选择的支付渠道
	 * @return 支付渠道
	 */
	String getPayChannel();
	
	/** 
	* 设置不显示的渠道
	*/ 
	void setNotShowChannels(String[] notToShowChannels);

	/**
	 * 设置视图是否带有选择功能。如果置为true，则渠道列表前会显示选择按钮，反之，则不显示
	 * @param hasRadio 是否显示选择按钮
	 */
	@Deprecated
	void setHasRadio(boolean hasRadio);

	/**
	 * 获取支付协议选择器
	 * @return 支付协议选择器
	 */
	PayProtocolSelector getPayProtocolSelector();

	/**
	 * 获取该支付方式选择器的视图
	 * @return 视图
	 */
	View getView();
	
	/**
	 * 设置各种支付方式的参数
	 *
	 * @param payChannelParams Key:支付方式 Value:参数列表
	 */

	@UiThread
	void setPayChannelParam(Map payChannelParams);

	/**
	 * 设置支付渠道变化监听器
	 * @param listener 监听器
	 */
	void setPayChannelChangeListener(PayChannelChangeListener listener);

	/**
	 * 设置宁币价格
	 * @param priceNdCoin 宁币价格
	 */
	void setPriceNdCoin(int priceNdCoin);
}
