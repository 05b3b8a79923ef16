/*
 * Fetches several nodes in one POST. multiGet sends a Param, serialized to a JSON body of node
 * ids, to the batch URI, with with_ext bound as a query value, and Jackson reads the reply into a
 * Result. Result keeps the nodes that came back as NodeInfoInternal objects and, apart from them,
 * the ids listed under fail_items. A caller has to look at both lists to see the full outcome.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.NodeInfoInternal;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量获取节点信息
 */

class MultiGetNodeInfosDao extends RestDao<MultiGetNodeInfosDao.Result> {

    MultiGetNodeInfosDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/nodes/actions/batch?with_ext=${with_ext}";
    }

    MultiGetNodeInfosDao.Result multiGet(long instId, Param param, boolean withExt) throws DaoException {
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("with_ext", withExt);

        // post gets the raw template from getResourceUri plus bindParams for its with_ext
        // placeholder, and the response type is named explicitly as Result.class.
        return post(getResourceUri(), param, bindParams, Result.class);
    }


    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Result {
        /**
         * Nodes are read as NodeInfoInternal; a reply without items leaves the list null.
         */
        @JsonProperty("items")
        @JsonDeserialize(contentAs = NodeInfoInternal.class)
        private List<NodeInfoInternal> mNodeInfos;


        /**
         * fail_items arrives as bare Long ids rather than node objects, and stays null when the
         * reply has no such key.
         */
        @JsonProperty("fail_items")
        @JsonDeserialize(contentAs = Long.class)
        private List<Long> mFailedNodeIds;

        Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        List<Long> getFailedNodeIds() {
            return mFailedNodeIds;
        }

        List<NodeInfoInternal> getNodeInfos() {
            return mNodeInfos;
        }
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static class Param {
        @JsonProperty("node_ids")
        @JsonDeserialize(contentAs = Long.class)
        private List<Long> mNodeIds;

        @JsonIgnore
        List<Long> getNodeIds() {
            return mNodeIds;
        }

        Param(List<Long> nodeIds) {
            mNodeIds = nodeIds;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
