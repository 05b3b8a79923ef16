package com.nd.module_im.im.viewmodel;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.conversation.interfaces.OnConversationDeleteListener;
import com.nd.sdp.android.serviceloader.annotation.Service;

/**
 * 会话删除监听
 */
@Keep
@Service(OnConversationDeleteListener.class)
public class RectConvFactoryOnConversationDeleteListener implements OnConversationDeleteListener{

    /**
     * 删除会话时，remove会话，避免再次创建该会话的时候使用缓存值
     */
    @Override
    public void onDelete(@Nullable String conversationId, @Nullable String pspUri) {
        //先按pspUri移除，未移除时再按ConversationId移除
        boolean ret = RecentConversationFactory.getInstance().removeConv(pspUri);
        // Either id may be null and is passed on as is; the conversation id is tried only when
        // nothing was removed under the psp uri.
        if(!ret) {
            RecentConversationFactory.getInstance().removeConv(conversationId);
        }
    }

}
