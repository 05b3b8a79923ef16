/*
 * Draws one row of a ritual order form: the field title on the left and the buyer's answer on the
 * right. The answer is looked up in the order's extension map by the field's name. A 1-pixel
 * divider sits under the row, and the host can hide it, for example on the last row.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.storesdk.bean.order.OrderFormField;
import com.nd.app.factory.zjyx.R;

import java.util.Map;

/**
 * 法事订单表单的一行：字段标题和买家填的值（按字段名从订单的扩展信息中取），下方一条分隔线
 */
public class FoShiFormListItem extends LinearLayout {
    private final TextView mTitle;
    private final TextView mValue;
    private final View mDivider;

    public FoShiFormListItem(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LinearLayout row = new LinearLayout(context);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        // Vertical padding is half the horizontal padding, so the rows sit closer together than
        // their side margins.
        row.setPadding(pad, pad / 2, pad, pad / 2);
        mTitle = new TextView(context);
        row.addView(mTitle, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        mValue = new TextView(context);
        // Title and value share the row in weights 1 : 2, giving the value two thirds of the
        // width.
        row.addView(mValue, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 2));
        addView(row);
        mDivider = new View(context);
        mDivider.setBackgroundResource(R.drawable.store_shopcart_list_line);
        addView(mDivider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public void setDataWithValue(OrderFormField field, Map<String, Object> infoExts) {
        mTitle.setText(field.getTitle());
        // A missing map or missing key shows an empty value. Non-string values go through
        // String.valueOf, so the number 3 shows as "3".
        Object value = infoExts == null ? null : infoExts.get(field.getName());
        mValue.setText(value == null ? "" : String.valueOf(value));
    }

    /**
     * Takes a View visibility constant such as VISIBLE or GONE.
     */
    public void setItemDividerShow(int visibility) {
        mDivider.setVisibility(visibility);
    }
}
