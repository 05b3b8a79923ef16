/*
 * Exposes a service session's human-service availability, its current service type, and its
 * conversation, group and app-key identity.
 */
package com.nd.sdp.im.customerservice.info;

public interface ServiceStatus {
    boolean isHumanEnabled();

    boolean isHumanServiceExist();

    int getCurServiceType();

    String getConversationID();

    long getGroupID();

    String getAppKey();
}
