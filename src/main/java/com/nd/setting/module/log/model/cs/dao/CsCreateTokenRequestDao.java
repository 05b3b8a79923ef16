/*
 * Supplies the token-fetch URI, which is the base uploading URL followed by "get" with no query
 * part; the request itself comes from the RestDao parent.
 */
package com.nd.setting.module.log.model.cs.dao;

import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.smartcan.frame.dao.RestDao;

/**
 * 日志服务-文件服务器获取Token Dao
 */
public class CsCreateTokenRequestDao extends RestDao<CsMakeTokenInfo> {
    private static final String MAKETOKEN_OP = "get";
    public CsCreateTokenRequestDao() {
    }
    @Override
    protected String getResourceUri() {
        String result = SettingComponent.getBaseUploadingUrl() + MAKETOKEN_OP;
        return result;
    }
}
