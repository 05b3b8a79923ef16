/*
 * Fetches several users in one POST: the ids are wrapped in GetUserInfosParam as the request body,
 * and only the with_ext flag travels in the URI query, bound as the string "true" or "false".
 */
package com.nd.uc.account.internal.net.request.user;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.uc.account.internal.bean.request.GetUserInfosParam;
import com.nd.uc.account.internal.bean.response.org.ResponseUserList;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 批量获取用户 {@link UserApi#getUserInfos}
 * <p>
 * <ul>
 * <em>批量获取用户信息接口地址:</em>
 * <li>方法：POST</li>
 * <li>类型：实体列表</li>
 * </ul>
 */
class GetUserInfosDao extends RestDao<ResponseUserList> {

    GetUserInfosDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${BaseUrl}/users/actions/batch?with_ext=${with_ext}";
    }


    ResponseUserList get(final List<Long> userIds, boolean withExt) throws DaoException {
        GetUserInfosParam param = new GetUserInfosParam(userIds);
        Map<String, Object> bindParams = new HashMap<>();
        bindParams.put("with_ext", String.valueOf(withExt));
        // Returns the parsed ResponseUserList. A failed request reaches the caller as
        // DaoException, which UserApi converts.
        return post(getResourceUri(), param, bindParams, ResponseUserList.class);
    }

}
