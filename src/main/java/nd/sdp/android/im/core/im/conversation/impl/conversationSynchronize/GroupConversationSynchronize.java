/*
 * Reconciles the locally held group conversations with the list of conversation IDs the server
 * sends back, and decides what happens to messages parked in the unknown-message pool.
 * syncConversation works on a copy of the server list and sets the finished flag. For each local
 * conversation of group or big-conversation type, a match is struck from the copy and its parked
 * messages are processed, while a miss removes the conversation and abandons its parked messages.
 * IDs left only on the server side are then processed, and abandonAll is finally called with the
 * GROUP type value. clear resets the flag that isSynchronizeFinished reads.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

/**
 * 会话（服务端）同步器
 *
 */
public class GroupConversationSynchronize implements Clearable {

    /** 同步完成*/
    private volatile boolean synchronizeFinished = false; // 同步状态:false 还没收到服务器同步完成命令; true 已经收到服务器命令


    /**
     * 构造函数
     */
    private GroupConversationSynchronize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 同步群组会话
     *
     * @param conversationsFromServer 从服务器获得的会话ID
     */
    public synchronized void syncConversation(List<String> conversationsFromServer) {

        // Working copy so that striking matches never touches the caller's list; a null server
        // list acts as empty, so every local group conversation then counts as unmatched and is
        // removed.
        final List<String> localRestChatterURIs = new ArrayList<>();
        if (conversationsFromServer != null) {
            localRestChatterURIs.addAll(conversationsFromServer);
        }

        // The flag is set before reconciling, so other threads reading the volatile field see true
        // while the loop below may still be running.
        synchronizeFinished = true;
        Log.d(this.getClass().getName(), "Synchronize Finished");

        ConversationManager manager = Instance.get(ConversationManager.class);
        List<IIMConversation> localConversation = manager.getAllRecentConversations();
        UnknownMessagePool unknownMessagePool = Instance.get(UnknownMessagePool.class);
        if (!ArrayUtils.isEmpty(localConversation)) {

            Log.d("_UnknownMessagePool", "!ArrayUtils.isEmpty(conversations)");
            // 遍历本地会话
            for (IIMConversation conv : localConversation) {
                // Only GROUP and BIG_CONV conversations take part; conversations of any other type
                // are left untouched.
                if (isGroupType(conv)) {
                    String chatterURI = conv.getConversationId();
                    // 如果本地会话在服务器同步回来的列表中，从localRestChatterURIs列表中删除匹配的会话
                    if (localRestChatterURIs.contains(chatterURI)) {
                        // remove(Object) drops only the first occurrence, so if the server sent
                        // ["g1","g1"], one "g1" stays in the copy and processMessage runs for it
                        // again in the leftover loop.
                        localRestChatterURIs.remove(chatterURI);
                        unknownMessagePool.processMessage(chatterURI);
                    } else {
                        Log.d("ConversationSynchronize",
                                "remove invalid conversation:" + conv.getConversationId() + "," + conv.getEntityGroupTypeValue());
                        // 如果本地会话在同步回来的列表中找不到匹配的会话，移除该会话并丢弃其未处理消息
                        manager.removeConversation(chatterURI);
                        unknownMessagePool.abandonMessage(chatterURI);
                    }
                }
            }
        }


        // 遍历完本地的会话，localRestChatterURIs中剩下的是只在服务器列表中存在的会话，处理它们的未处理消息
        if (!localRestChatterURIs.isEmpty()) {
            for (String chatterURI : localRestChatterURIs) {
                unknownMessagePool.processMessage(chatterURI);
            }
        }

        // Runs after every per-ID process or abandon call above, whether or not the local list was
        // empty.
        unknownMessagePool.abandonAll(EntityGroupType.GROUP.getValue());

    }

    /**
     * A null conversation yields false, so null entries in the local list are skipped rather than
     * dereferenced.
     */
    private boolean isGroupType(IIMConversation normalConversation) {
        return normalConversation != null
                && (normalConversation.getEntityGroupTypeValue() == EntityGroupType.GROUP.getValue()
                || normalConversation.getEntityGroupTypeValue() == EntityGroupType.BIG_CONV.getValue());
    }

    @Override
    public synchronized void clear() {
        // Synchronized like syncConversation, so a reset cannot land in the middle of a
        // reconciliation pass.
        this.synchronizeFinished = false;
    }

    public boolean isSynchronizeFinished() {
        return this.synchronizeFinished;
    }
}
