/*
 * Conversation lookups and actions, with results typed as ServiceStatus so callers need not know
 * the HTTP bean. Every method may throw DaoException, and only findConversation is marked as
 * possibly returning null.
 */
package com.nd.sdp.im.customerservice.basicService.http;

import android.support.annotation.Nullable;

import com.nd.sdp.im.customerservice.info.ServiceStatus;
import com.nd.smartcan.frame.exception.DaoException;

public interface ConversationRepository {
    ServiceStatus initConversation(String appKey) throws DaoException;
    @Nullable ServiceStatus findConversation(String convID) throws DaoException;
    ServiceStatus fetchConversation(String id) throws DaoException;
    void transferConversation(String convID) throws DaoException;
}
