/*
 * Connects this pay component to AppFactory's cross-component events. registerEvent subscribes the
 * component to a set of event names, each mapped back to a callback with the same name, and
 * receiveEvent later switches on that name to pick a handler. Four handlers read a SKU unit id, a
 * target hash code, a FragmentActivity and a container view id from the parameter map, then swap a
 * pay fragment into that container. The refresh and enroll-status handlers re-post their data on
 * the EventBus instead, and the buy-for-res handler passes a SKU id to BuyNowHelper. Event names
 * in registerEvent and in the switch must stay identical, or events go unhandled.
 */
package com.nd.hy.android.elearning.paycomponent;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.module.ElPayTargetDate;
import com.nd.hy.android.elearning.paycomponent.utils.BuyNowHelper;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ElPayAdd2CartAndBuyRightNowBtnFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ElPayPriceAndUpgradeVipBtnFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ElPayPriceFragment;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ElPayPromotionAndVipInfoFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class OutEventDisposeUtil {
    public OutEventDisposeUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run before any event can reach receiveEvent. Each call uses the component's id as the
     * receiver and the event name itself as the callback name, so the method value seen later
     * equals the event name.
     */
    public static void registerEvent(ComponentBase activity) {
        Context context = activity.getContext();
        String sComponentId = activity.getId();
        AppFactory.instance().registerEvent(context, "EL_PAY_ADD_PROMOTION_AND_VIP_INFO", sComponentId, "EL_PAY_ADD_PROMOTION_AND_VIP_INFO", true);
        AppFactory.instance().registerEvent(context, "EL_PAY_ADD_PRICE_AND_UPDATE_VIP", sComponentId, "EL_PAY_ADD_PRICE_AND_UPDATE_VIP", true);
        AppFactory.instance().registerEvent(context, "EL_PAY_ADD_CART_AND_BUY", sComponentId, "EL_PAY_ADD_CART_AND_BUY", true);
        AppFactory.instance().registerEvent(context, "EL_PAY_ADD_PRICE", sComponentId, "EL_PAY_ADD_PRICE", true);
        AppFactory.instance().registerEvent(context, "EL_PAY_REFRESH", sComponentId, "EL_PAY_REFRESH", true);
        AppFactory.instance().registerEvent(context, "EL_PAY_EVENT_CHECK_ENROLL_STATUS", sComponentId, "EL_PAY_EVENT_CHECK_ENROLL_STATUS", true);
        AppFactory.instance().registerEvent(context, "ELENROLL_BEFORE_PAY_ENROLL_STATUS", sComponentId, "ELENROLL_BEFORE_PAY_ENROLL_STATUS", true);
        AppFactory.instance().registerEvent(context, "EL_PAY_SURE_BUY_FOR_RES", sComponentId, "EL_PAY_SURE_BUY_FOR_RES", true);
    }

    /**
     * Matching is exact and case-sensitive, and a null method throws NullPointerException. A name
     * with no case falls to default and is ignored. Only the buy-for-res handler uses context.
     */
    public static void receiveEvent(Context context, String method, MapScriptable param) {

        switch (method) {
            case "EL_PAY_ADD_PROMOTION_AND_VIP_INFO":
                /**
                 * 接收，推广信息和VIP优惠价格
                 */
                receiveAddPromotionAndVipInfo(param);
                break;
            case "EL_PAY_ADD_PRICE_AND_UPDATE_VIP":
                /**
                 * 价格和升级VIP按钮
                 */
                receiveAddPriceAndUpdateVip(param);
                break;
            case "EL_PAY_ADD_CART_AND_BUY":
                /*
                 *
                 * 加入学习并立即购买按钮
                 */
                receiveAddCartAndBuy(param);
                break;

            case "EL_PAY_REFRESH":
                /*
                 *
                 * 刷新界面信息
                 */
                receiveRefresh(param);
                break;
            case "EL_PAY_ADD_PRICE":
                /*
                 *
                 * 只显示价格
                 */
                receivePrice(param);
                break;


            case "ELENROLL_BEFORE_PAY_ENROLL_STATUS":
                /**
                 * 接收报名状态结果
                 */
                receiveEnrollStatusResult(param);
                break;

            case "EL_PAY_SURE_BUY_FOR_RES":
                /**
                 * 补差价购买
                 */
                receiveBuyForRes(param, context);
                break;

            default:
                break;

        }
    }

    /**
     * Chooses the EventBus topic from EL_PAY_TYPE, ignoring case: for example "BUY" goes to the
     * buy topic and "Add_Cart" to the add-cart topic. A missing type keeps the "unknown" default
     * and goes to the generic topic, while any other value posts nothing. The whole param map is
     * forwarded as the event payload.
     */
    private static void receiveEnrollStatusResult(MapScriptable param) {
        String payType = "unknown";
        Object objType = param.get("EL_PAY_TYPE");
        if (objType != null) {
            // A non-String value here throws ClassCastException.
            payType = (String) objType;
        }

        if (payType.equalsIgnoreCase("buy")) {
            EventBus.postEventSticky("el_event_get_buy_enroll_status",param);

        } else if (payType.equalsIgnoreCase("add_cart")) {

            EventBus.postEventSticky("el_event_get_add_cart_enroll_status",param);
        }else if(payType.equalsIgnoreCase("unknown")){
            EventBus.postEventSticky("el_event_get_enroll_status",param);
        }

    }

    /**
     * Both keys must be present, because the hash code is unboxed from Object to int and a missing
     * entry throws NullPointerException.
     */
    private static void receiveRefresh(MapScriptable param) {
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");

        // Unit id and hash code are bundled into a single ElPayTargetDate, which is the payload of
        // the refresh topic.
        ElPayTargetDate date = new ElPayTargetDate(unitId, target_hashcode);
        EventBus.postEventSticky("el_event_refresh_view", date);
    }

    /**
     * All four container handlers follow the same steps: read four keys, build the fragment for
     * the unit id and hash code, and replace the container's content with it.
     */
    private static void receivePrice(MapScriptable param) {
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        FragmentActivity activity = (FragmentActivity) param.get("EL_KEY_CONTAINER");
        // The container id is unboxed before the null check below, so a missing id throws even
        // when no activity was supplied.
        int container_id = (int) param.get("EL_PAY_KEY_CONTAINER_ID");
        // A missing activity makes the call a silent no-op.
        if (activity != null) {


            ElPayPriceFragment fragment = ElPayPriceFragment.newInstance(unitId, target_hashcode);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            FragmentTransaction fm = fragmentManager.beginTransaction();

            // replace removes the fragments already added to this container, so repeated events
            // leave one fragment instead of stacking them.
            fm.replace(container_id, fragment);
            // commit is scheduled rather than run immediately, and it throws IllegalStateException
            // if the activity has already saved its state.
            fm.commit();
        }
    }

    private static void receiveAddCartAndBuy(MapScriptable param) {
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        FragmentActivity activity = (FragmentActivity) param.get("EL_KEY_CONTAINER");
        int container_id = (int) param.get("EL_PAY_KEY_CONTAINER_ID");
        if (activity != null) {


            // Same steps as receivePrice, but with the add-to-cart-and-buy fragment.
            ElPayAdd2CartAndBuyRightNowBtnFragment fragment = ElPayAdd2CartAndBuyRightNowBtnFragment.newInstance(unitId, target_hashcode);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            FragmentTransaction fm = fragmentManager.beginTransaction();

            fm.replace(container_id, fragment);
            fm.commit();
        }
    }

    private static void receiveAddPriceAndUpdateVip(MapScriptable param) {
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        FragmentActivity activity = (FragmentActivity) param.get("EL_KEY_CONTAINER");
        int container_id = (int) param.get("EL_PAY_KEY_CONTAINER_ID");
        if (activity != null) {


            // Same steps as receivePrice, but with the price-and-upgrade-VIP fragment.
            ElPayPriceAndUpgradeVipBtnFragment fragment = ElPayPriceAndUpgradeVipBtnFragment.newInstance(unitId, target_hashcode);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            FragmentTransaction fm = fragmentManager.beginTransaction();

            fm.replace(container_id, fragment);
            fm.commit();
        }
    }

    private static void receiveAddPromotionAndVipInfo(MapScriptable param) {
        String componentId = (String) param.get("source_component_id");
        // The source component id is handed to Constant before the activity check, so it is
        // recorded even when no fragment is shown. A non-String value throws ClassCastException.
        Constant.setSourceComponentValueFromLoc(componentId);
        String unitId = (String) param.get("EL_PAY_SKU_UNIT_ID");
        int target_hashcode = (int) param.get("EL_PAY_KEY_TARGET_HASHCODE");
        FragmentActivity activity = (FragmentActivity) param.get("EL_KEY_CONTAINER");
        int container_id = (int) param.get("EL_PAY_KEY_CONTAINER_ID");
        if (activity != null) {


            ElPayPromotionAndVipInfoFragment fragment = ElPayPromotionAndVipInfoFragment.newInstance(unitId, target_hashcode);

            FragmentManager fragmentManager = activity.getSupportFragmentManager();

            FragmentTransaction fm = fragmentManager.beginTransaction();

            fm.replace(container_id, fragment);
            fm.commit();
        }
    }

    /**
     * 补差价购买
     */
    private static void receiveBuyForRes(MapScriptable mapScriptable, Context context) {

        // A null map does nothing.
        if (mapScriptable != null) {
            String skuId = "";
            FragmentManager fragmentManager = null;
            // The instanceof checks let missing or wrong-typed entries fall back to a null manager
            // and an empty SKU id instead of throwing, and BuyNowHelper receives those defaults as
            // they are.
            if (mapScriptable.get("key_fragment_manager") instanceof FragmentManager){
                fragmentManager = (FragmentManager) mapScriptable.get("key_fragment_manager");
            }
            if (mapScriptable.get("skuId") instanceof String){
                skuId = (String) mapScriptable.get("skuId");
            }
            BuyNowHelper buyNowHelper = new BuyNowHelper(skuId, context,fragmentManager);
            buyNowHelper.buyForRes();
        }

    }

}
