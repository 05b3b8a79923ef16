/*
 * Posts a list of organization ids to one institution's incremental-strategy endpoint and returns
 * the parsed ResponseIncreaseStrategyList. get fills the inst_id and update_time placeholders of
 * the URI template, wraps the ids as the request body, and passes both to the inherited
 * RestDao.post.
 */
package com.nd.uc.account.internal.net.request.tag;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.internal.bean.request.ParamList;
import com.nd.uc.account.internal.bean.response.org.ResponseIncreaseStrategyList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 增量策略
 * <p>
 * <ul>
 * <em>动态增量接口地址:</em>
 * <li>方法：POST</li>
 * </ul>
 */
class GetIncreaseStrategyDao extends RestDao<ResponseIncreaseStrategyList> {

    GetIncreaseStrategyDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/institutions/${inst_id}/organizations/inc_strategy?update_time=${update_time}";
    }

    ResponseIncreaseStrategyList get(final long instId, final List<Long> orgIds, long updateTime)
            throws DaoException {
        ParamList<Long> param = new ParamList<>(orgIds);
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("inst_id", instId);
        bindParams.put("update_time", updateTime);
        // The ${inst_id} and ${update_time} names in the template must match the keys put into
        // bindParams, so renaming either side alone leaves a placeholder unfilled.
        return post(getResourceUri(), param, bindParams, ResponseIncreaseStrategyList.class);
    }

}
