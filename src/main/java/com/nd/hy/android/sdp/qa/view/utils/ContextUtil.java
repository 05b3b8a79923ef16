/*
 * Finds the Activity behind a context by unwrapping ContextWrapper layers one base context at a
 * time.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.nd.sdp.imapp.fix.Hack;

public class ContextUtil {
    public ContextUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Activity getActivity(Context context) {
        if (context == null) {
            return null;
        } else if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            // Recurses through nested wrappers; a chain that ends in a context that is neither an
            // Activity nor a wrapper yields null.
            return getActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
}
