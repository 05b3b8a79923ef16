/*
 * Shows a popup that hosts a payment-channel selector and a cancel button. show stores the order
 * id and price and passes the current channel to the selector. When the user picks a channel, the
 * listener receives the stored order id with the new channel type, and the popup closes. The
 * cancel button closes it without notifying anyone.
 */
package com.nd.android.store.view.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.paychannelview.out.PayChannelChangeListener;
import com.nd.sdp.android.paychannelview.out.PayChannelHelper;
import com.nd.sdp.android.paychannelview.out.PayChannelSelector;

import java.util.HashMap;
import java.util.Map;

public class PayChannelDialog extends BasePopupDialog implements View.OnClickListener, PayChannelChangeListener {

	private PayChannelListener listener;
	private Button cancelButton;
	private PayChannelSelector paymentSelector;

	private String paymentChannel;
	private String orderId;
	private int ndCoinPrice;

	public interface PayChannelListener{
		void onPayChannelChange(String orderId, String paymentChannel);
	}

	public PayChannelDialog(Activity activity, PayChannelListener listener) {
		super(activity);
		this.listener = listener;
		initView();
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.store_layout_paychannel_dialog;
	}

	private void initView() {
		cancelButton = (Button) contentView.findViewById(R.id.cancel_btn);
		cancelButton.setOnClickListener(this);

		// Inserted at index 0 so the selector sits above the cancel button in the layout.
		paymentSelector = PayChannelHelper.createSelector(activity, 1);
		paymentSelector.setPayChannelChangeListener(this);
		contentView.addView(paymentSelector.getView(), 0);
	}

	@Override
	public void onPayChannelChange(String channelType) {
		if (listener != null){
			listener.onPayChannelChange(orderId, channelType);
		}
		// Dismisses even when no listener is set.
		popupWindow.dismiss();
	}

	/**
	 * Sends the selector a parameter map with a fixed source component id and the given channel.
	 */
	public void updatePaymentChannel(String paymentChannel) {
		this.paymentChannel = paymentChannel;
		Map<String, String> map = new HashMap<>();
		map.put("source_component_id", "com.nd.social.socialshop");
		map.put("payment_channel", paymentChannel);
		paymentSelector.setPayChannelParam(map);
	}

	@Override
	public void onClick(View v) {
		if (v == cancelButton){
			popupWindow.dismiss();
		}
	}

	/**
	 * Sets the order id before showing, so a later channel change is reported against this order.
	 */
	public void show(String orderId, String paymentChannel, int priceNdCoin){
		this.orderId = orderId;
		this.paymentChannel = paymentChannel;
		this.ndCoinPrice = priceNdCoin;
		updatePaymentChannel(paymentChannel);
		paymentSelector.setPriceNdCoin(priceNdCoin);
		show();
	}
}
