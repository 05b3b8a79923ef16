/*
 * Service-loader mapper that tells the conversation layer which classes implement the Listener and
 * At conversation extensions. It maps them both by extension interface and by string key.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;
import android.support.annotation.NonNull;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.im.conversation.conversationExt.AbstractConversationExt;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_At;
import nd.sdp.android.im.core.im.conversation.conversationExt.ConversationExt_Listener;
import nd.sdp.android.im.reconstruct.IConversationExtMapper;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_At;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Listener;

@Keep
@Service(IConversationExtMapper.class)
public class GroupConversationExtMapper implements IConversationExtMapper {

    public GroupConversationExtMapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Adds two entries to the caller's map, keyed by extension interface. As with Map.put, an
     * existing entry under the same key is replaced.
     */
    @Override
    public void addMap(@NonNull Map<Class<? extends IConversationExt>, Class<? extends AbstractConversationExt>> pMap) {
        pMap.put(IConversationExt_Listener.class, ConversationExt_Listener.class);
        pMap.put(IConversationExt_At.class, ConversationExt_At.class);
    }

    /**
     * The keys are the fixed strings LISTENER and AT, each mapped to an implementation class
     * rather than to the interface.
     */
    @Override
    public void addExtKeyMap(@NonNull Map<String, Class<? extends IConversationExt>> pMap) {
        pMap.put("LISTENER", ConversationExt_Listener.class);
        pMap.put("AT", ConversationExt_At.class);
    }
}
