/*
 * Service provider whose provide() lists a single class, CrashBehaviorChangeListener, for the
 * serviceloader library to pick up.
 */
package com.nd.apm.bridge;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.breakjni.CrashBehaviorChangeListener;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_OnBehaviorChangeListener implements IServiceProvider{
    public Provider_OnBehaviorChangeListener() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{CrashBehaviorChangeListener.class});
    }
}
