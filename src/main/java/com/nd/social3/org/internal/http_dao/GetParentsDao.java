/*
 * Fetches the ids of the parent nodes of one node within an institution, reading through the
 * cached detail data layer. get puts inst_id and node_id, the two placeholders in the detail
 * define's URL, into the map and forwards forceNet unchanged. The result wraps the list of Long
 * ids taken from the response's items.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetParentsDao extends CacheDao<GetParentsDao.Result> {

    GetParentsDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // The endpoint is set here instead of in getResourceUri, which returns null; the define
        // carries an expiry of 86400, which equals 24 × 60 × 60.
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/nodes/${node_id}/parent_nodes?inst_id=${inst_id}").withExpire(86400);
    }

    GetParentsDao.Result get(long instId, long nodeId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("inst_id", instId);
        param.put("node_id", nodeId);

        return get(getDefaultDetailDataLayer(), param, forceNet);
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Result {

        /**
         * Items are read as Long values; a response without items leaves the list null, and
         * getItems returns it as is.
         */
        @JsonProperty("items")
        @JsonDeserialize(contentAs = Long.class)
        private List<Long> mItems;

        Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        List<Long> getItems() {
            return mItems;
        }
    }
}
