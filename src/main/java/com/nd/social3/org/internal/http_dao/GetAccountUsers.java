/*
 * Looks up the user records linked to one account id through the CacheDao framework.
 * getDefaultDetailDefine supplies the URL template and a one-day expiry, and the param map fills
 * the ${account_id} placeholder. Each request carries the UC person authentication headers built
 * by Util. Result maps the JSON count and items fields.
 */
package com.nd.social3.org.internal.http_dao;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.CacheDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.frame.model.DataSourceDefine;
import com.nd.social3.org.internal.bean.AccountRelationInternal;
import com.nd.social3.org.internal.utils.Util;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetAccountUsers extends CacheDao<GetAccountUsers.Result> {
    GetAccountUsers() {
        if (false) {System.out.println(Hack.class);}
    }

    @Override
    protected String getResourceUri() {
        return null;
    }

    @Override
    protected DataSourceDefine getDefaultDetailDefine() {
        // Expiry is 24*60*60, the number of seconds in a day.
        return super.getDefaultDetailDefine().withApi("${OrgBaseUrl}/users/actions/query?account_id=${account_id}").withExpire(24 * 60 * 60);
    }

    /**
     * authId fills the ${account_id} placeholder. forceNet is passed through unchanged, and the
     * options map adds the auth headers to the request.
     */
    Result get(long authId, boolean forceNet) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("account_id", authId);

        Map<String, Object> options = Util.getUCPersonMafAuthenticationHeader();

        return get(getDefaultDetailDataLayer(), param, forceNet, options);
    }

    /**
     * With getter and setter detection off, only the JsonProperty fields are bound, and unknown
     * JSON keys are ignored rather than failing.
     */
    @JsonAutoDetect(getterVisibility = JsonAutoDetect.Visibility.NONE, setterVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonIgnoreProperties(ignoreUnknown = true)
    static final class Result {
        @JsonProperty("count")
        int count;

        @JsonProperty("items")
        List<AccountRelationInternal> items;

        Result() {
            if (false) {System.out.println(Hack.class);}
        }
    }
}
