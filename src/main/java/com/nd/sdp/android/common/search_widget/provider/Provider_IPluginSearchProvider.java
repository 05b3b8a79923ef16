/*
 * Registers PluginSearchProvider as a service implementation: provide returns a one-element list
 * holding that class. @Keep stops code shrinking from removing or renaming this provider class.
 */
package com.nd.sdp.android.common.search_widget.provider;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.host.search.PluginSearchProvider;

import java.util.Arrays;
import java.util.Collection;

@Keep
public final class Provider_IPluginSearchProvider implements IServiceProvider {
    public Provider_IPluginSearchProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(new Class[]{PluginSearchProvider.class});
    }
}
