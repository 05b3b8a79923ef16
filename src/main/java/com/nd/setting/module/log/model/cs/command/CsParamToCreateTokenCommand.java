/*
 * Fetches a token from the upload service with a GET to the base uploading URL plus "get", and
 * returns it as CsMakeTokenInfo. Unlike the other log commands, it sends no token header: its
 * options hold only the "_maf_no_authorization" flag.
 */
package com.nd.setting.module.log.model.cs.command;

import android.support.annotation.NonNull;

import com.nd.setting.module.log.model.cs.CsMakeTokenInfo;
import com.nd.setting.module.log.model.cs.dao.CsCreateTokenRequestDao;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

/**
 * 日志服务-命令类(生成Token)
 */
public class CsParamToCreateTokenCommand extends RequestCommand<CsMakeTokenInfo> {
    public CsParamToCreateTokenCommand() {
    }

    @Override
    public CsMakeTokenInfo execute() throws Exception {
        Map optionsMap = getHeaderMap();
        CsCreateTokenRequestDao requestDao = new CsCreateTokenRequestDao();
        CsMakeTokenInfo csMakeTokenInfo = requestDao.get(null,optionsMap);
        return csMakeTokenInfo;
    }

    @NonNull
    private Map getHeaderMap() throws JSONException {
        Map optionsMap = new HashMap();
        optionsMap.put("_maf_no_authorization", true);
        return optionsMap;
    }
}
