/*
 * Static entry point for the typed toast. Each call goes through the shared ToastDelegate, which
 * supplies the show manager used for showing and dismissing, reports whether a typed toast is
 * showing, and creates the setting objects. The class holds no state of its own and cannot be
 * instantiated.
 */
package com.nd.module_popup.widget.toast.smart;

import android.support.annotation.StringRes;

import com.nd.module_popup.widget.toast.smart.core.Utils;

public final class NDSmartToast {

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                        global methods
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    private NDSmartToast() {

    }

    public static void info(CharSequence msg, int delayMillis) {
        ToastDelegate.get().getTypeShowManager().info(msg, delayMillis);
    }

    /**
     * Resolves the string resource to text first, then follows the same path as the text overload.
     */
    public static void info(@StringRes int msg, int delayMillis) {
        info(Utils.getStringFromRes(msg), delayMillis);
    }

    public static boolean isShowing() {
        return ToastDelegate.get().isTypeShowing();
    }

    /**
     * Checks the showing state first, so dismiss is sent to the manager only while a typed toast
     * is up.
     */
    public static void dismiss() {
        if (ToastDelegate.get().isTypeShowing()) {
            ToastDelegate.get().getTypeShowManager().dismiss();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////
    //                                        setting methods
    //////////////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////////////////////////////////////////////////////////////////////////

    public static ITypeToastSetting typeSetting() {
        return ToastDelegate.get().createTypeSetting();
    }

    public static IGlobalSetting globalSetting() {
        return ToastDelegate.get().createGlobalSetting();
    }
}
