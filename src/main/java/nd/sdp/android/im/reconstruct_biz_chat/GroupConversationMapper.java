/*
 * Service-loader mapper that registers which ConversationImpl subclass handles group-type
 * conversations.
 */
package nd.sdp.android.im.reconstruct_biz_chat;

import android.support.annotation.Keep;

import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;

import nd.sdp.android.im.core.im.conversation.ConversationImpl;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_GRP;
import nd.sdp.android.im.reconstruct.IConversationMapper;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * Conversation 对应 Impl 映射
 */
@Keep
@Service(IConversationMapper.class)
public class GroupConversationMapper implements IConversationMapper {

    public GroupConversationMapper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void putMap(Map<Integer, Class<? extends ConversationImpl>> pMap) {
        // Both the GROUP and CNF entity types map to ConversationImpl_GRP, keyed by their integer
        // values, so the two kinds share one implementation.
        pMap.put(EntityGroupType.GROUP.getValue(), ConversationImpl_GRP.class);
        pMap.put(EntityGroupType.CNF.getValue(), ConversationImpl_GRP.class);

    }
}
