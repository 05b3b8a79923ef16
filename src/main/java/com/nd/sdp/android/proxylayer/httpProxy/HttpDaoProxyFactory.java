/*
 * Hands out IHttpDaoProxy objects through one IHttpDaoProxyCreator, taken when the class loads as
 * the first entry of the sorted list from ServiceLoaderUtils. createProxy logs an error and
 * returns null if no creator was found.
 */
package com.nd.sdp.android.proxylayer.httpProxy;

import android.util.Log;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class HttpDaoProxyFactory {
    private static final String TAG = "HttpDaoProxyFactory";

    private static IHttpDaoProxyCreator mCreator;

    static {
        List<IHttpDaoProxyCreator> creators = ServiceLoaderUtils.getFromServiceLoaderAndSort(IHttpDaoProxyCreator.class);
        if (!creators.isEmpty()) {
            mCreator = creators.get(0);
        }
    }

    public HttpDaoProxyFactory() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static IHttpDaoProxy createProxy() {
        if (mCreator == null) {
            Log.e(TAG, "can't found any implementation for IHttpDaoProxyCreator");
            return null;
        } else {
            // Each call asks the creator again; nothing here caches the result.
            return mCreator.create();
        }
    }
}
