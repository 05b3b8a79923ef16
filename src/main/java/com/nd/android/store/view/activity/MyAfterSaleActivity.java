/*
 * Scans the first page of the user's orders and lists only the goods that carry an after-sale
 * flag. Each listed goods is followed by a line saying whether the after-sale is being applied for
 * or is finished. Tapping a goods row opens the detail page of the order it belongs to. The
 * loading dialog is locked for the request and unlocked in both callbacks, and a failure only
 * shows a toast.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.view.View;

import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.itemview.OrderGoodsItemView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderSummary;
import com.nd.android.storesdk.bean.order.OrderSummaryList;
import com.nd.app.factory.zjyx.R;

/**
 * 我的售后：我的订单中在售后（申请中或已完成）的商品，点一件打开它的订单
 */
public class MyAfterSaleActivity extends SimpleStorePageActivity {
    /** 一次取的订单数 */
    private static final int PAGE_SIZE = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.store_ui_after_sale_title);
        lockLoadData();
        postCommand(new CommandTask<OrderSummaryList>(this) {
            @Override
            public OrderSummaryList execute() throws Exception {
                // One request with PAGE_SIZE 50; after-sale goods in later orders are not reached.
                return ServiceFactory.INSTANCE.getOrdersService().getOrdersList(0, PAGE_SIZE, null);
            }
        }, new ResultCallback<OrderSummaryList>(this) {
            @Override
            public void onSuccess(OrderSummaryList result) {
                unLockLoadData();
                showAfterSales(result);
            }

            @Override
            public void onFail(Exception e) {
                unLockLoadData();
                ToastUtils2.showError(e);
            }
        });
    }

    private void showAfterSales(OrderSummaryList orders) {
        // count tracks rows actually added, so the none message depends on goods shown, not on
        // orders returned.
        int count = 0;
        if (orders != null && orders.getItems() != null) {
            for (final OrderSummary order : orders.getItems()) {
                if (order.getGoodsList() == null) {
                    continue;
                }
                for (OrderGoodsInfo goods : order.getGoodsList()) {
                    // Flag 0 means no after-sale and the goods is skipped; 1 shows the applying
                    // text, and any other nonzero value shows the finished text.
                    if (goods.getAfterSaleFlag() == 0) {
                        continue;
                    }
                    OrderGoodsItemView itemView = new OrderGoodsItemView(this);
                    itemView.setData(goods, null);
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            OrderDetailActivity.start(MyAfterSaleActivity.this, order.getOrderId());
                        }
                    });
                    mContent.addView(itemView);
                    addText(getString(goods.getAfterSaleFlag() == 1 ? R.string.store_ui_after_sale_applying
                            : R.string.store_ui_after_sale_finished));
                    count++;
                }
            }
        }
        // Also reached when the result is null, so a successful but empty response shows the none
        // text; a failed request never gets here.
        if (count == 0) {
            addText(getString(R.string.store_ui_after_sale_none));
        }
    }
}
