package com.nd.sdp.android.ndvote.util;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;

/**
 * The class to Resource Util
 */
public class ResourceUtils {

    public ResourceUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * To get String value of id
     * @param id      res id
     * @return        String value of id
     */
    public static String getString(int id) {

        // Returns null instead of throwing when the context is unavailable or the id cannot be
        // resolved.
        String result = null;
        try {
            Context context = AppFactory.instance().getApplicationContext();
            result = context.getString(id);
        }
        catch (Exception ex) {
            result = null;
        }

        return result;
    }
}
