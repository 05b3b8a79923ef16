/*
 * Builds one RecyclerView row for a goods item that failed at order confirmation: the name with
 * the requested count, then a reason line in the price colour. The caller places getRootView() in
 * a view holder and calls setOrderFailItemInfo on each bind. reasonRes maps the failure type to a
 * string resource, and the voucher tag is appended only for the voucher-shortage type.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.view.bean.OrderFailItemInfo;
import com.nd.app.factory.zjyx.R;

/**
 * 下单失败页的一行：商品名称、购买数量和失败原因（售罄、下架、卡券不足、限购、库存不足、仅限会员）
 */
public class StoreOrderConfirmFailItemView {
    private final Context mContext;
    private final LinearLayout mRoot;
    private final TextView mName;
    private final TextView mReason;

    public StoreOrderConfirmFailItemView(Context context, ViewGroup parent) {
        mContext = context;
        mRoot = new LinearLayout(context);
        mRoot.setOrientation(LinearLayout.VERTICAL);
        // RecyclerView.LayoutParams let the root serve directly as a full-width RecyclerView item.
        mRoot.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        mRoot.setPadding(pad, pad, pad, pad);
        mName = new TextView(context);
        mRoot.addView(mName);
        mReason = new TextView(context);
        mReason.setTextColor(context.getResources().getColor(R.color.store_price_color));
        mRoot.addView(mReason);
    }

    public View getRootView() {
        return mRoot;
    }

    public void setOrderFailItemInfo(OrderFailItemInfo info) {
        // Without a goods detail the name is empty, so the line shows only "  x" and the count.
        String name = info.getGoodsDetailInfo() == null ? "" : info.getGoodsDetailInfo().getName();
        mName.setText(name + "  x" + info.getToBuyNum());
        String reason = mContext.getString(reasonRes(info.getType()));
        // For example, a tag "A" with the voucher type gives "<no-ticket text> A"; other types
        // ignore the tag.
        if (info.getVoucherTag() != null && info.getType() == OrderFailItemInfo.ORDER_FAIL_NOT_VOUCHER) {
            reason = reason + " " + info.getVoucherTag();
        }
        mReason.setText(reason);
    }

    /**
     * Any type outside the six listed falls back to a generic unknown-reason string instead of
     * failing.
     */
    private static int reasonRes(int type) {
        switch (type) {
            case OrderFailItemInfo.ORDER_FAIL_SELL_OUT:
                return R.string.store_ui_fail_sell_out;
            case OrderFailItemInfo.ORDER_FAIL_OFF_SHELF:
                return R.string.store_ui_fail_off_shelf;
            case OrderFailItemInfo.ORDER_FAIL_NOT_VOUCHER:
                return R.string.store_ui_fail_no_ticket;
            case OrderFailItemInfo.ORDER_FAIL_BUY_LIMIT:
                return R.string.store_ui_fail_buy_limit;
            case OrderFailItemInfo.ORDER_FAIL_NOT_ENOUGH:
                return R.string.store_ui_fail_not_enough;
            case OrderFailItemInfo.ORDER_FAIL_ONLY_VIP:
                return R.string.store_ui_vip_only;
            default:
                return R.string.store_ui_fail_unknown;
        }
    }
}
