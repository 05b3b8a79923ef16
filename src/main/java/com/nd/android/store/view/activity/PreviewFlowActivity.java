/*
 * Shows the progress of a self-take order. The status passed by the caller appears as a text line,
 * followed by the order's goods from the intent, then one line per progress step fetched from the
 * server. Status and goods render immediately, and the trace request runs after them and appends
 * its lines below. There is no loading dialog here, and a failed trace only shows a toast, leaving
 * what is already drawn.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.nd.android.store.command.CommandTask;
import com.nd.android.store.command.ResultCallback;
import com.nd.android.store.util.ToastUtils2;
import com.nd.android.store.view.itemview.OrderGoodsItemView;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.ServiceFactory;
import com.nd.android.storesdk.bean.order.OrderFlowList;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderStatus;
import com.nd.app.factory.zjyx.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 自提订单的进度：订单状态、订单的商品，以及服务器记下的订单进度（支付与提货）
 */
public class PreviewFlowActivity extends SimpleStorePageActivity {
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_STATUS = "order_status";
    private static final String KEY_GOODS = "order_goods";

    public static void start(Context context, String orderId, int status, List<OrderGoodsInfo> goods) {
        Intent intent = new Intent(context, PreviewFlowActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        intent.putExtra(KEY_STATUS, status);
        // Copied into an ArrayList so it can be passed as a Serializable extra; null becomes an
        // empty list.
        intent.putExtra(KEY_GOODS, (Serializable) new ArrayList<>(goods == null ? new ArrayList<OrderGoodsInfo>() : goods));
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.store_preview_flow);
        final String orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        // A missing status extra reads as 0 before it is mapped to an ORDER_STATUS and then to a
        // string resource.
        addText(getString(statusText(ServiceConstants.getOrderStatus(getIntent().getIntExtra(KEY_STATUS, 0)))));
        List<OrderGoodsInfo> goods = (List<OrderGoodsInfo>) getIntent().getSerializableExtra(KEY_GOODS);
        if (goods != null) {
            for (OrderGoodsInfo info : goods) {
                OrderGoodsItemView itemView = new OrderGoodsItemView(this);
                itemView.setData(info, null);
                mContent.addView(itemView);
            }
        }
        postCommand(new CommandTask<OrderFlowList>(this) {
            @Override
            public OrderFlowList execute() throws Exception {
                return ServiceFactory.INSTANCE.getOrdersService().traceSelfTakeOrder(orderId);
            }
        }, new ResultCallback<OrderFlowList>(this) {
            @Override
            public void onSuccess(OrderFlowList result) {
                if (result != null && result.getItems() != null) {
                    for (OrderStatus step : result.getItems()) {
                        // Each step yields one line: payState 1 shows the pay-success text, and
                        // any other value shows the waiting-for-payment text.
                        addText(getString(step.getPayState() == 1 ? R.string.store_pay_success : R.string.store_wait_pay));
                    }
                }
            }

            @Override
            public void onFail(Exception e) {
                ToastUtils2.showError(e);
            }
        });
    }

    /**
     * Maps an order status to its text. WAIT_SEND shows the pay-success text, and every status not
     * listed falls through to the closed text.
     */
    private static int statusText(ServiceConstants.ORDER_STATUS status) {
        switch (status) {
            case WAIT_PAY:
                return R.string.store_wait_pay;
            case WAIT_SEND:
                return R.string.store_pay_success;
            case WAIT_RECEIVE:
                return R.string.store_wait_receive;
            case FINISH_RECEIVE:
                return R.string.store_has_been_receive;
            default:
                return R.string.store_ui_order_closed;
        }
    }
}
