// Stand-in for UnknownContactProcessor of the maker's IM SDK, absent from the sources: a one-to-one message whose
// conversation the user does not keep yet (a contact who writes first) makes the P2P receiver ask for it here. The
// IM core API names the conversation's members (IMCoreApiCom.getConversationInfo); the conversation with the other
// member gets the server's id (made, or the one kept for that contact without a server id yet), the other member's
// read cursor is asked for, and the messages that waited in the UnknownMessagePool are handed on again.
package com.nd.android.coresdk.contact;

import android.text.TextUtils;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl_P2P;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.android.coresdk.p2PEntityGroup.ConversationInfo;
import com.nd.android.coresdk.p2PEntityGroup.IMCoreApiCom;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.im.transportlayer.aidl.instream.PartnerInfo;

import java.util.Collections;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * UnknownContactProcessor of the IM SDK, with the members that its callers use.
 */
public class UnknownContactProcessor implements com.nd.android.coresdk.common.singleInstanceInterface.SingleInstantiatable {
    /** The conversations asked for now: one request however many of their messages arrive meanwhile. */
    private final Set<String> mRequesting = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    /** Asks (off the calling thread) who the conversation is with, keeps it and hands its waiting messages on. */
    public void doRequest(final String conversationId) {
        if (TextUtils.isEmpty(conversationId) || !mRequesting.add(conversationId)) {
            return;
        }
        ImComExecutor.getInstance().getNetThreadExector().execute(new Runnable() {
            @Override
            public void run() {
                boolean known;
                try {
                    known = keepConversation(conversationId);
                } finally {
                    mRequesting.remove(conversationId);
                }
                // not known (no answer): the messages stay in the pool, unacknowledged, and come again from the inbox
                if (known) {
                    Instance.get(UnknownMessagePool.class).processMessage(conversationId);
                }
            }
        });
    }

    private static boolean keepConversation(String conversationId) {
        ConversationInfo info = IMCoreApiCom.getConversationInfo(conversationId);
        String peer = info == null ? null : info.getMember();
        if (peer == null || !conversationId.equals(info.getConvid())) {
            return false;
        }
        ConversationManager manager = Instance.get(ConversationManager.class);
        // under the lock of the manager's createConversation: one made meanwhile for the contact (the user opens
        // the chat) is not missed and gets the id
        synchronized (manager) {
            IIMConversation kept = manager.getConversationByUri(peer, EntityGroupType.P2P.getValue());
            if (kept instanceof IMConversationImpl_P2P && !((IMConversationImpl_P2P) kept).hasServerId()) {
                ((IMConversationImpl_P2P) kept).notifyGetConversationIdResult(conversationId);
            } else if (kept == null) {
                manager.createConversation(conversationId, peer, EntityGroupType.P2P.getValue());
            }
        }
        if (manager.getConversation(conversationId) == null) {
            return false;
        }
        // how far the other member read it: the sign-in's partners' cursors (asked when the inbox's last batch came)
        // went out before this answer, without it
        IMCore.instance.getQueryService().getPartnerReadCursorBatch(
                Collections.singletonList(new PartnerInfo(conversationId, peer)));
        return true;
    }
}
