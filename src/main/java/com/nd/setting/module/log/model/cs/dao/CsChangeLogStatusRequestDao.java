/*
 * Builds the URI for changing one log record's status and issues the PUT to it. The URI is the
 * base uploading URL, then "log/", then the record id. "?date=" and the date are appended only
 * when the date is non-empty. The put override always passes this URI to the parent explicitly.
 */
package com.nd.setting.module.log.model.cs.dao;

import android.text.TextUtils;

import com.nd.setting.guide.SettingComponent;
import com.nd.setting.module.log.model.cs.CsChangeLogStatusInfo;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

/**
 * 日志服务-修改日志状态Dao
 */
public class CsChangeLogStatusRequestDao extends RestDao<CsChangeLogStatusInfo> {
    private String mId;
    private static final String FEEDBACK_OP = "log";
    private String mDate;

    public CsChangeLogStatusRequestDao(String id, String date) {
        mId = id;
        mDate = date;
    }

    /**
     * @param id recodeId
     */
    public CsChangeLogStatusRequestDao(String id) {
        this.mId = id;
    }
    public String getResUri() {
        String uri = getResourceUri();
        return uri;
    }
    @Override
    protected String getResourceUri() {
        // For example, id "42" with no date gives the base URL + "log/42"; the one-argument
        // constructor always leaves the date null.
        String result = SettingComponent.getBaseUploadingUrl() + FEEDBACK_OP + "/" + mId;
        if (!TextUtils.isEmpty(mDate))
            result += "?date="+mDate;
        return result;
    }

    @Override
    public <R> R put(CsChangeLogStatusInfo data, Map<String, Object> additionalId, Class<R> returnClass, Map<String, Object> options) throws DaoException {
        return super.put(getResourceUri(), data, additionalId, returnClass, options);
    }
}
