/*
 * Publishes MessageEntityCallback to the service loader through the IServiceProvider contract;
 * provide() answers with that one class.
 */
package nd.sdp.android.im.imsdk_api;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.reconstruct.MessageEntityCallback;

/**
 * 需要指定publish的Service的provider
 */
@Keep
public final class Provider_IMessageEntityCallback implements IServiceProvider {

    public Provider_IMessageEntityCallback() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList gives a fixed-size list, so callers cannot add or remove entries; the cast
        // makes the element type Class.
        return Arrays.asList((Class) MessageEntityCallback.class);
    }
}
