// Stand-in for AgentUserManager of the maker's IM SDK, absent from the sources: the agents the app knows, loaded from
// the agent server at each start of the IM (initAgentUser) and, one by one, when a message of an unknown one comes.
package com.nd.android.coresdk.agent;

import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.subjects.PublishSubject;

public class AgentUserManager {
    /** The IM server's own agents (the group helper, the sender of the groups' notices; the friend and official-account
     *  helpers; the file assistant): known without asking, their names are the app's own. */
    private static final java.util.Map<String, AgentUser> BUILT_IN = new java.util.HashMap<>();
    static {
        for (String uri : new String[]{MessageEntity.GROUP_AGENT_URI, MessageEntity.FRIEND_AGENT_URI,
                MessageEntity.PSP_AGENT_URI, MessageEntity.FILE_ASSISTANT_URI}) {
            BUILT_IN.put(uri, new AgentUser(uri, null, "APP"));
        }
    }
    /** The agents known so far, by uri, sent to the listeners each time the init ends. */
    private static final ConcurrentHashMap<String, AgentUser> sAgentUsers = new ConcurrentHashMap<>();
    private static final PublishSubject<ConcurrentHashMap<String, AgentUser>> sInitFinish = PublishSubject.create();

    /** The agent of the uri: a known one, else asked of the server (may block); null for none. */
    public static AgentUser getAgentUser(String uri) {
        AgentUser user = getAgentUserFromCache(uri);
        return user != null ? user : getAgentUserSync(uri);
    }

    public static AgentUser getAgentUserFromCache(String uri) {
        if (uri == null) {
            return null;
        }
        return BUILT_IN.containsKey(uri) ? BUILT_IN.get(uri) : sAgentUsers.get(uri);
    }

    /** The agent asked of the server (kept when found); null when the server has none or can't be reached. */
    public static AgentUser getAgentUserSync(String uri) {
        AgentUser user = getAgentUserFromCache(uri);
        if (user != null || uri == null || !com.nd.android.coresdk.message.IMSDKMessageUtils.isAgentUser(uri)) {
            return user;
        }
        try {
            user = AgentUserCom.getAgentUser(uri);
        } catch (ResourceException e) {
            return null;
        }
        if (user != null && user.getUri() != null) {
            sAgentUsers.put(user.getUri(), user);
        }
        return user;
    }

    public static rx.Observable<ConcurrentHashMap<String, AgentUser>> getInitFinishNotifyObservable() { return sInitFinish; }

    /** Loads the app's agents from the server (those known stay when it can't be reached) and tells the listeners. */
    public static void initAgentUser() {
        try {
            List<AgentUser> users = AgentUserCom.getAgentUsers();
            for (AgentUser user : users == null ? new java.util.ArrayList<AgentUser>() : users) {
                if (user != null && user.getUri() != null) {
                    sAgentUsers.put(user.getUri(), user);
                }
            }
        } catch (ResourceException e) {
            com.nd.smartcan.commons.util.logger.Logger.w(AgentUserManager.class, "agents not loaded: " + e.getMessage());
        }
        sInitFinish.onNext(sAgentUsers);
    }
}
