/*
 * Shows how much will be refunded for an order and, when the confirm action is tapped, asks the
 * orders service to cancel it. Callers start it through startForResult with the order id, currency
 * and amount. The page sets RESULT_OK and finishes only when the cancel call succeeds. Otherwise
 * it stays open with an error toast, so the user can tap again.
 */
package com.nd.android.store.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.app.factory.zjyx.R;

/**
 * 取消已支付的订单：显示将退回的金额，确认后向服务器取消订单，成功后以 RESULT_OK 返回
 */
public class OrderCancelActivity extends SimpleStorePageActivity {
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_CURRENCY = "currency";
    private static final String KEY_AMOUNT = "amount";

    /**
     * Extras are read back in onCreate under the same keys; the amount travels as a double.
     */
    public static void startForResult(Activity activity, int requestCode, String orderId, String currency,
                                      double amount) {
        Intent intent = new Intent(activity, OrderCancelActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_CURRENCY, currency);
        intent.putExtra(KEY_AMOUNT, amount);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.store_ui_order_cancel_title);
        final String orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        String currency = getIntent().getStringExtra(KEY_CURRENCY);
        // A missing amount extra reads as 0.
        double amount = getIntent().getDoubleExtra(KEY_AMOUNT, 0);
        // Amount and currency name are joined with a space before formatting, e.g. 12.5 and a
        // currency named Coin give 12.5 Coin.
        addText(getString(R.string.store_ui_order_cancel_refund, amount + " "
                + WalletConfigManager.getInstance().getName(currency)));
        addAction(R.string.store_ui_order_cancel_confirm, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The blocking dialog stays up until a callback closes it with the matching
                // unLockLoadDataByBlock call.
                lockLoadDataByBlock();
                postCommand(new CommandTask<OrderSummary>(OrderCancelActivity.this) {
                    @Override
                    public OrderSummary execute() throws Exception {
                        return ServiceFactory.INSTANCE.getOrdersService().cancelOrder(orderId);
                    }
                }, new ResultCallback<OrderSummary>(OrderCancelActivity.this) {
                    @Override
                    public void onSuccess(OrderSummary result) {
                        unLockLoadDataByBlock();
                        // The caller's onActivityResult sees RESULT_OK only on this path.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        unLockLoadDataByBlock();
                        ToastUtils2.showError(e);
                    }
                });
            }
        });
    }
}
