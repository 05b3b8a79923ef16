/*
 * Static wrappers that show a short toast through NDToastManager, from either a string or a string
 * resource id. The Context overloads do nothing on a null context and pass its application
 * context. The other overloads take the application context from AppFactory.
 */
package com.nd.richeditor.utils;

import android.content.Context;
import android.widget.Toast;

import com.nd.module_popup.widget.toast.NDToastManager;
import com.nd.smartcan.appfactory.AppFactory;

public class ToastUtils {

    public ToastUtils(){

    }

    public static void display( Context context, String text) {
        if (context == null)
            return;
        NDToastManager.showToast(context.getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     * @param context
     * @param strId 字符串Id
     */
    public static void display(Context context, int strId) {
        if (context == null)
            return;
        NDToastManager.showToast(context.getApplicationContext(), strId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     * @param strId 字符串Id
     */
    public static void display(int strId) {
        // No null guard here; the toast uses whatever application context AppFactory holds.
        NDToastManager.showToast(AppFactory.instance().getApplicationContext(), strId, Toast.LENGTH_SHORT);
    }

    /**
     * 显示Toast
     * @param text 字符串
     */
    public static void display(String text) {
        NDToastManager.showToast(AppFactory.instance().getApplicationContext(), text, Toast.LENGTH_SHORT);
    }

}
