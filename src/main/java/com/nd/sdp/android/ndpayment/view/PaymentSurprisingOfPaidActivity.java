package com.nd.sdp.android.ndpayment.view;

import android.os.Bundle;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;

/**
 * Page shown when the order a friend asked for was already paid by someone else.
 */
public class PaymentSurprisingOfPaidActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        text.setText(R.string.module_ndpayment_friend_pay_payed);
        setContentView(text);
    }
}
