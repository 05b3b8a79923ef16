/*
 * Gives the service loader the session getter factory implementations, here a single class, as a
 * fixed-size list built anew on every provide() call.
 */
package nd.sdp.android.im.reconstruct;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.reconstruct_biz_chat.GroupSessionGetterFactory;

@Keep
public final class Provider_ISessionGetterFactory implements IServiceProvider
{
    @Override
    public Collection<Class> provide() {
        // One-element array; add further factories here.
        Class[] serviceClasses = new Class[] {
                          GroupSessionGetterFactory.class
                };
        return Arrays.asList(serviceClasses);
    }
}
