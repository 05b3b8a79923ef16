/*
 * Fetches pay-component UI as fragments by firing synchronous AppFactory events, and opens the
 * shopping cart page. Every fetch follows one pattern: put the unit id and the caller's target
 * hash code under the two shared keys, trigger one event name, and read a Fragment from the first
 * result map under EL_PAY_FRAGMENT. A null return means there was no result array or no fragment
 * under that key, so callers must handle null.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.hy.e.train.certification.data.utils.TrainGoPageUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

/**
 * 支付组件通信工具类.
 */
public class PayUtil {

    /**
     * Request keys shared by every fetch below. The string values, not the constant names, are
     * what the event handler receives.
     */
    public  static final String EL_PAY_SKU_UNIT_ID = "EL_PAY_SKU_UNIT_ID";
    public static final String EL_PAY_KEY_TARGET_HASHCODE = "EL_PAY_KEY_TARGET_HASHCODE";

    private PayUtil() {
    }

    // region triggerEvent

    public static final String EL_PAY_PRICE_AND_VIP_INFO = "EL_PAY_ADD_PRICE_AND_VIP_INFO";

    /**
     * 获取价格和会员价信息.
     */
    public static Fragment getPriceAndVIPInfoFragment(Context context, String unitId, int targetHashCode) {
        MapScriptable queryParam = new MapScriptable();
        queryParam.put(EL_PAY_SKU_UNIT_ID, unitId);
        queryParam.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        // triggerEventSync returns the result maps. Only the first map is read, and its
        // EL_PAY_FRAGMENT entry is cast to a support-library Fragment.
        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(context,
                EL_PAY_PRICE_AND_VIP_INFO, queryParam);
        if (result != null && result[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment)result[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * Result key under which each fetch looks for the returned fragment. It is declared after its
     * first use, which Java allows for static constants.
     */
    public static final String EL_PAY_FRAGMENT = "EL_PAY_FRAGMENT";

    public static final String EL_PAY_PROMOTION_INFO = "EL_PAY_PROMOTION_INFO";

    /**
     * 获取优惠卷信息.
     */
    public static Fragment getDiscountInfoFragment(Context context, String unitId, int targetHashCode) {
        MapScriptable queryParam = new MapScriptable();
        queryParam.put(EL_PAY_SKU_UNIT_ID, unitId);
        queryParam.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        // This is the same request as the price fetch and only the event name differs, so the
        // caller gets the coupon fragment or null.
        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(context,
                EL_PAY_PROMOTION_INFO, queryParam);
        if (result != null && result[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment)result[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    public static final String EL_PAY_ADD_CART = "EL_PAY_ADD_CART";


    /**
     * 获取“加入购物车”fragment.
     */
    public static Fragment getAddCartFragment(Context context, String unitId, int targetHashCode) {
        MapScriptable queryParam = new MapScriptable();
        queryParam.put(EL_PAY_SKU_UNIT_ID, unitId);
        queryParam.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        // The add-to-cart fragment uses the same request keys and result key as the other fetches,
        // so a handler for this event must answer in the same shape.
        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(context,
                EL_PAY_ADD_CART, queryParam);
        if (result != null && result[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment)result[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    public static final String EL_PAY_BUY = "EL_PAY_BUY";


    /**
     * 获取“购买”fragment.
     */
    public static Fragment getBuyFragment(Context context, String unitId, int targetHashCode) {
        MapScriptable queryParam = new MapScriptable();
        queryParam.put(EL_PAY_SKU_UNIT_ID, unitId);
        queryParam.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(context,
                EL_PAY_BUY, queryParam);
        if (result != null && result[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment)result[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    public static final String EL_PAY_DISCOUNT_AND_OPEN_VIP = "EL_PAY_DISCOUNT_AND_OPEN_VIP";

    /**
     * 获取会员信息和优惠卷信息.
     */
    public static Fragment getDiscountAndOpenVipFragment(Context context, String unitId, int targetHashCode) {
        MapScriptable queryParam = new MapScriptable();
        queryParam.put(EL_PAY_SKU_UNIT_ID, unitId);
        queryParam.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        // The member and coupon fragment comes from its own event rather than from combining the
        // two single fetches, so callers need only this one call.
        MapScriptable[] result = AppFactory.instance().getIApfEvent().triggerEventSync(context,
                EL_PAY_DISCOUNT_AND_OPEN_VIP, queryParam);
        if (result != null && result[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment)result[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }


    // endregion

    // region goPage
    /**
     * 跳入我的购物车.
     */
    public static void gotoCartActivity(Context context) {
        TrainGoPageUtil.goPage(context, "cmp://com.nd.sdp.component.ele-pay-component/shoppingCart");
    }

    // endregion
}
