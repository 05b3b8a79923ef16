package com.nd.android.im.remind.sdk.basicService.dao.http.dao;

import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.FreeRemindCountBean;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.RemindTokenRequest;
import com.nd.android.im.remind.sdk.basicService.dao.http.dao.bean.SupportRemindType;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * What the signed-in user may use on the reminder server: the ways of reminding (GET /permissions),
 * the free message and phone reminders left (GET /free_counts), and content service tokens for a
 * reminder's files (POST /tokens?biz=BIZ).
 */
public class RemindAccountDao extends RemindBaseDao<SupportRemindType> {

    @Override
    protected String getResourceUri() {
        return getBaseUrl() + "/permissions";
    }

    public SupportRemindType getSupportRemindType() throws DaoException {
        return get(null);
    }

    public FreeRemindCountBean getFreeRemindCount() throws DaoException {
        return get(getBaseUrl() + "/free_counts", null, FreeRemindCountBean.class);
    }

    public TokenInfo getToken(String pBizCode, RemindTokenRequest pRequest) throws DaoException {
        Map<String, Object> param = new HashMap<>();
        param.put("biz", pBizCode);
        return post(getBaseUrl() + "/tokens?biz=${biz}", pRequest, param, TokenInfo.class);
    }
}
