/*
 * Looks up the dentry id of the exported record file for a clock-in. It fills ${clock_id}, reads
 * through the inherited cache with the caller's force flag, and unwraps the id from the parsed
 * Result.
 */
package com.nd.social3.clockin.sdk.repository.dao;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据打卡id获取打卡记录导出文件id
 *
 */
public class GetRecordFileExportDentryIdDao extends BasicCacheDao<GetRecordFileExportDentryIdDao.Result> {
    @Override
    protected String getPath() {
        return "/clock/user/record/${clock_id}/export";
    }

    /**
     * 调用接口，查询打卡记录导出文件dentry id
     * @param bizContextKey 业务上下文id
     * @param clockId 打卡id
     * @param force  是否强制
     * @return string 文件id
     * @throws DaoException
     */
    public String get(String bizContextKey, String clockId, boolean force) throws DaoException {
        Map<String, Object> params = new HashMap<>();
        params.put("clock_id", clockId);

        Map<String, Object> options = getOptions(bizContextKey);
        Result result = super.get(params, force, options);
        // A null cached or fetched result gives null rather than throwing.
        return result != null ? result.dentryId : null;
    }

    /**
     * get返回json对应类
     */
    public static class Result {

        @JsonProperty("dentry_id")
        public String dentryId;

    }
}
