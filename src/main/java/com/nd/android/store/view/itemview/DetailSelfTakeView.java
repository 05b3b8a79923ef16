/*
 * Shows an order's self-pickup block with a fixed title, a line with the pickup person's name and
 * phone, and the pickup time. setData hides the whole block when the order has no self-take info.
 * It hides only the time line when the draw time is not set.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.text.format.DateFormat;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.storesdk.bean.order.OrderSelfTakeInfo;
import com.nd.app.factory.zjyx.R;

import java.util.Date;

/**
 * 订单详情的自提信息：提货人、电话与提货时间
 */
public class DetailSelfTakeView extends LinearLayout {
    private final TextView mPerson;
    private final TextView mDrawTime;

    public DetailSelfTakeView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        setPadding(pad, pad, pad, pad);
        TextView title = new TextView(context);
        title.setText(R.string.store_ui_pickup_self);
        addView(title);
        mPerson = new TextView(context);
        addView(mPerson);
        mDrawTime = new TextView(context);
        addView(mDrawTime);
    }

    public void setData(OrderSelfTakeInfo selfTake) {
        // Orders without self-take info hide the whole block instead of showing an empty title.
        if (selfTake == null) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);
        // Name and phone are joined by two spaces. A null field is printed as "null" by string
        // concatenation.
        mPerson.setText(selfTake.getName() + "  " + selfTake.getPhone());
        // 提货时间为 0 时还没有定
        mDrawTime.setVisibility(selfTake.getDrawTime() > 0 ? VISIBLE : GONE);
        // The text is set even when the time line is hidden, so showing it later needs a new
        // setData call.
        mDrawTime.setText(getContext().getString(R.string.store_ui_draw_time,
                DateFormat.format("yyyy-MM-dd HH:mm", new Date(selfTake.getDrawTime()))));
    }
}
