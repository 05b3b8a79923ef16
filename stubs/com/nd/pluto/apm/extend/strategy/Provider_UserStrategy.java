// Stand-in for the service list that the maker's annotation processor generates for UserStrategy
// (com.nd.pluto.apm.extend.strategy): names the app's @Service(UserStrategy.class) classes.
package com.nd.pluto.apm.extend.strategy;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.databasemonitor.DatabaseStrategy;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_UserStrategy implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{DatabaseStrategy.class});
    }
}
