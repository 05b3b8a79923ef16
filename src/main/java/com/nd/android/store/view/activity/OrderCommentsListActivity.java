/*
 * Lists every goods item of one order, passed in through start. Under each item it shows either a
 * comment action that opens CommentActivity for that item, or a line saying the item is already
 * commented. No request is made; the page shows only what the intent carries.
 */
package com.nd.android.store.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.nd.android.store.view.itemview.OrderGoodsItemView;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.app.factory.zjyx.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单的评价列表：订单里的每件商品，未评价的可去评价
 */
public class OrderCommentsListActivity extends SimpleStorePageActivity {
    private static final String KEY_ORDER_ID = "order_id";
    private static final String KEY_GOODS = "order_goods";

    public static void start(Context context, String orderId, List<OrderGoodsInfo> goods) {
        Intent intent = new Intent(context, OrderCommentsListActivity.class);
        intent.putExtra(KEY_ORDER_ID, orderId);
        // The list is copied into an ArrayList so it can travel as a Serializable extra; a null
        // list becomes an empty one.
        intent.putExtra(KEY_GOODS, (Serializable) new ArrayList<>(goods == null ? new ArrayList<OrderGoodsInfo>() : goods));
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.store_ui_order_comments_title);
        final String orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        List<OrderGoodsInfo> goods = (List<OrderGoodsInfo>) getIntent().getSerializableExtra(KEY_GOODS);
        // A missing extra leaves the page with only its title.
        if (goods == null) {
            return;
        }
        for (final OrderGoodsInfo info : goods) {
            OrderGoodsItemView itemView = new OrderGoodsItemView(this);
            itemView.setData(info, null);
            mContent.addView(itemView);
            // commentFlag 0 means not yet commented; any other value shows the commented text.
            if (info.getCommentFlag() == 0) {
                addAction(R.string.store_ui_order_comment, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommentActivity.start(OrderCommentsListActivity.this, orderId, info);
                    }
                });
            } else {
                addText(getString(R.string.store_ui_order_commented));
            }
        }
    }
}
