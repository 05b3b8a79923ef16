/*
 * Loads the first page of FoShi orders when the page opens and lists one row per goods item. Each
 * row carries its order's total and opens that order's detail page when tapped. The loading dialog
 * is locked before the request and unlocked in both callbacks. A failure only shows an error toast
 * and leaves the page empty.
 */
package com.nd.android.store.view.activity;

import android.os.Bundle;
import android.view.View;

import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.itemview.OrderGoodsItemView;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.FoShiOrderSummary;
import com.nd.android.storesdk.bean.order.FoShiOrderSummaryList;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.app.factory.zjyx.R;

/**
 * 我的法事订单：每个订单的商品和金额，点一个订单打开订单详情
 */
public class FoShiOrderListActivity extends SimpleStorePageActivity {
    /** 一次取的订单数 */
    private static final int PAGE_SIZE = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.store_ui_foshi_orders_title);
        lockLoadData();
        postCommand(new CommandTask<FoShiOrderSummaryList>(this) {
            @Override
            public FoShiOrderSummaryList execute() throws Exception {
                // Only this single request is made, so orders beyond the first PAGE_SIZE (20) are
                // never shown.
                return ServiceFactory.INSTANCE.getOrdersService().getFoShiOrdersList(0, PAGE_SIZE, null);
            }
        }, new ResultCallback<FoShiOrderSummaryList>(this) {
            @Override
            public void onSuccess(FoShiOrderSummaryList result) {
                unLockLoadData();
                showOrders(result);
            }

            @Override
            public void onFail(Exception e) {
                unLockLoadData();
                ToastUtils2.showError(e);
            }
        });
    }

    private void showOrders(FoShiOrderSummaryList orders) {
        // The none message appears only when the result or its item list is null or empty; if
        // orders exist but every goods list is null, the page stays blank.
        if (orders == null || orders.getItems() == null || orders.getItems().isEmpty()) {
            addText(getString(R.string.store_ui_foshi_orders_none));
            return;
        }
        // order is final so each click listener captures its own order.
        for (final FoShiOrderSummary order : orders.getItems()) {
            if (order.getGoodsList() == null) {
                continue;
            }
            for (OrderGoodsInfo goods : order.getGoodsList()) {
                OrderGoodsItemView itemView = new OrderGoodsItemView(this);
                // Every row of one order gets the same total: an order with three goods shows its
                // total three times, and all three rows open the same order.
                itemView.setData(goods, order.getTotal());
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        OrderDetailActivity.start(FoShiOrderListActivity.this, order.getOrderId());
                    }
                });
                mContent.addView(itemView);
            }
        }
    }
}
