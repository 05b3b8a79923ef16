/*
 * Sends a conference to a list of users: sendConference wraps the uid list in SendUidList, which
 * serializes as to_uids, and PUTs it to the activity's send action path, with the id filling
 * ${id}; the reply is read as Object and dropped.
 */
package com.nd.sdp.social3.conference.repository.http.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 发送会议
 */

public class SendConferenceDao extends BasicRestDao<Object> {

    public SendConferenceDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getPath() {
        return "/activities/${id}/actions/send";
    }

    public void sendConference(String bizContextId, String cofId, List<Long> toUidList) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("id", cofId);
        SendUidList data = new SendUidList();
        data.setUidList(toUidList);
        Map<String, Object> options = getOptions(bizContextId);
        put(getResourceUri(), data, param, Object.class, options);
    }

    /**
     * Inner, non-static class, so each instance holds a reference to the enclosing DAO; it is
     * built in sendConference.
     */
    public class SendUidList {

        @JsonProperty("to_uids")
        private List<Long> uidList;

        public SendUidList() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public List<Long> getUidList() {
            return uidList;
        }

        public void setUidList(List<Long> uidList) {
            this.uidList = uidList;
        }
    }

}
