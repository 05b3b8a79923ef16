/*
 * Finds the Activity behind a Context by unwrapping ContextWrapper base contexts recursively,
 * returning null for null input or for a chain that ends at a non-wrapper.
 */
package com.nd.hy.android.enroll.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ContextUtil {
    public static Activity getActivity(Context context) {
        if (context instanceof Activity){
            return (Activity) context;
        }
        else if (context instanceof ContextWrapper) {
            return getActivity(((ContextWrapper)context).getBaseContext());
        }
        else {
            return null;
        }
    }
}
