/*
 * Looks up, through a cached data layer, the node paths above the nodes an account belongs to.
 * getResourceUri returns null because the endpoint lives in the detail define, which also sets the
 * cache expiry. get builds the account_id parameter, adds authentication headers from Util and
 * reads through getDefaultDetailDataLayer. The response maps to Result, a count plus one Item per
 * user and institution, each holding its node_path list.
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
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查询用户所有所属节点的路径
 */
class GetParentNodePaths extends CacheDao<GetParentNodePaths.Result> {
    GetParentNodePaths() {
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
        // 86400 equals 24 × 60 × 60; account_id is the only per-call placeholder in this URL.
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/users/actions/ancestor_nodes?account_id=${account_id}").withExpire(86400);
    }

    GetParentNodePaths.Result get(long accountId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("account_id", accountId);

        // This lookup alone among the cached DAOs here passes a header map to get along with the
        // parameters.
        Map<String, Object> headers = Util.getUCPersonMafAuthenticationHeader();

        return get(getDefaultDetailDataLayer(), param, forceNet, headers);
    }

    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static final class Result {

        @JsonProperty("count")
        int count;

        @JsonProperty("items")
        @JsonDeserialize(contentAs = Item.class)
        List<Item> items;

        Result() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
        @JsonIgnoreProperties(ignoreUnknown = true)
        static final class Item {
            @JsonProperty("user_id")
            long mUid;

            @JsonProperty("inst_id")
            long mInstId;

            /**
             * node_path has no contentAs hint, so Jackson builds each NodeInfoInternal from the
             * generic type of the field.
             */
            @JsonProperty("node_path")
            List<NodeInfoInternal> mNodePathInternals;

            Item() {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }
        }
    }
}
