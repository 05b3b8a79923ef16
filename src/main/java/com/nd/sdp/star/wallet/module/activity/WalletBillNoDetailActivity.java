/*
 * Fetches the user's bills once, on creation, and shows each bill as one text row in a ListView.
 * The empty view stays visible until rows arrive. Each row joins the date, body, signed amount and
 * currency with double spaces. A failed request shows the exception message and leaves the list
 * empty.
 */
package com.nd.sdp.star.wallet.module.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.star.wallet.base.BaseActivity;
import com.nd.sdp.star.wallet.module.entity.BIllNoDetailNoRowsItem;
import com.nd.sdp.star.wallet.module.payment.PaymentApi;
import com.nd.sdp.star.wallet.utils.WalletUtils;
import com.nd.sdp.walletpaycommon.cmd.WalletPaymentHttpCallback;

import java.util.ArrayList;

/**
 * 钱包账单：当前用户的收支记录（日期、内容、收入为正支出为负的金额和货币）。
 */
public class WalletBillNoDetailActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.module_wallet_bill);
        initToolbar(R.string.module_wallet_bill);
        ListView list = (ListView) findView(R.id.module_wallet_bill_list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                new ArrayList<String>());
        list.setAdapter(adapter);
        list.setEmptyView(findView(R.id.module_wallet_bill_empty));
        PaymentApi.queryBills(new WalletPaymentHttpCallback<BIllNoDetailNoRowsItem[]>() {
            @Override
            public void onHttpSuccess(BIllNoDetailNoRowsItem[] rows) {
                // The answer can arrive after the user has left the screen; a finishing activity
                // skips adding rows.
                if (isFinishing()) {
                    return;
                }
                for (BIllNoDetailNoRowsItem row : rows) {
                    // The sign comes only from the income flag: an expense with amount 30 shows
                    // "-30" before its currency.
                    adapter.add(row.getDate_str() + "  " + row.getBody() + "  "
                            + (row.isIs_income() ? "+" : "-") + row.getAmount() + " " + row.getCurrency());
                }
            }

            @Override
            public void onHttpFail(Exception e) {
                WalletUtils.showExceptionMessage(e);
            }
        });
    }
}
