package com.nd.sdp.android.ndpayment.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ndpayment.PayResultNotification;

/**
 * Shows the paid amount; the success notification is sent when the page is left, not when it
 * is shown.
 */
public class PaymentSuccessPage extends BaseActivity {

	private TextView amountView = null;
	private Button completeButton = null;
	private String orderId = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.module_ndpayment_pay_success_page);
		initViews();
		Intent intent = getIntent();
        if (intent != null) {
			String amount = intent.getStringExtra("payment_order_amount");
			// A missing extra makes orderId null, which is then passed to notifyPaySuccess.
			orderId = intent.getStringExtra("order_id");
			amountView.setText(amount);
		}
		bindListeners();

		setTitle(null);
	}
	
	private void initViews() {
		amountView = (TextView) findView(R.id.payment_money_num_tv);
		completeButton = (Button) findView(R.id.payment_pay_complete_btn);
		setTitleRes(R.string.module_ndpayment_payment_state);
		initTitleBar();
	}

	private void bindListeners() {
		completeButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
        // Sent before super.onDestroy, once the page is left for good: a configuration-change
        // recreate destroys it without finishing, and the recreated page sends it instead.
        if (isFinishing()) {
            PayResultNotification.notifyPaySuccess(this, this.orderId);
        }
		super.onDestroy();
	}
}
