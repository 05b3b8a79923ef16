/*
 * Asks the pay component for fragments through synchronous app-factory events, and opens the
 * shopping cart page. Each fragment getter follows one pattern. It puts the SKU unit id and the
 * caller's target hash code into a MapScriptable and triggers the event named by one of the
 * constants. It then returns the object stored under EL_PAY_FRAGMENT in the first result, or null
 * when the array is null or that entry is missing.
 */
package com.nd.hy.android.lesson.core.utils;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class PayUtil {

    /**
     * Event names and map keys shared with the pay component; what is sent is each string value,
     * not the field name.
     */
    public static final String EL_PAY_ADD_CART = "EL_PAY_ADD_CART";

    public static final String EL_PAY_DISCOUNT_AND_OPEN_VIP = "EL_PAY_DISCOUNT_AND_OPEN_VIP";

    public static final String EL_PAY_BUY = "EL_PAY_BUY";

    public static final String EL_PAY_SKU_UNIT_ID = "EL_PAY_SKU_UNIT_ID";

    public static final String EL_PAY_FRAGMENT = "EL_PAY_FRAGMENT";

    public static final String EL_PAY_KEY_TARGET_HASHCODE = "EL_PAY_KEY_TARGET_HASHCODE";

    /**
     * The value contains ADD although the field name does not; the event is dispatched by that
     * value.
     */
    public static final String EL_PAY_PRICE_AND_VIP_INFO = "EL_PAY_ADD_PRICE_AND_VIP_INFO";

    public static final String EL_PAY_PROMOTION_INFO = "EL_PAY_PROMOTION_INFO";

    /**
     * 获取价格以及优惠折扣信息
     */
    @SuppressWarnings("unchecked")
    public static Fragment getPriceAndVIPInfoFragment(Context context, String skuUnitId, int targetHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        // targetHashCode is boxed into the map and passed through; this class never reads it back.
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        // Blocks until the event returns; only the first entry of the result array is inspected.
        MapScriptable[] resultList = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_PRICE_AND_VIP_INFO, mapScriptable);
        if (resultList != null && resultList[0].get(EL_PAY_FRAGMENT) != null) {
            // The stored object must be a support Fragment, otherwise this cast throws
            // ClassCastException.
            return (Fragment) resultList[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * 获取优惠活动列表
     */
    @SuppressWarnings("unchecked")
    public static Fragment getDiscountInfoFragment(Context context,String skuUnitId, int targetHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        // Same pattern as above, using the promotion-info event.
        MapScriptable[] resultList = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_PROMOTION_INFO, mapScriptable);
        if (resultList != null && resultList[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) resultList[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * 获取加入购物车的fragment
     */
    @SuppressWarnings("unchecked")
    public static Fragment getAddCartFragment(Context context, String skuUnitId, int targetHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        // Same pattern, using the add-to-cart event.
        MapScriptable[] resultList = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_ADD_CART, mapScriptable);
        if (resultList != null && resultList[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) resultList[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * 购买fragment
     */
    @SuppressWarnings("unchecked")
    public static Fragment getBuyFragment(Context context, String skuUnitId, int targetHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        // Same pattern, using the buy event.
        MapScriptable[] resultList = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_BUY, mapScriptable);
        if (resultList != null && resultList[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) resultList[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * 看折扣，开会员fragment
     */
    @SuppressWarnings("unchecked")
    public static Fragment getDiscountAndOpenVipFragment(Context context, String skuUnitId, int targetHashCode) {
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put(EL_PAY_SKU_UNIT_ID, skuUnitId);
        mapScriptable.put(EL_PAY_KEY_TARGET_HASHCODE, targetHashCode);
        // Same pattern, using the discount and VIP event.
        MapScriptable[] resultList = AppFactory.instance().getIApfEvent().triggerEventSync(context, EL_PAY_DISCOUNT_AND_OPEN_VIP, mapScriptable);
        if (resultList != null && resultList[0].get(EL_PAY_FRAGMENT) != null) {
            return (Fragment) resultList[0].get(EL_PAY_FRAGMENT);
        }
        return null;
    }

    /**
     * 跳转至购物车
     */
    public static void gotoCartActivity(Context context){
        ELessonGoPageUtil.goPage(context,"cmp://com.nd.sdp.component.ele-pay-component/shoppingCart");
    }

    /**
     * 工具类，防止实例化
     */
    private PayUtil(){

    }
}
