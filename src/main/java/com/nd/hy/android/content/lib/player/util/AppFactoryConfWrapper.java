/*
 * Reads server hosts for the edu-studycontent component from the framework configuration through a
 * lazily created singleton. Both getters call EleConfigPropertyUtils.getServerHost with the same
 * component id and the "host" field. They differ only in the key: el_content_lib_player for the
 * player service, and cs for the content service.
 */
package com.nd.hy.android.content.lib.player.util;

import android.util.Log;

import com.nd.hy.android.frame.utils.EleConfigPropertyUtils;
import com.nd.sdp.imapp.fix.Hack;

public class AppFactoryConfWrapper {

    private final static String COMPONENT_ID = "com.nd.sdp.component.edu-studycontent";
    /**
     * Being volatile, together with the second null check inside the lock, makes the
     * double-checked locking in get() create exactly one wrapper across threads.
     */
    private static volatile AppFactoryConfWrapper wrapper = null;

    private AppFactoryConfWrapper() {
        if ( Boolean.FALSE ) { System.out.println(Hack.class); }
    }

    public static AppFactoryConfWrapper get() {

        if (wrapper == null) {
            synchronized (AppFactoryConfWrapper.class) {
                if (wrapper == null) {
                    wrapper = new AppFactoryConfWrapper();
                }
            }
        }

        return wrapper;

    }

    /**
     * 通过eframe 获取host
     *
     * @return String
     */
    public String getHostByEFrame() {
        String propertiesKey = "el_content_lib_player";
        String propertiesValue = EleConfigPropertyUtils.getServerHost(COMPONENT_ID,
                propertiesKey,
                "host");
        Log.d( "el_content_lip", "readServiceConf propertiesKey=el_content_lip_host, propertiesValue=" + propertiesValue);
        return propertiesValue;
    }

    /**
     * CommonUtils.replaceRefPath uses this host to fill ${ref-path} placeholders.
     */
    public String getCsHostByEFrame() {
        String propertiesKey = "cs";
        String propertiesValue = EleConfigPropertyUtils.getServerHost(COMPONENT_ID,
                propertiesKey,
                "host");
        Log.d( "el_content_lip", "readServiceConf propertiesKey=el_content_lip_host, propertiesValue=" + propertiesValue);
        return propertiesValue;
    }

}
