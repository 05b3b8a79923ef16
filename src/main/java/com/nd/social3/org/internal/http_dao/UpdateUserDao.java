/*
 * Changes fields of one user through PATCH requests. Each package-level method builds a small body
 * map and passes it to the private update, which binds user_id into the URI and returns the
 * server's reply as a UserInfoInternal. updateSignature goes through updateExtInfo, so its value
 * is nested one level deeper.
 */
package com.nd.social3.org.internal.http_dao;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.bean.ValidInfoInternal;

import java.util.HashMap;
import java.util.Map;

class UpdateUserDao extends RestDao<ValidInfoInternal> {

    UpdateUserDao() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return "${OrgBaseUrl}/users/${user_id}";
    }


    private UserInfoInternal update(long instId, long uid, Map<String, Object> data) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("user_id", uid);

        // The reply type is given as UserInfoInternal.class, not as the ValidInfoInternal the
        // class is declared with.
        return patch(getResourceUri(), data, param, UserInfoInternal.class);
    }

    UserInfoInternal updateNickName(long instId, long uid, String nickName) throws DaoException {
        Map<String, Object> data = new HashMap<>();
        // The body carries only nick_name, e.g. {"nick_name":"Sam"}.
        data.put("nick_name", nickName);
        return update(instId, uid, data);
    }

    UserInfoInternal updateExtInfo(long instId, long uid, Map<String, Object> extInfo) throws DaoException {
        Map<String, Object> data = new HashMap<>();
        // The whole extInfo map is sent as the value of ext_info.
        data.put("ext_info", extInfo);
        return update(instId, uid, data);
    }

    UserInfoInternal updateSignature(long instId, long uid, String signature) throws DaoException {
        Map<String, Object> extInfo = new HashMap<>();
        extInfo.put("personal_signature", signature);
        // The body becomes {"ext_info":{"personal_signature":signature}}, so only that one key is
        // sent inside ext_info.
        return updateExtInfo(instId, uid, extInfo);
    }




}
