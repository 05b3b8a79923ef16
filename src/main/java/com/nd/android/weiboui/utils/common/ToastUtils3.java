package com.nd.android.weiboui.utils.common;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.nd.smartcan.appfactory.AppFactory;

/**
 * Short messages of the microblog's pages (by text or string resource, with or without a context: without one
 * the application's), and the popup window of its menus.
 */
public final class ToastUtils3 {

    private ToastUtils3() {
    }

    private static Context appContext(Context context) {
        return context != null ? context.getApplicationContext() : AppFactory.instance().getApplicationContext();
    }

    public static void showToast(Context context, CharSequence text) {
        Toast.makeText(appContext(context), text, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(Context context, int resId) {
        Toast.makeText(appContext(context), resId, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(int resId) {
        showToast(null, resId);
    }

    public static void show(Context context, int resId) {
        showToast(context, resId);
    }

    public static void showToastMessage(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showText(Context context, CharSequence text) {
        showToast(context, text);
    }

    public static void showTextRes(Context context, int resId) {
        showToast(context, resId);
    }

    /** A popup of a menu's view that closes when tapped outside. */
    public static PopupWindow createPopupWindow(View contentView, int width, int height) {
        PopupWindow popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }
}
