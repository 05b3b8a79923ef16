/*
 * Gives the service loader the two token provider factory classes, which provide() returns as a
 * fixed-size list.
 */
package nd.sdp.android.im.reconstruct;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.reconstruct_biz_chat.GroupTokenProviderFactory;

@Keep
public final class Provider_ITokenProviderFactory implements IServiceProvider
{
    @Override
    public Collection<Class> provide() {
        // DefaultTokenProviderFactory is in this package, so it needs no import.
        Class[] serviceClasses = new Class[] {
                          DefaultTokenProviderFactory.class
                        ,GroupTokenProviderFactory.class
                };
        return Arrays.asList(serviceClasses);
    }
}
