/*
 * Sends each logging call to one ILogProxy chosen when the class loads: the first entry of the
 * sorted lookup from ServiceLoaderUtils, or a DefaultLogProxy when that list is empty.
 */
package com.nd.sdp.android.proxylayer.logProxy;

import com.nd.sdp.android.proxylayer.ServiceLoaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class LogProxy {

    /**
     * Always non-null once the class is initialized, so the methods below call it without a check,
     * unlike the other proxies here.
     */
    private static ILogProxy mLogProxy;

    static {
        List<ILogProxy> creators = ServiceLoaderUtils.getFromServiceLoaderAndSort(ILogProxy.class);
        if (!creators.isEmpty()) {
            mLogProxy = creators.get(0);
        } else {
            mLogProxy = new DefaultLogProxy();
        }
    }

    public LogProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void d(String pTag, String pMessage) {
        mLogProxy.d(pTag, pMessage);
    }

    public static void i(String pTag, String pMessage) {
        mLogProxy.i(pTag, pMessage);
    }

    public static void w(String pTag, String pMessage) {
        mLogProxy.w(pTag, pMessage);
    }

    public static void e(String pTag, String pMessage) {
        mLogProxy.e(pTag, pMessage);
    }

    public static void v(String pTag, String pMessage) {
        mLogProxy.v(pTag, pMessage);
    }
}
