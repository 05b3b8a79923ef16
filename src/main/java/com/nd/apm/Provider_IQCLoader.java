/*
 * Lists the IQCLoader implementations for the service loader; here there is only DatabaseLoader.
 */
package com.nd.apm;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.databasemonitor.DatabaseLoader;

import java.util.Arrays;
import java.util.Collection;

/**
 * Provider For IQCLoader
 */
@Keep
public final class Provider_IQCLoader implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(new Class[]{DatabaseLoader.class});
    }
}
