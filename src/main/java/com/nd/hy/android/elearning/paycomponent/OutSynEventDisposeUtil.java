/*
 * Offers the pay component's views to other components as fragments that the caller places itself.
 * registerEvent subscribes seven event names through AppFactory's event interface. receiveEvent
 * maps each name to a builder, which reads a SKU unit id and target hash code (or a SKU id for
 * buy-for-res), creates the matching fragment and returns it in a new MapScriptable under
 * EL_PAY_FRAGMENT. No FragmentManager is touched here, and a null param or an unrecognised name
 * yields null. The add-cart, buy and buy-for-res builders also pass the caller's source component
 * id to Constant before building.
 */
package com.nd.hy.android.elearning.paycomponent;

import android.content.Context;

import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayAddCartAndBuyFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayAddCartFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayBuyForResFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayBuyFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayFlashSaleFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayNewPriceFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ELPayVIPDiscountFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class OutSynEventDisposeUtil {
    public OutSynEventDisposeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Each event name doubles as the callback name, so these strings must match the cases in
     * receiveEvent. Registration goes through getIApfEvent rather than AppFactory's own
     * registerEvent.
     */
    public static void registerEvent(ComponentBase activity) {
        Context context = activity.getContext();
        String sComponentId = activity.getId();
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_ADD_PRICE_AND_VIP_INFO", sComponentId, "EL_PAY_ADD_PRICE_AND_VIP_INFO", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_ADD_CART_BUY", sComponentId, "EL_PAY_ADD_CART_BUY", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_PROMOTION_INFO", sComponentId, "EL_PAY_PROMOTION_INFO", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_DISCOUNT_AND_OPEN_VIP", sComponentId, "EL_PAY_DISCOUNT_AND_OPEN_VIP", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_ADD_CART", sComponentId, "EL_PAY_ADD_CART", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_BUY", sComponentId, "EL_PAY_BUY", true);
        AppFactory.instance().getIApfEvent().registerEvent(context, "EL_PAY_BUY_FOR_RES", sComponentId, "EL_PAY_BUY_FOR_RES", true);
    }

    /**
     * Callers must check for null, because result stays null for any unmatched name and each
     * builder returns null for a null param. A null method throws NullPointerException in the
     * switch.
     */
    public static MapScriptable receiveEvent(Context context, String method, MapScriptable param) {
        MapScriptable result = null;
        switch (method) {
            case "EL_PAY_ADD_PRICE_AND_VIP_INFO":
                //价格和vip信息,返回Fragment
                result = receivePriceAndVipInfo(param);
                break;
            case "EL_PAY_ADD_CART_BUY":
                //加入学习和立即购买,返回Fragment
                result = receiveAddCartBuy(param);
                break;
            case "EL_PAY_PROMOTION_INFO":
                //限时活动信息,返回Fragment
                result = receivePromotionInfo(param);
                break;
            case "EL_PAY_DISCOUNT_AND_OPEN_VIP":
                //vip折扣,返回Fragment
                result = receiveDiscountAndOpenVip(param);
                break;
            case "EL_PAY_ADD_CART":
                //加入学习,返回Fragment
                result = receiveAddCart(param);
                break;
            case "EL_PAY_BUY":
                // 立即购买,返回Fragment
                result = receiveBuy(param);
                break;
            case "EL_PAY_BUY_FOR_RES":
                // 按资源购买,返回Fragment
                result = receiveBuyForRes(param);
                break;
            default:
                break;

        }
        return result;
    }


    /**
     * 参数需包含EL_PAY_SKU_UNIT_ID和EL_PAY_KEY_TARGET_HASHCODE
     */
    private static MapScriptable receiveDiscountAndOpenVip(MapScriptable param) {
        // A null map returns null instead of a fragment.
        if (param == null) {
            return null;
        }
        // The hash code must be stored as an Integer. A missing entry throws NullPointerException
        // when unboxed, and any other type throws ClassCastException.
        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");

        // newInstance receives the unit id first and the hash code second, and every builder below
        // except buy-for-res uses the same order.
        ELPayVIPDiscountFragment elPayVIPDiscountFragment = ELPayVIPDiscountFragment.newInstance(unitId, target_hashcode);

        // Each call returns a fresh map that holds only the fragment, under EL_PAY_FRAGMENT.
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("EL_PAY_FRAGMENT", elPayVIPDiscountFragment);

        return mapScriptable;
    }

    /**
     * 参数需包含EL_PAY_SKU_UNIT_ID和EL_PAY_KEY_TARGET_HASHCODE
     */
    private static MapScriptable receivePromotionInfo(MapScriptable param) {
        if (param == null) {
            return null;
        }
        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");

        // Same flow as receiveDiscountAndOpenVip, but building the flash-sale fragment.
        ELPayFlashSaleFragment elPayFlashSaleFragment = ELPayFlashSaleFragment.newInstance(unitId, target_hashcode);

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("EL_PAY_FRAGMENT", elPayFlashSaleFragment);

        return mapScriptable;
    }

    /**
     * 参数需包含EL_PAY_SKU_UNIT_ID和EL_PAY_KEY_TARGET_HASHCODE
     */
    private static MapScriptable receiveAddCartBuy(MapScriptable param) {
        if (param == null) {
            return null;
        }
        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");

        // Same flow again, with the combined add-cart-and-buy fragment.
        ELPayAddCartAndBuyFragment elPayAddCartAndBuyFragment = ELPayAddCartAndBuyFragment.newInstance(unitId, target_hashcode);

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("EL_PAY_FRAGMENT", elPayAddCartAndBuyFragment);

        return mapScriptable;
    }

    /**
     * 参数需包含EL_PAY_SKU_UNIT_ID和EL_PAY_KEY_TARGET_HASHCODE
     */
    private static MapScriptable receiveAddCart(MapScriptable param) {
        if (param == null) {
            return null;
        }
        // The source component id is recorded before the hash code is read, so it is set even if
        // the unboxing below then throws. A missing id passes null to Constant.
        String componentId = (String) param.get("source_component_id");
        Constant.setSourceComponentValueFromLoc(componentId);

        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");


        ELPayAddCartFragment elPayAddCartFragment = ELPayAddCartFragment.newInstance(unitId, target_hashcode);

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("EL_PAY_FRAGMENT", elPayAddCartFragment);

        return mapScriptable;
    }

    /**
     * 参数需包含EL_PAY_SKU_UNIT_ID和EL_PAY_KEY_TARGET_HASHCODE
     */
    private static MapScriptable receiveBuy(MapScriptable param) {
        if (param == null) {
            return null;
        }
        String componentId = (String) param.get("source_component_id");
        // As in receiveAddCart, the source component id is recorded first.
        Constant.setSourceComponentValueFromLoc(componentId);

        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");

        ELPayBuyFragment elPayBuyFragment = ELPayBuyFragment.newInstance(unitId, target_hashcode);

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("EL_PAY_FRAGMENT", elPayBuyFragment);

        return mapScriptable;
    }

    /**
     * 参数需包含EL_PAY_SKU_UNIT_ID和EL_PAY_KEY_TARGET_HASHCODE
     */
    private static MapScriptable receivePriceAndVipInfo(MapScriptable param) {
        if (param == null) {
            return null;
        }
        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
        // The price-and-VIP event builds the new-price fragment from the same two keys.
        ELPayNewPriceFragment fragment = ELPayNewPriceFragment.newInstance(unitId, target_hashcode);

        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("EL_PAY_FRAGMENT", fragment);
        return mapScriptable;
    }


    /**
     * 按skuId购买资源，返回对应Fragment
     */
    private static MapScriptable receiveBuyForRes(MapScriptable param) {
        if (param == null) {
            return null;
        }
        String componentId = (String) param.get("source_component_id");
        // Unlike the other builders, this one needs no hash code or unit id.
        Constant.setSourceComponentValueFromLoc(componentId);

        String skuId = null;
        // A missing or non-String skuId leaves it null, whereas the buy-for-res path in
        // OutEventDisposeUtil falls back to an empty string.
        if (param.get("skuId") instanceof String){
            skuId = (String) param.get("skuId");
        }
        // The fragment is created from the SKU id alone, which may be null.
        ELPayBuyForResFragment elPayBuyForResFragment = ELPayBuyForResFragment.newInstance(skuId);
        MapScriptable mapScriptable = new MapScriptable();
        mapScriptable.put("EL_PAY_FRAGMENT", elPayBuyForResFragment);
        return mapScriptable;

    }
}
