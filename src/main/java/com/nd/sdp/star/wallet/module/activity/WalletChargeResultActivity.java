/*
 * Reads the charged amount and currency from the starting intent, shows them in a formatted tip
 * and closes when the done button is tapped.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.wallet.base.BaseActivity;

/**
 * 充值结果页：充值到账的数量和货币。
 */
public class WalletChargeResultActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_charge_result);
        initToolbar(R.string.module_wallet_charge_result);
        String num = getIntent().getStringExtra("charge_nd_num");
        // A missing currency_type extra becomes an empty string in the tip, while charge_nd_num is
        // passed on unchanged even when it is absent.
        String currency = getIntent().getStringExtra("currency_type");
        ((TextView) findView(R.id.module_wallet_charge_result_tv)).setText(
                getString(R.string.module_wallet_charge_result_tip, num, currency == null ? "" : currency));
        findView(R.id.module_wallet_charge_result_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
