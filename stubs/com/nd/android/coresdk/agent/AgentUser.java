// Stand-in for AgentUser of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.agent;

/**
 * AgentUser of the IM SDK, with the members that its callers use.
 */
public class AgentUser {
    public <R0> R0 getAgent() { return null; }
    public <R0> R0 getName() { return null; }
    public <R0> R0 getUri() { return null; }
    public java.lang.String getUrl() { return null; }
    public boolean isNotifyAccountValid() { return false; }
}
