/*
 * Tells the service loader which IMessageInterceptor classes to create. The list holds only
 * PermissionChecker, which MessageInterceptor picks up when it sorts its list by priority. @Keep
 * stops code shrinking from removing or renaming the class.
 */
package com.nd.android.coresdk.message.interceptor;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import nd.sdp.android.im.permissionCheck.PermissionChecker;

@Keep
public final class Provider_IMessageInterceptor implements IServiceProvider<IMessageInterceptor> {
    public Provider_IMessageInterceptor() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class<? extends IMessageInterceptor>> provide() {
        List<Class<? extends IMessageInterceptor>> serviceList = Arrays.asList(
                PermissionChecker.class
        );
        return serviceList;
    }
}
