// Stand-in for PspMessageReceiver of the maker's IM SDK, absent from the sources: takes the messages of the official
// accounts the user keeps (one-to-one conversations whose id is an account's conv_id), into the account's
// conversation (made when there is none).
package nd.sdp.android.im.sdk.psp;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageReceiver.AbstractMessageReceiver;

import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class PspMessageReceiver extends AbstractMessageReceiver {

    @Override
    public int getConversationType() {
        return EntityGroupType.P2P.getValue();
    }

    @Override
    public boolean isValid(IMMessage message) {
        return PspCacheManager.getInstance().getByConvId(message.getConversationId()) != null;
    }

    @Override
    protected IIMConversation getConversation(IMMessage message) {
        OfficialAccountDetail psp = PspCacheManager.getInstance().getByConvId(message.getConversationId());
        return psp == null ? null : Instance.get(ConversationManager.class).createConversation(psp.getConv_id(),
                String.valueOf(psp.getUri()), EntityGroupType.P2P.getValue(), MessageEntity.PUBLIC_NUMBER.getValue());
    }
}
