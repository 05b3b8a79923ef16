/*
 * Service-loader provider, marked @Keep so it survives code shrinking. Its provide() names
 * CommonGroupChangedListener as the only class it supplies.
 */
package nd.sdp.android.im.sdk.group;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.reconstruct_biz_chat.CommonGroupChangedListener;

@Keep
public final class Provider_IGroupChangedObserver implements IServiceProvider{
    public Provider_IGroupChangedObserver() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {
        // Arrays.asList returns a fixed-size list, so callers cannot add or remove entries.
        return Arrays.asList(CommonGroupChangedListener.class);
    }
}
