/*
 * Builds, in code, one goods block for an order-detail screen: a vertical LinearLayout holding an
 * OrderGoodsItemView, an after-sale status label and a comment label. The caller creates it once,
 * attaches getRoot() to a parent, and then calls updateView for each goods entry. updateView
 * stores the goods and order, fills the goods row without an order total, and hands label
 * visibility to setAfterSaleStatus. The comment label's click listener reads the stored fields, so
 * tapping it does nothing until updateView has run.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.view.activity.CommentActivity;
import com.nd.android.storesdk.ServiceConstants;
import com.nd.android.storesdk.bean.order.OrderDetail;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.app.factory.zjyx.R;

/**
 * 订单详情里的一件商品：商品行（图片、名称、数量、价格），售后状态；已收货且未评价的商品可去评价
 */
public class OrderDetailGoodItemView {
    private final Context mContext;
    private final LinearLayout mRoot;
    private final OrderGoodsItemView mGoodsView;
    private final TextView mAfterSaleView;
    private final TextView mCommentView;
    /**
     * Set by updateView and read later by the click listener and by setAfterSaleStatus for the
     * comment flag.
     */
    private OrderGoodsInfo mGoodsInfo;
    private OrderDetail mOrderDetail;

    public OrderDetailGoodItemView(Context context) {
        mContext = context;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        mGoodsView = new OrderGoodsItemView(context);
        mRoot.addView(mGoodsView);
        mAfterSaleView = new TextView(context);
        mRoot.addView(mAfterSaleView);
        mCommentView = new TextView(context);
        mCommentView.setText(R.string.store_ui_order_comment);
        mCommentView.setTextColor(context.getResources().getColor(R.color.store_give_to_blue_color));
        mCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the first updateView both fields are null and a tap is ignored.
                if (mGoodsInfo != null && mOrderDetail != null) {
                    CommentActivity.start(mContext, mOrderDetail.getOrderId(), mGoodsInfo);
                }
            }
        });
        mRoot.addView(mCommentView);
    }

    public View getRoot() {
        return mRoot;
    }

    public OrderGoodsInfo getGoodsInfo() {
        return mGoodsInfo;
    }

    public void updateView(OrderGoodsInfo goodsInfo, OrderDetail orderDetail, ServiceConstants.GOODS_TYPE goodsType,
                           int status) {
        mGoodsInfo = goodsInfo;
        mOrderDetail = orderDetail;
        // A null amounts list makes the goods row hide its total line.
        mGoodsView.setData(goodsInfo, null);
        // goodsInfo must be non-null here, because both this line and setData dereference it.
        setAfterSaleStatus(goodsInfo.getAfterSaleFlag(), goodsType, status);
    }

    /** 售后标记 1 申请中、2 已完成时显示；已收货、未评价且不在售后中的商品显示“评价” */
    public void setAfterSaleStatus(int afterSaleFlag, ServiceConstants.GOODS_TYPE goodsType, int status) {
        if (afterSaleFlag == 1) {
            mAfterSaleView.setVisibility(View.VISIBLE);
            mAfterSaleView.setText(R.string.store_ui_after_sale_applying);
        } else if (afterSaleFlag == 2) {
            mAfterSaleView.setVisibility(View.VISIBLE);
            mAfterSaleView.setText(R.string.store_ui_after_sale_finished);
        } else {
            mAfterSaleView.setVisibility(View.GONE);
        }
        // The item counts as received only when the raw status maps to FINISH_RECEIVE.
        boolean received = ServiceConstants.getOrderStatus(status) == ServiceConstants.ORDER_STATUS.FINISH_RECEIVE;
        // For example, a FINISH_RECEIVE status with afterSaleFlag 0 and commentFlag 0 shows the
        // label, while afterSaleFlag 1 hides it even after receipt. Calling this before updateView
        // leaves mGoodsInfo null, so the label stays hidden.
        boolean canComment = received && afterSaleFlag == 0 && mGoodsInfo != null && mGoodsInfo.getCommentFlag() == 0;
        mCommentView.setVisibility(canComment ? View.VISIBLE : View.GONE);
    }
}
