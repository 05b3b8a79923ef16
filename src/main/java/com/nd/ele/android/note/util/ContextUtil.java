/*
 * Walks a Context's wrapper chain to find the Activity behind it, so helpers can get an Activity
 * from whatever Context they are handed.
 */
package com.nd.ele.android.note.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.nd.sdp.imapp.fix.Hack;

/**
 * context帮助类
 */
public class ContextUtil {

    public ContextUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 通过context找到activity,适用于其他大多数不需要从外部传activity进来的场景
     * @param cont
     * @return 找到的 Activity，找不到时为 null
     */
    public static Activity getActivity(Context cont){
        // Recursion ends on null, on an Activity, or on a context that is neither an Activity nor
        // a wrapper. An Application's base context, for example, gives null.
        if(cont == null){
            return null;
        }else if(cont instanceof Activity){
            return (Activity)cont;
        }else if(cont instanceof ContextWrapper){
            // Unwraps one layer per call; a wrapper around a wrapper around an Activity takes two
            // recursive calls.
            return getActivity(((ContextWrapper) cont).getBaseContext());
        }
        return null;
    }
}
