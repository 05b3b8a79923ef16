// Stand-in for the service list that the maker's annotation processor generates for ExceptionSender
// (com.nd.pluto.apm.extend.strategy): names the app's @Service(ExceptionSender.class) classes.
package com.nd.pluto.apm.extend.strategy;

import com.nd.android.exception.ExceptionSenderImp;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

public final class Provider_ExceptionSender implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(new Class[]{ExceptionSenderImp.class});
    }
}
