/*
 * Reconciles local conversations with agent-user chatter URIs against the chatter URIs the server
 * sends back, then asks the conversation manager to publish its list. Matching uses each
 * conversation's chatter URI, but removal uses its conversation ID. An unmatched conversation is
 * removed only when its agent user is unknown or its agent is "PSP"; other agents keep theirs.
 * Unlike the group variant, no unknown-message pool is involved, and syncConversation and clear
 * are not synchronized.
 */
package nd.sdp.android.im.core.im.conversation.impl.conversationSynchronize;

import android.util.Log;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 会话（服务端）同步器
 *
 */
public class PspConversationSynchronize implements Clearable {

    /**
     * 同步完成
     */
    private volatile boolean synchronizeFinished = false; // 同步状态:false 还没收到服务器同步完成命令; true 已经收到服务器命令


    /**
     * 构造函数
     */
    private PspConversationSynchronize() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    /**
     * 同步公众号会话
     *
     * @param conversationsFromServer 从服务器获得的会话
     */
    public void syncConversation(List<String> conversationsFromServer) {

        // Copy so that matched URIs can be struck without altering the caller's list; a null
        // server list behaves as empty, making every agent-user conversation a removal candidate.
        final List<String> localRestChatterURIs = new ArrayList<>();
        if (conversationsFromServer != null) {
            localRestChatterURIs.addAll(conversationsFromServer);
        }

        synchronizeFinished = true;
        Log.d(this.getClass().getName(), "Synchronize Finished");

        ConversationManager manager = Instance.get(ConversationManager.class);
        List<IIMConversation> localConversation = manager.getAllRecentConversations();
        if (!ArrayUtils.isEmpty(localConversation)) {
            // 遍历本地会话
            for (IIMConversation conv : localConversation) {

                if (conv == null) {
                    continue;
                }

                String convID = conv.getConversationId();
                String chatterURI = conv.getChatterURI();

                // Conversations whose chatter URI is not an agent user are never removed here.
                if (IMSDKMessageUtils.isAgentUser(chatterURI)) {
                    if (localRestChatterURIs.contains(chatterURI)) {
                        // 如果本地会话在服务器同步回来的列表中，从localRestChatterURIs列表中删除匹配的会话
                        localRestChatterURIs.remove(chatterURI);
                    } else {
                        AgentUser au = AgentUserManager.getAgentUser(chatterURI);
                        // A null lookup short-circuits before getAgent is called; for example an
                        // unmatched URI whose agent user has agent "PSP" is removed, while one of
                        // another agent is kept.
                        if (au == null || au.getAgent().equals("PSP")) {
                            manager.removeConversation(convID);
                        }
                    }
                }
            }
        }
        // Called on every sync, even when nothing was removed or the local list was empty.
        manager.triggerChangeList();
    }


    @Override
    public void clear() {
        this.synchronizeFinished = false;
    }


    public boolean isSynchronizeFinished() {
        return this.synchronizeFinished;
    }
}
