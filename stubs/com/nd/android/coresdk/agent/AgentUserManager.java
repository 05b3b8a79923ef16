// Stand-in for AgentUserManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.agent;

/**
 * AgentUserManager of the IM SDK, with the members that its callers use.
 */
public class AgentUserManager {
    /** The agent of the uri: only the IM server's own group helper (the sender of the groups' notices) is known here. */
    public static AgentUser getAgentUser(String p0) {
        return nd.sdp.android.im.sdk.im.enumConst.MessageEntity.GROUP_AGENT_URI.equals(p0) ? GROUP_HELPER : null;
    }
    private static final AgentUser GROUP_HELPER = new AgentUser();
    public static <R0> R0 getAgentUserFromCache(String p0) { return null; }
    public static <R0> R0 getAgentUserSync(String p0) { return null; }
    /** The agents known so far (none are listed by a server here), sent to the listeners each time the init ends. */
    private static final java.util.concurrent.ConcurrentHashMap<String, AgentUser> sAgentUsers = new java.util.concurrent.ConcurrentHashMap<>();
    private static final rx.subjects.PublishSubject<java.util.concurrent.ConcurrentHashMap<String, AgentUser>> sInitFinish = rx.subjects.PublishSubject.create();
    public static rx.Observable<java.util.concurrent.ConcurrentHashMap<String, AgentUser>> getInitFinishNotifyObservable() { return sInitFinish; }
    public static void initAgentUser() { sInitFinish.onNext(sAgentUsers); }
}
