/*
 * Forwards error messages to LogProxy; the class overload uses the class's fully qualified name as
 * the tag.
 */
package com.nd.im.friend.sdk.baseSupplier;

import com.nd.sdp.android.proxylayer.logProxy.LogProxy;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 本地日志
 */
public class Logger {

    public Logger() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void e(Class clazz,String msg){
        LogProxy.e(clazz.getName(),msg);
    }


    public static void e(String tag,String msg){
        LogProxy.e(tag,msg);
    }
}
