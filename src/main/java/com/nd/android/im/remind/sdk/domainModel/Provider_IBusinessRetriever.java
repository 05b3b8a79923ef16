/*
 * Lists the classes that a service loader offers for IBusinessRetriever, which is only
 * ReminderBusinessRetriever, returned as a fixed array-backed list. The Keep mark stops code
 * shrinking from removing the class.
 */
package com.nd.android.im.remind.sdk.domainModel;

import android.support.annotation.Keep;

import com.nd.android.im.remindview.business.ReminderBusinessRetriever;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * The IBusinessRetriever services in the build (RemindBusinessLazyLoader registers their businesses).
 */
@Keep
public final class Provider_IBusinessRetriever implements IServiceProvider {

    @Override
    public Collection<Class> provide() {
        return Arrays.asList(
                new Class[]{ReminderBusinessRetriever.class}
        );
    }
}
