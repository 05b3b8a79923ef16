/*
 * Names GroupConversationMapper as the single class this provider supplies to the service loader.
 */
package nd.sdp.android.im.reconstruct;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.internal.IServiceProvider;

import java.util.Arrays;
import java.util.Collection;

import nd.sdp.android.im.reconstruct_biz_chat.GroupConversationMapper;

/**
 * ServiceProvider
 */

@Keep
@SuppressWarnings("all")
public final class Provider_IConversationMapper implements IServiceProvider {
    @Override
    public Collection<Class> provide() {
        return Arrays.asList(GroupConversationMapper.class);
    }
}
