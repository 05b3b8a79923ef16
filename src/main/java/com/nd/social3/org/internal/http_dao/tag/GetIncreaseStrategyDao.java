/*
 * Posts a list of organization ids to the institution's inc_strategy endpoint and maps the reply
 * onto ResponseIncreaseStrategyList. It uses RestDao rather than CacheDao, and no cache expiry is
 * set here.
 */
package com.nd.social3.org.internal.http_dao.tag;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.param.ParamList;
import com.nd.social3.org.internal.bean.response.ResponseIncreaseStrategyList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class GetIncreaseStrategyDao extends RestDao<ResponseIncreaseStrategyList> {

    GetIncreaseStrategyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {

        //org_ids是idparam，放在body里面。
        return "${OrgBaseUrl}/institutions/${inst_id}/organizations/inc_strategy?update_time=${update_time}";
    }

    ResponseIncreaseStrategyList get(long instId, List<Long> orgIds, long updateTime) throws DaoException {
        // The id list is wrapped in ParamList to form the request body. Only inst_id and
        // update_time are bound into the URI template.
        ParamList<Long> param = new ParamList<>(orgIds);

        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("inst_id", instId);
        bindParams.put("update_time", updateTime);

        // getResourceUri supplies the template directly, unlike the cached DAOs in this package,
        // whose getResourceUri returns null.
        return post(getResourceUri(), param, bindParams, ResponseIncreaseStrategyList.class);
    }

}
