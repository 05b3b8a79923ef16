/*
 * Supplies the URI for posting a new log record: the base uploading URL plus "log", with "?date="
 * and the date added when a non-empty date was given. The no-argument constructor leaves the date
 * null, so no query is added.
 */
package com.nd.setting.module.log.model.cs.dao;

import android.text.TextUtils;

import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.log.model.cs.CsNewLogRecordInfo;
import com.nd.smartcan.frame.dao.RestDao;

/**
 *日志服务-新增日志Dao(新增日志包上传日志)
 */
public class CsNewLogRecordRequestDao extends RestDao<CsNewLogRecordInfo> {
    private static final String GET_SESSION_OP = "log";
    private String mDate;
    public CsNewLogRecordRequestDao() {
    }

    public CsNewLogRecordRequestDao(String date) {
        this.mDate = date;
    }

    public String getResUri() {
        String uri = getResourceUri();
        return uri;
    }

    @Override
    protected String getResourceUri() {
        String result = SettingComponent.getBaseUploadingUrl() + GET_SESSION_OP;
        if (!TextUtils.isEmpty(mDate))
            result += "?date="+mDate;
        return result;
    }
}
