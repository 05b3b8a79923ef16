// Stand-in for AgentUserCom of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.agent;

/**
 * AgentUserCom of the IM SDK, with the members that its callers use.
 */
public class AgentUserCom {
    public static <R0> R0 getAgentAvatarPath(String p0) { return null; }
}
