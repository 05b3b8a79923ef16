/*
 * Declares the cache reads and writes for templates and user data. Each query declares
 * InterruptedException because the calling thread blocks until the database thread hands back a
 * list.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;

import java.util.List;
import java.util.Map;

/**
 * 模板与用户资料的本地缓存；查询在数据库线程执行，调用线程等待结果（超时返回空列表）
 */
public interface IDbDao {

    void updateTemplate(List<DBTemplate> templateList);

    List<DBTemplate> queryTemplate(String templateId) throws InterruptedException;

    void updateUserData(List<DBUserData> userDataList);

    /**
     * Looks up one user's cached items for the given item ids and extra parameters.
     */
    List<DBUserData> queryUserData(long uid, List<String> itemIds, Map<String, String> extParams) throws InterruptedException;

    /**
     * 按来源查用户资料（sourceType 为空时查全部），查到的标记为失效
     */
    List<DBUserData> queryUserData(long uid, String sourceType) throws InterruptedException;

    /**
     * 含有这些项的模板 id
     */
    List<String> queryTemplateIdList(List<String> itemIdList) throws InterruptedException;
}
