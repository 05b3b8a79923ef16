/*
 * Lists the level upgrade listener and GroupDbUpgradeListener for IGroupDbUpdateListener.
 * GroupDbUtils calls each listener it loads once per version step.
 */
package nd.sdp.android.im.reconstruct;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.sdk.group.level.reconstruct.GroupDbUpgradeListener_Level;

/**
 * ServiceProvider
 */

@Keep
@SuppressWarnings("all")
public final class Provider_IGroupDbUpdateListener implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(GroupDbUpgradeListener_Level.class, GroupDbUpgradeListener.class);
    }
}
