/*
 * Service-loader provider that returns the IGroupBusiness implementation classes to load: the
 * chat, default, big-conversation, join-policy and level businesses.
 */
package nd.sdp.android.im.reconstruct.interfaces;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;
import com.nd.sdp.im.bigconv.sdk.GroupBusiness_BigConv;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.reconstruct.impl.DefaultGroupBusiness;
import nd.sdp.android.im.reconstruct_biz_chat.GroupBusiness_Chat;
import nd.sdp.android.im.sdk.group.josinPolicy.GroupJoinPolicyBusiness;
import nd.sdp.android.im.sdk.group.level.reconstruct.GroupBusiness_Level;

@Keep
public final class Provider_IGroupBusiness implements IServiceProvider {

    public Provider_IGroupBusiness() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Collection<Class> provide() {

        // Arrays.asList returns a fixed-size list backed by the array, so callers cannot add or
        // remove entries from the five classes returned.
        return Arrays.asList(new Class[]{GroupBusiness_Chat.class,
                DefaultGroupBusiness.class,
                GroupBusiness_BigConv.class,
                GroupJoinPolicyBusiness.class,
                GroupBusiness_Level.class});
    }
}
