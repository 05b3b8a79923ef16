/*
 * Wraps the customer-service conversation HTTP endpoints. Each method builds a request-body bean,
 * appends a path to the base URL given at construction, and passes both to the inherited RestDao
 * get or post along with the class the reply is bound to. The action endpoints (init, transfer,
 * question) sit under getResourceUri(), while the batch query and the single-conversation lookup
 * build their own paths from baseUrl. Request failures reach the caller as DaoException.
 */
package com.nd.sdp.im.customerservice.basicService.http;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.im.customerservice.basicService.http.bean.AIQuestionReqArg;
import com.nd.sdp.im.customerservice.basicService.http.bean.AIQuestionResponse;
import com.nd.sdp.im.customerservice.basicService.http.bean.AppKeyReqArg;
import com.nd.sdp.im.customerservice.basicService.http.bean.ConvInfosResponse;
import com.nd.sdp.im.customerservice.basicService.http.bean.ConvReqArg;
import com.nd.sdp.im.customerservice.basicService.http.bean.ConversationInfo;
import com.nd.sdp.im.customerservice.basicService.http.bean.ConvsReqArg;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ConversationApi extends RestDao<String> {
    /**
     * Host prefix for every request. It stays empty until the constructor sets it, and every path
     * here is built relative to it.
     */
    private String baseUrl = "";

    public ConversationApi(@NonNull String url) {
        baseUrl = url;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        // Base for the action endpoints. For example, a base URL H gives
        // H/api/conversation/actions/init for initConversation and
        // H/api/conversation/actions/transfer for transferConversation.
        return baseUrl + "/api/conversation/actions/";
    }

    public ConversationInfo initConversation(@NonNull String appKey) throws DaoException {
        AppKeyReqArg req = new AppKeyReqArg(appKey);
        String url = getResourceUri() + "init";
        return post(url, req, null, ConversationInfo.class);
    }

    @Nullable
    public List<ConversationInfo> queryConversations(List<String> ids) throws DaoException {
        ConvsReqArg req = new ConvsReqArg(ids);
        String url = baseUrl + "/api/conversations";
        ConvInfosResponse resp = post(url, req, null, ConvInfosResponse.class);
        // A null reply body becomes null rather than an empty list, which is why the method is
        // marked @Nullable.
        return resp == null ? null : resp.getDatas();
    }

    public ConversationInfo getConversation(String convID) throws DaoException {
        // The ID is appended as given and becomes the last path segment.
        String url = baseUrl + "/api/conversation/" + convID;
        return get(url, null, ConversationInfo.class);
    }

    public void transferConversation(String convID) throws DaoException {
        ConvReqArg req = new ConvReqArg(convID);
        String url = getResourceUri() + "transfer";
        // Passing Void.class means no reply object is returned. The call counts as done unless
        // DaoException is thrown.
        post(url, req, null, Void.class);
    }

    /**
     * Posts a question of the user to the AI assistant of the conversation.
     */
    public AIQuestionResponse postQuestion(AIQuestionReqArg req) throws DaoException {
        String url = getResourceUri() + "question";
        return post(url, req, null, AIQuestionResponse.class);
    }
}
