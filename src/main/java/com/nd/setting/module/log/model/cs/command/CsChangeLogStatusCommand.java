/*
 * Sends a PUT that sets the status of one log record, run through the request-command framework,
 * which calls execute. The constructor stores the status, date, token and record id. execute
 * builds header options that carry the token and passes them, with a status body, to a DAO whose
 * URI is made from the record id and date. It returns the server's reply as a string.
 */
package com.nd.setting.module.log.model.cs.command;

import android.support.annotation.NonNull;

import com.nd.setting.module.log.model.cs.CsChangeLogStatusInfo;
import com.nd.setting.module.log.model.cs.dao.CsChangeLogStatusRequestDao;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志服务-命令类(修改日志状态)
 */
public class CsChangeLogStatusCommand extends RequestCommand<String> {
    private String mToken;
    private String mAppId;
    private String mDate;
    private String mStatus;
    private String mRecordId;

    public CsChangeLogStatusCommand(String status, String date, String token, String appId, String recordId) {
        this.mStatus = status;
        this.mDate = date;
        this.mToken = token;
        this.mAppId = appId;
        this.mRecordId = recordId;
    }

    @Override
    public String execute() throws Exception {
        Map optionsMap = getHeaderMap();
        CsChangeLogStatusRequestDao requestDao = new CsChangeLogStatusRequestDao(mRecordId, mDate);
        String changeLogStatusResult = requestDao.put(new CsChangeLogStatusInfo(mStatus), null, String.class, optionsMap);
        return changeLogStatusResult;
    }

    @NonNull
    private Map getHeaderMap() throws JSONException {
        Map optionsMap = new HashMap();
        JSONObject headerJson = new JSONObject();
        headerJson.put("token", mToken);
        // The token goes to the framework as a JSON object under the "_maf_header" option, next to
        // the "_maf_no_authorization" flag, which is set to true.
        optionsMap.put("_maf_header", headerJson);
        optionsMap.put("_maf_no_authorization", true);
        return optionsMap;
    }
}
