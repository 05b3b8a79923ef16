/*
 * Gets the location of an organization's incremental sync file and imports such a file into a
 * local increment-cache table. getOrgSyncData binds the org id and tick into the sync_data URI and
 * turns request errors into null. triggerSynchronizeWithGzipFile takes an already opened gzip
 * stream and parses it as JSON. It then writes the items through a one-off IncrementCacheDao,
 * which is bound to the given Api and the shared increment-cache database.
 */
package com.nd.smartcan.accountclient.utils;

import com.fasterxml.jackson.databind.JsonNode;
import com.nd.smartcan.accountclient.common.UCClientConst;
import com.nd.smartcan.accountclient.model.OrgSyncData;
import com.nd.smartcan.commons.util.helper.ObjectMapperHelper;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.core.restful.ClientResource;
import com.nd.smartcan.core.restful.ResourceException;
import com.nd.smartcan.datalayer.cache.Api;
import com.nd.smartcan.datalayer.db.IDbInfo;
import com.nd.smartcan.frame.dao.IncrementCacheDao;
import com.nd.smartcan.frame.model.DataSourceDefine;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 组织增量数据文件的获取与导入
 */
public final class IncrementCacheUtil {

    private static final String TAG = "IncrementCacheUtil";

    private IncrementCacheUtil() {
    }

    /**
     * @return 自 tick 起的增量数据文件信息；服务端没有增量文件或请求失败时为 null（改用分页接口同步）
     */
    public static OrgSyncData getOrgSyncData(long orgId, long tick) {
        ClientResource cr = new ClientResource("${UCBaseUrl}organizations/${org_id}/sync_data?tick=${tick}");
        cr.bindArgument("org_id", orgId);
        cr.bindArgument("tick", tick);
        try {
            return cr.get(OrgSyncData.class);
        } catch (ResourceException e) {
            // Every ResourceException, not only a missing file, is logged at info level and mapped
            // to null.
            Logger.i(TAG, "no increment file for org " + orgId + ": " + e.getMessage());
            return null;
        }
    }

    /**
     * 导入 gzip 压缩的 JSON 数组（或带 items 的对象）到 api 对应的本地表
     */
    public static void triggerSynchronizeWithGzipFile(long orgId, final Api api, DataSourceDefine define,
                                                      InputStream stream, String keyField) throws IOException {
        // A stream that isn't gzip data fails here with an IOException; this method never closes
        // the stream, so closing it stays with the caller.
        JsonNode node = ObjectMapperHelper.getObjectMapper().readTree(new GZIPInputStream(stream));
        // A top-level array is used as it is; an object yields its items field, and an object
        // without items gives null.
        JsonNode items = node == null ? null : (node.isArray() ? node : node.get("items"));
        // Missing or empty item lists return before any table is touched.
        if (items == null || items.size() == 0) {
            return;
        }
        IncrementCacheDao<Object> table = new IncrementCacheDao<Object>() {
            @Override
            protected String getResourceUri() {
                // No resource URI: rows come only from the items handed to saveItems.
                return null;
            }

            @Override
            public Api getApi() {
                return api;
            }

            @Override
            protected IDbInfo getSelfDbInfo() {
                return UCClientConst.UC_INCREMENT_CACHE_DB_INFO;
            }
        };
        table.saveItems(items, keyField);
        Logger.i(TAG, "imported " + items.size() + " items for org " + orgId);
    }

    public static boolean deleteFile(String path) {
        // A null path returns false without touching the file system.
        return path != null && new File(path).delete();
    }
}
