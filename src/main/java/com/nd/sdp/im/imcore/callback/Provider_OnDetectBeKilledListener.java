/*
 * Service provider that tells a service loader which classes implement OnDetectBeKilledListener;
 * provide() returns a fixed one-element list naming CustomOnDetectBeKilledListener.
 */
package com.nd.sdp.im.imcore.callback;

import android.support.annotation.Keep;

import com.nd.module_im.im.util.CustomOnDetectBeKilledListener;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_OnDetectBeKilledListener implements IServiceProvider<OnDetectBeKilledListener> {

    public Provider_OnDetectBeKilledListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends OnDetectBeKilledListener>> provide() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(CustomOnDetectBeKilledListener.class);
    }

}
