/*
 * Tells the service loader which IMessageFilter classes to create. The list holds only
 * BigConvMessageFilter, which the MessageFilter constructor adds to its built-in filters. @Keep
 * protects the class from code shrinking.
 */
package com.nd.android.coresdk.message.interfaces;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.bigconv.sdk.BigConvMessageFilter;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@Keep
public final class Provider_IMessageFilter implements IServiceProvider<IMessageFilter> {
    public Provider_IMessageFilter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends IMessageFilter>> provide() {
        List<Class<? extends IMessageFilter>> serviceList = Arrays.asList(
                BigConvMessageFilter.class
        );
        return serviceList;
    }
}
