/*
 * Registers implementations of the group-synchronized callback with the service loader by
 * returning their classes from provide(); the Keep annotation keeps this class and its name
 * through code shrinking, so the loader can still find it.
 */
package nd.sdp.android.im.contact.group;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.bigconv.sdk.GroupSynchronizedFinishedListenerForBigConv;

import java.util.Arrays;
import java.util.Collection;

/**
 * 以Keep注解方式加入Proguard白名单
 */

@Keep
public final class Provider_IGroupSynchronizedFinishedListener implements IServiceProvider<IGroupSynchronizedFinishedListener> {
    @Override
    public Collection<Class<? extends IGroupSynchronizedFinishedListener>> provide() {
        // Returns a fixed-size list naming only the big-conversation listener, so that listener is
        // the single implementation this provider offers.
        return Arrays.asList(
                GroupSynchronizedFinishedListenerForBigConv.class
        );
    }
}
