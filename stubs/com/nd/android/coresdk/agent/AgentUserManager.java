// Stand-in for AgentUserManager of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.agent;

/**
 * AgentUserManager of the IM SDK, with the members that its callers use.
 */
public class AgentUserManager {
    public static <R0> R0 getAgentUser(String p0) { return null; }
    public static <R0> R0 getAgentUserFromCache(String p0) { return null; }
    public static <R0> R0 getAgentUserSync(String p0) { return null; }
    public static rx.Observable getInitFinishNotifyObservable() { return null; }
    public static void initAgentUser() {}
}
