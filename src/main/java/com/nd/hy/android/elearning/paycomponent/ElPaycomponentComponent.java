/*
 * Routes platform events and page requests for the pay component. onInit registers the component's
 * events and subscribes to the payment service's result; receiveEvent then answers that result
 * itself and passes every other event to both dispose utilities, returning the synchronous one's
 * answer. Page names are mapped twice, to an activity class in getPage and to a direct start in
 * goPage, so a new page must be added to both.
 */
package com.nd.hy.android.elearning.paycomponent;

import android.content.Context;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.elearning.paycomponent.constant.Constant;
import com.nd.hy.android.elearning.paycomponent.view.orderlistnew.ElPayOrderActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.PromotionActActivity;
import com.nd.hy.android.elearning.paycomponent.view.promotion.ShoppingCartActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

/**
 * The e-learning pay component (com.nd.sdp.component.ele-pay-component): registers the pay events (the
 * views placed into a caller's page, the fragments handed back to a synchronous caller, buying a resource),
 * hands them to OutEventDisposeUtil / OutSynEventDisposeUtil, and hands the payment service's result of an
 * order it asked to pay (payment_event_pay_result for the pay account of Constant) on to the pay pages
 * (bus event el_payct_event_pay_result_for_order). Pages: orderlistnew (ElPayOrderActivity, my orders),
 * shoppingCart?skuId= (ShoppingCartActivity), promotions?salesId= (PromotionActActivity).
 */
public class ElPaycomponentComponent extends ComponentBase {

    public static final String PAGE_ORDER_LIST = "orderlistnew";
    public static final String PAGE_SHOPPING_CART = "shoppingCart";
    public static final String PAGE_PROMOTIONS = "promotions";
    /**
     * Used as both the event name and the method name at registration, which is what lets
     * receiveEvent recognise it by methodName.
     */
    private static final String EVENT_PAY_RESULT = "payment_event_pay_result";

    @Override
    public void onInit() {
        OutEventDisposeUtil.registerEvent(this);
        OutSynEventDisposeUtil.registerEvent(this);
        // Subscribes this component, under its id, to the payment result event, delivered back
        // with the same method name.
        AppFactory.instance().registerEvent(getContext(), EVENT_PAY_RESULT, getId(), EVENT_PAY_RESULT, true);
    }

    @Override
    protected MapScriptable receiveEvent(Context context, String methodName, MapScriptable param) {
        if (EVENT_PAY_RESULT.equals(methodName)) {
            // Returning here keeps the payment result from also reaching the two dispose
            // utilities.
            receivePayResult(param);
            return null;
        }
        // Every other event goes to both utilities in turn; only the synchronous utility's result
        // is handed back to the caller.
        OutEventDisposeUtil.receiveEvent(context, methodName, param);
        return OutSynEventDisposeUtil.receiveEvent(context, methodName, param);
    }

    private void receivePayResult(MapScriptable param) {
        // Results are passed on only for the source this module asked to pay for; with no source
        // stored in Constant, or a different source_component_id, the result is dropped.
        if (param != null && Constant.getSourceComponentValue() != null
                && Constant.getSourceComponentValue().equals(param.get("source_component_id"))) {
            // Posted sticky, so a pay page that subscribes after the result arrives still receives
            // the latest one.
            EventBus.postEventSticky("el_payct_event_pay_result_for_order", param);
        }
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        // Unknown page names give null.
        if (PAGE_ORDER_LIST.equals(pageUri.getPageName())) {
            return new PageWrapper(ElPayOrderActivity.class.getName());
        }
        if (PAGE_SHOPPING_CART.equals(pageUri.getPageName())) {
            return new PageWrapper(ShoppingCartActivity.class.getName());
        }
        if (PAGE_PROMOTIONS.equals(pageUri.getPageName())) {
            return new PageWrapper(PromotionActActivity.class.getName());
        }
        return null;
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        if (PAGE_ORDER_LIST.equals(pageUri.getPageName())) {
            ElPayOrderActivity.start(context);
        } else if (PAGE_SHOPPING_CART.equals(pageUri.getPageName())) {
            // The sku and sales ids come from the page uri's query parameters, URL-decoded before
            // use.
            ShoppingCartActivity.startActivity(context, pageUri.getParamHaveURLDecoder("skuId"));
        } else if (PAGE_PROMOTIONS.equals(pageUri.getPageName())) {
            PromotionActActivity.startActivity(context, pageUri.getParamHaveURLDecoder("salesId"));
        }
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
    }

    @Override
    public void onDestroy() {
    }
}
