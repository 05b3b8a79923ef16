/*
 * Returns the four observer classes offered as ICommonObserver implementations through the service
 * loader's IServiceProvider contract, in the listed order.
 */
package com.nd.android.coresdk.common;

import android.support.annotation.Keep;

import com.nd.android.coresdk.databiz.observer.BizDataObserver;
import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.sdk.im.observer.IMObserverImpl;
import nd.sdp.android.im.sdk.im.observer.PictureKeyObserver;
import nd.sdp.android.im.sdk.im.observer.SdkObserverProxy;

@Keep
public final class Provider_ICommonObserver implements IServiceProvider<ICommonObserver> {

    @Override
    public Collection<Class<? extends ICommonObserver>> provide() {
        return Arrays.asList(
                BizDataObserver.class,
                SdkObserverProxy.class,
                PictureKeyObserver.class,
                IMObserverImpl.class
        );
    }

}
