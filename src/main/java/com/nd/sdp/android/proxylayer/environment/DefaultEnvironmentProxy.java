/*
 * Fallback IEnvironmentProxy with priority 0 and no Context, since getContext returns null. It
 * reports the JVM default locale's language code, for example "en".
 */
package com.nd.sdp.android.proxylayer.environment;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Locale;

public class DefaultEnvironmentProxy implements IEnvironmentProxy{

    public DefaultEnvironmentProxy() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Context getContext() {
        return null;
    }

    @Override
    public int getPriority() {
        return 0;
    }

    @Override
    public String getLocaleLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
