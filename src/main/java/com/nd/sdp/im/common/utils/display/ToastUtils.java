/*
 * Shows short toasts from any thread by posting the Toast call to the main thread through
 * RxJavaUtils. One overload takes a string resource ID and the other takes literal text. Any
 * exception from building or showing the toast is printed and swallowed, so it is never thrown to
 * the caller.
 */
package com.nd.sdp.im.common.utils.display;

import android.content.Context;
import android.widget.Toast;

import com.nd.sdp.im.common.utils.rx.RxJavaUtils;

import rx.functions.Action0;

public class ToastUtils {
    public static void toast(final Context pContext, final int pRes) {
        RxJavaUtils.startActionOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    // Passing the int picks the resource-ID overload of makeText, so pRes must be
                    // a valid string resource.
                    Toast.makeText(pContext, pRes, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public static void toast(final Context pContext, final String pText) {
        RxJavaUtils.startActionOnMainThread(new Action0() {
            @Override
            public void call() {
                try {
                    Toast.makeText(pContext, pText, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
