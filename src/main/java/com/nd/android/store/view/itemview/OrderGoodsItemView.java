/*
 * Lays out a horizontal row with a square thumbnail on the left and a weighted text column on the
 * right. The column holds the name, the unit prices with quantity, and an optional order total.
 * setData fills all of these. Both price lines go through appendAmount, which joins amounts in
 * several currencies with " + " and turns each currency code into a display name through
 * WalletConfigManager.
 */
package com.nd.android.store.view.itemview;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.store.businiss.WalletConfigManager;
import com.nd.android.store.util.StoreUtils;
import com.nd.android.storesdk.bean.order.OrderAmountInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsInfo;
import com.nd.android.storesdk.bean.order.OrderGoodsPriceInfo;
import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.content.CsManager;

import java.util.List;

/**
 * 订单里的一件商品：图片、名称、单价与数量；给了订单金额时（单件商品的订单）显示订单金额
 */
public class OrderGoodsItemView extends LinearLayout {
    private final ImageView mImage;
    private final TextView mName;
    private final TextView mQuantity;
    private final TextView mPrice;

    public OrderGoodsItemView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // One dimension drives the layout: half of it is the vertical padding, six times it is the
        // image side, and the full value is the gap between image and text.
        int pad = context.getResources().getDimensionPixelSize(R.dimen.store_main_marginedge_popupwindow);
        setPadding(0, pad / 2, 0, pad / 2);
        mImage = new ImageView(context);
        mImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(mImage, new LayoutParams(pad * 6, pad * 6));
        LinearLayout info = new LinearLayout(context);
        info.setOrientation(VERTICAL);
        info.setPadding(pad, 0, 0, 0);
        mName = new TextView(context);
        info.addView(mName);
        mQuantity = new TextView(context);
        info.addView(mQuantity);
        mPrice = new TextView(context);
        mPrice.setTextColor(context.getResources().getColor(R.color.store_price_color));
        info.addView(mPrice);
        // Width 0 with weight 1 gives the text column all the width left after the image.
        addView(info, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setData(OrderGoodsInfo goodsInfo, List<OrderAmountInfo> orderAmounts) {
        mName.setText(goodsInfo.getGoodsName());
        StringBuilder quantity = new StringBuilder();
        // A null price list leaves the builder empty, so the line reads only "  x" and the
        // quantity.
        if (goodsInfo.getPrice() != null) {
            for (OrderGoodsPriceInfo price : goodsInfo.getPrice()) {
                appendAmount(quantity, price.getPrice(), price.getCurrency());
            }
        }
        // For example, prices 10.0 and 5.0 in two currencies with quantity 2 give "10.0 <name> +
        // 5.0 <name>  x2".
        mQuantity.setText(quantity.append("  x").append(goodsInfo.getQuantity()));
        StoreUtils.loadImage(getContext(), goodsInfo.getThumbnail(), CsManager.CS_FILE_SIZE.SIZE_160, mImage);
        StringBuilder total = new StringBuilder();
        if (orderAmounts != null) {
            for (OrderAmountInfo amount : orderAmounts) {
                appendAmount(total, amount.getAmount(), amount.getCurrency());
            }
        }
        mPrice.setText(total);
        // A null list hides the total line, while an empty list shows it with empty text.
        mPrice.setVisibility(orderAmounts == null ? GONE : VISIBLE);
    }

    /** 接上一个金额，如 "10.0 Cash + 5.0 Gold" */
    private static void appendAmount(StringBuilder text, double amount, String currency) {
        // The builder is empty only before the first amount, so the separator goes before the
        // second and later amounts only.
        if (text.length() > 0) {
            text.append(" + ");
        }
        // StringBuilder.append(double) prints whole values with a trailing ".0", so 10 appears as
        // "10.0".
        text.append(amount).append(' ').append(WalletConfigManager.getInstance().getName(currency));
    }
}
