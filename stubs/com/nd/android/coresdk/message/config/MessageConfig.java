// Stand-in for MessageConfig of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.config;

/**
 * MessageConfig of the IM SDK, with the members that its callers use.
 */
public class MessageConfig {
    public <R0> R0 at(String[] p0) { return null; }
    public java.lang.String getAtUids() { return null; }
    public boolean isSendInOrder() { return false; }
    public void setBurn(boolean p0) {}
    public void setSendInOrder(boolean p0) {}
    public void setTimer(boolean p0) {}
}
