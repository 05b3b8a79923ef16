/*
 * Posts a new log record to the log service and returns the parsed result, the same way the
 * status-change command works. execute builds options with the token in a JSON header. It then
 * creates a DAO whose URI carries the date as a query parameter when the date is non-empty, and
 * posts the stored record body. The record object is held by reference, so any change made to it
 * before execute runs is what gets sent.
 */
package com.nd.setting.module.log.model.cs.command;

import android.support.annotation.NonNull;

import com.nd.setting.module.log.model.cs.CsNewLogRecordInfo;
import com.nd.setting.module.log.model.cs.CsNewLogRecordResult;
import com.nd.setting.module.log.model.cs.dao.CsNewLogRecordRequestDao;
import com.nd.smartcan.frame.command.RequestCommand;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 日志服务-命令类(新增日志包上传日志)
 */
public class CsNewLogRecordCommand extends RequestCommand<CsNewLogRecordResult> {
    private String mToken;
    private String mAppId;
    private String mDate;
    private CsNewLogRecordInfo mCsInfo;

    public CsNewLogRecordCommand(CsNewLogRecordInfo newLogRecordInfo, String date, String token, String appId) {
        mCsInfo = newLogRecordInfo;
        this.mDate = date;
        this.mToken = token;
        this.mAppId = appId;
    }

    @Override
    public CsNewLogRecordResult execute() throws Exception {
        Map optionsMap = getHeaderMap();
        // A new DAO is made on each call, so the date given to this command decides the URI.
        CsNewLogRecordRequestDao requestDao = new CsNewLogRecordRequestDao(mDate);
        CsNewLogRecordResult newLogRecordResult = requestDao.post(mCsInfo,
                null,
                CsNewLogRecordResult.class,
                optionsMap);
        return newLogRecordResult;
    }

    @NonNull
    private Map getHeaderMap() throws JSONException {
        Map optionsMap = new HashMap();
        JSONObject headerJson = new JSONObject();
        headerJson.put("token", mToken);
        optionsMap.put("_maf_header", headerJson);
        optionsMap.put("_maf_no_authorization", true);
        return optionsMap;
    }
}
