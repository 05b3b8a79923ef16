package com.nd.sdp.im.imcore.callback;

import android.support.annotation.Keep;


import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

/**
 * The implementations of IGetHostInfoCallback that the service loader creates (their @Service classes).
 */
@Keep
public final class Provider_IGetHostInfoCallback implements IServiceProvider<IGetHostInfoCallback> {

    @Override
    public Collection<Class<? extends IGetHostInfoCallback>> provide() {
        return Arrays.<Class<? extends IGetHostInfoCallback>>asList(ImServerHostInfo.class);
    }
}
