/*
 * On every resume, re-queries the balances and rebuilds a ListView of the coins marked for
 * display. The coins list and the adapter are kept in step, so a row's position maps to its item.
 * Tapping a coin that can be charged opens WalletChargeActivity with that item as the
 * RECHARGE_DATA extra. The bill button opens WalletBillNoDetailActivity.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.entity.EmoneyBalanceItem;
import com.nd.sdp.star.wallet.module.entity.ModuleWalletQueryEmoneyBalanceResultInfo;
import com.nd.sdp.star.wallet.module.payment.PaymentApi;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 钱包首页：当前用户各虚拟币的余额；点一种可充值的币进入充值页，账单进入订单详情页。
 */
public class WalletConfigAbleMainActivity extends BaseActivity {

    /**
     * Runs parallel to the adapter's rows: index i here is the coin shown at row i, which the
     * click handler relies on.
     */
    private final List<EmoneyBalanceItem> coins = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_main);
        initToolbar(R.string.module_wallet_main);
        ListView list = (ListView) findView(R.id.module_wallet_main_balance_list);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EmoneyBalanceItem coin = coins.get(position);
                // A tap on a coin that cannot be charged does nothing.
                if (coin.getIsChargeAble()) {
                    Intent intent = new Intent(WalletConfigAbleMainActivity.this, WalletChargeActivity.class);
                    intent.putExtra("RECHARGE_DATA", coin);
                    startActivity(intent);
                }
            }
        });
        findView(R.id.module_wallet_main_bill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletConfigAbleMainActivity.this, WalletBillNoDetailActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in onCreate refreshes the balances each time the screen
        // returns to the foreground, for example after a top-up.
        PaymentApi.queryEmoneyBalance(new WalletPaymentHttpCallback<ModuleWalletQueryEmoneyBalanceResultInfo>() {
            @Override
            public void onHttpSuccess(ModuleWalletQueryEmoneyBalanceResultInfo result) {
                // Skips the update if the screen is closing when the answer arrives.
                if (isFinishing()) {
                    return;
                }
                // Both lists are cleared together before refilling, so repeated resumes do not
                // duplicate rows and positions stay aligned.
                coins.clear();
                adapter.clear();
                for (EmoneyBalanceItem coin : result.getItems()) {
                    if (coin.getIsDisplay()) {
                        coins.add(coin);
                        // A null balance is shown as 0: a coin named Gold with no balance reads
                        // "Gold  0".
                        adapter.add(coin.getName() + "  " + (coin.getBalance() == null ? "0" : coin.getBalance()));
                    }
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                WalletUtils.showExceptionMessage(e);
            }
        }, null);
    }
}
