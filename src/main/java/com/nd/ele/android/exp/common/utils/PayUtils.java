package com.nd.ele.android.exp.common.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.android.lesson.core.utils.PayUtil;

/**
 * The pay component's views of an exam (price and VIP, discounts) and its cart: the e-learning pay events,
 * sent as the course's {@link PayUtil} sends them.
 */
public class PayUtils {

    public static Fragment getPriceAndVIPInfoFragment(Context context, String skuUnitId, int targetHashCode) {
        return PayUtil.getPriceAndVIPInfoFragment(context, skuUnitId, targetHashCode);
    }

    public static Fragment getDiscountInfoFragment(Context context, String skuUnitId, int targetHashCode) {
        return PayUtil.getDiscountInfoFragment(context, skuUnitId, targetHashCode);
    }

    public static Fragment getDiscountAndOpenVipFragment(Context context, String skuUnitId, int targetHashCode) {
        return PayUtil.getDiscountAndOpenVipFragment(context, skuUnitId, targetHashCode);
    }

    public static void gotoCartActivity(Context context) {
        PayUtil.gotoCartActivity(context);
    }

    private PayUtils() {
    }
}
