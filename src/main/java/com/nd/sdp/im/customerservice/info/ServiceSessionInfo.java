/*
 * Read-only identity of a service session: conversation id, group id and app key.
 */
package com.nd.sdp.im.customerservice.info;

public interface ServiceSessionInfo {
    String getConversationID();

    long getGroupID();

    String getAppKey();
}
