/*
 * Shows a fixed title, then the consignee and phone on one line and the address below. setData
 * hides the whole block for a null delivery and shows it again for any non-null one, so a reused
 * view recovers after a null.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.storesdk.bean.order.OrderDeliveryInfo;
import com.nd.app.factory.zjyx.R;

/**
 * 订单详情的收货信息：收货人、电话与收货地址
 */
public class ReceiverView extends LinearLayout {
    private final TextView mReceiver;
    private final TextView mAddress;

    public ReceiverView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.store_deliver_address_title);
        addView(title);
        mReceiver = new TextView(context);
        addView(mReceiver);
        mAddress = new TextView(context);
        addView(mAddress);
    }

    public void setData(OrderDeliveryInfo delivery) {
        if (delivery == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // String concatenation prints a null consignee or mobile as "null".
        mReceiver.setText(delivery.getConsignee() + "  " + delivery.getMobile());
        mAddress.setText(delivery.getAddress());
    }
}
