/*
 * Reports the outcome of a SKU request as an app-wide AppFactory event. The event carries the unit
 * id and the caller-supplied hash code under fixed keys. The two methods differ only in the event
 * name they trigger.
 */
package com.nd.hy.android.elearning.paycomponent.utils;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

public class RequestStatusUtil {

    /**
     * The hash code lets a receiver tell which requesting object an event belongs to.
     */
    public static void notifyRequestSuccess(Context context,String mUnitId,int targetHashCode) {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", mUnitId);
        param.put("EL_PAY_KEY_TARGET_HASHCODE", targetHashCode);
        AppFactory.instance().triggerEvent(context, "EL_EVENT_REQUEST_SKU_SUCCESS", param);
    }

    public static void notifyRequestFailed(Context context,String mUnitId,int targetHashCode) {
        MapScriptable param = new MapScriptable();
        param.put("EL_PAY_SKU_UNIT_ID", mUnitId);
        param.put("EL_PAY_KEY_TARGET_HASHCODE", targetHashCode);
        AppFactory.instance().triggerEvent(context, "EL_EVENT_REQUEST_SKU_FAILED", param);
    }
}
