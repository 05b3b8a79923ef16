/*
 * Works out whether a uid is a public number or an app agent. It first looks for the uid's agent
 * record. When one is found, an agent value of "PSP" means a public number and anything else means
 * an app agent. With no agent record, the uid is checked against the PSP cache instead.
 */
package nd.sdp.android.im.reconstruct;

import android.support.annotation.Keep;

import com.nd.android.coresdk.agent.AgentUser;
import com.nd.android.coresdk.agent.AgentUserManager;
import com.nd.sdp.android.serviceloader.annotation.Service;

import nd.sdp.android.im.imsdk_api.IMessageEntityCallback;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.psp.PspCacheManager;

@Keep
@Service(IMessageEntityCallback.class)
public class MessageEntityCallback implements IMessageEntityCallback {
    @Override
    public MessageEntity getEntity(String uid) {
        // A null agent falls back to the PSP cache check, which needs a numeric uid.
        AgentUser agentUser = AgentUserManager.getAgentUser(uid);
        if (agentUser == null) {
            return checkPsp(uid);
        }

        // 如果不是公众号，那么就认为是应用号
        if ("PSP".equals(agentUser.getAgent())) {
            return MessageEntity.PUBLIC_NUMBER;
        } else {
            return MessageEntity.APP_AGENT;
        }
    }


    /**
     * Same mapping as getEntity, except the agent comes from getAgentUserSync.
     */
    @Override
    public MessageEntity getEntityForce(String uid) {
        // 同步获取Agent信息后得到实体类型
        AgentUser agentUser = AgentUserManager.getAgentUserSync(uid);
        if (agentUser == null) {
            return checkPsp(uid);
        }

        // 如果不是公众号，那么就认为是应用号
        if ("PSP".equals(agentUser.getAgent())) {
            return MessageEntity.PUBLIC_NUMBER;
        } else {
            return MessageEntity.APP_AGENT;
        }
    }

    /**
     * uid must parse as a long, or parseLong throws NumberFormatException. A hit in the PSP cache
     * gives PUBLIC_NUMBER, and a miss gives APP_AGENT.
     */
    private static MessageEntity checkPsp(String uid) {
        if (PspCacheManager.getInstance().getByUri(Long.parseLong(uid)) != null) {
            return MessageEntity.PUBLIC_NUMBER;
        }
        return MessageEntity.APP_AGENT;
    }
}
