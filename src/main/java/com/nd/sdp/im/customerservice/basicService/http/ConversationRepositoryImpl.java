/*
 * Implements the repository by creating a new ConversationApi for each call, aimed at the service
 * host read from the AppConfig singleton at that moment. Its ConversationInfo results are returned
 * as ServiceStatus. findConversation is built on the batch query: it wraps one ID in a list and
 * takes the first result. Nothing is kept between calls, so a host change in AppConfig applies
 * from the next request on.
 */
package com.nd.sdp.im.customerservice.basicService.http;

import com.nd.sdp.im.customerservice.basicService.config.AppConfig;
import com.nd.sdp.im.customerservice.basicService.http.bean.ConversationInfo;
import com.nd.sdp.im.customerservice.info.ServiceStatus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

public class ConversationRepositoryImpl implements ConversationRepository {

    public ConversationRepositoryImpl() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public ServiceStatus initConversation(String appKey) throws DaoException {
        return initConversationFromService(appKey);
    }

    private String getBaseUrl() {
        return AppConfig.getInstance().getServiceHost();
    }

    public ConversationInfo initConversationFromService(String appKey) throws DaoException {
        ConversationApi api = new ConversationApi(getBaseUrl());
        return api.initConversation(appKey);
    }

    /**
     * Returns the API's list as it is, so the result is null when the reply body was null.
     */
    public List<? extends ServiceStatus> queryConversations(List<String> ids) throws DaoException {
        ConversationApi api = new ConversationApi(getBaseUrl());
        return api.queryConversations(ids);
    }

    @Override
    public ServiceStatus findConversation(String id) throws DaoException {
        List<String> ids = new ArrayList<>();
        ids.add(id);
        List<? extends ServiceStatus> result = queryConversations(ids);
        // A null list and an empty list both give null. If several items come back, only the first
        // is returned.
        if (result != null && !result.isEmpty()) {
            return result.get(0);
        }
        return null;
    }

    @Override
    public ServiceStatus fetchConversation(String convID) throws DaoException {
        ConversationApi api = new ConversationApi(getBaseUrl());
        return api.getConversation(convID);
    }

    @Override
    public void transferConversation(String convID) throws DaoException {
        ConversationApi api = new ConversationApi(getBaseUrl());
        api.transferConversation(convID);
    }
}
