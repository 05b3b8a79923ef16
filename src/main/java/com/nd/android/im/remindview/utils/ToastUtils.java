/*
 * Shows short toasts from a string resource id or from literal text, and silently skips the toast
 * when the Context is null.
 */
package com.nd.android.im.remindview.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    /**
     * pText is a string resource id, not a number to display.
     */
    public static void toast(Context pContext, int pText){
        if(pContext != null){
            Toast.makeText(pContext, pText, Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast(Context pContext, String pText){
        if(pContext != null){
            Toast.makeText(pContext, pText, Toast.LENGTH_SHORT).show();
        }
    }
}
