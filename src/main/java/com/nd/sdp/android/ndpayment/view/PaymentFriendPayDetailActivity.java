package com.nd.sdp.android.ndpayment.view;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * Page "friendpay-detail": the order that a friend asked the user to pay (order id, asking
 * component, and the friend who receives it when known).
 */
public class PaymentFriendPayDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        String orderId = getIntent().getStringExtra("order_id");
        text.setText(getString(R.string.payment_friend_pay_detail, orderId == null ? "" : orderId));
        setContentView(text);
        setTitleText(R.string.module_ndpayment_order_detail);
        initTitleBar();
    }
}
