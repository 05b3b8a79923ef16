/*
 * Reads templates and user data from the database DAO, which is held as a Lazy and so is obtained
 * only on its first get call. getTemplates prunes invalid template items and writes each template
 * into the cache DAO, so later CacheProvider lookups hit. getRefreshTemplates does the same read
 * without pruning or caching. An interrupted query is logged and only that request is skipped.
 * Refresh helpers clear cached user data and names for a uid. Priority 101 places it after
 * CacheProvider.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.StatusUid;
import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.database.IDbDao;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * 从持久保存层，即数据库中获取Template和UserData
 */
public class DbProvider implements IProvider {

    @AppContext
    @Inject
    Context mAppContext;
    @Inject
    ILog mILog;
    /**
     * Lazy defers creating the database DAO until a query first calls get(), rather than at
     * injection.
     */
    @Inject
    Lazy<IDbDao> mIDbDao;
    @Inject
    ICacheDao mICacheDao;
    @Inject
    IProcessorManager mIProcessorManager;
    @Inject
    INameCache mINameCache;

    private static final String TAG = "DbProvider";

    public DbProvider() {
        Dagger.instance.getSDKCmp().inject(this);
    }

    @Override
    public List<BizTemplate> getTemplates(List<TemplateRequest> templateIdList) {
        List<BizTemplate> bizTemplateList = new ArrayList<>();
        //从db中获取Template
        for (TemplateRequest templateRequest : templateIdList) {
            try {
                // Each request has its own try, so an interruption skips only that template and
                // the loop continues.
                List<DBTemplate> dbTemplateList = mIDbDao.get().queryTemplate(templateRequest.getTemplateId());
                if (dbTemplateList != null && !dbTemplateList.isEmpty()) {
                    // The template's update time is taken from the first returned row.
                    BizTemplate bizTemplate = new BizTemplate(templateRequest.getTemplateId(),
                            dbTemplateList, dbTemplateList.get(0).getUpdateTime(), 0);
                    //删除无效的模板项
                    UIVSUtil.removeInvalidTemplate(bizTemplate);
                    // Pruning happens before the list add and the cache write, so the returned
                    // template and the cached one are the same pruned object.
                    bizTemplateList.add(bizTemplate);
                    //保存到缓存层
                    mICacheDao.updateTemplate(bizTemplate);
                    Log.d(TAG, "db return template id = " + bizTemplate.getTemplateId());
                }
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return bizTemplateList;
    }

    @Override
    public List<BizUserData> getUserDatas(String templateId, List<StatusUid> uids, List<String> itemIds,
                                          Map<String, String> extParams, long timestamp) {
        List<BizUserData> bizUserDataList = new ArrayList<>();
        for (StatusUid statusUid : uids) {
            try {
                // One BizUserData is produced for each uid that has at least one row; uids without
                // rows are omitted from the result.
                List<DBUserData> userDataList = mIDbDao.get().queryUserData(statusUid.getUid(), itemIds, extParams);
                if (!userDataList.isEmpty()) {
                    BizUserData bizUserData = new BizUserData(statusUid.getUid(), templateId,
                            extParams, userDataList, 0, statusUid.getRequestSourceType(), false);
                    bizUserDataList.add(bizUserData);
                }
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return bizUserDataList;
    }

    /**
     * 从DB中获取某个uid的扩展接口，同步接口，可能耗时，必须放在work thread调用 <br>
     *
     * @param uid        某个uid
     * @param sourceType 扩展接口的sourceType
     * @return 某个uid扩展接口，查询被中断时返回null
     */
    public List<DBUserData> getUserDataBySourceType(long uid, String sourceType) {
        List<DBUserData> userDataList = null;
        try {
            userDataList = mIDbDao.get().queryUserData(uid, sourceType);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage(), e);
        }
        return userDataList;
    }

    /**
     * 根据ItemId列表，获取ItemId所对应的TemplateId列表
     *
     * @param itemIdList ItemId列表
     * @return ItemId所对应的TemplateId列表
     */
    public List<String> getTemplateIdList(List<String> itemIdList) {
        List<String> templateIdList;
        try {
            templateIdList = mIDbDao.get().queryTemplateIdList(itemIdList);
        } catch (InterruptedException e) {
            Log.e(TAG, e.getMessage(), e);
            // An interruption yields an empty list rather than null, so callers can iterate the
            // result without a null check; in contrast, getUserDataBySourceType returns null.
            templateIdList = Collections.emptyList();
        }
        return templateIdList;
    }

    /**
     * 给刷新专用，从数据库新建templateId列表
     */
    public List<BizTemplate> getRefreshTemplates(List<TemplateRequest> templateIdList) {
        // Unlike getTemplates, rows are neither pruned nor written to the cache DAO, so a refresh
        // sees the raw stored template and leaves the cache untouched.
        List<BizTemplate> bizTemplateList = new ArrayList<>();
        //从db中获取Template
        for (TemplateRequest templateRequest : templateIdList) {
            try {
                List<DBTemplate> dbTemplateList = mIDbDao.get().queryTemplate(templateRequest.getTemplateId());
                if (dbTemplateList != null && !dbTemplateList.isEmpty()) {
                    BizTemplate bizTemplate = new BizTemplate(templateRequest.getTemplateId(),
                            dbTemplateList, dbTemplateList.get(0).getUpdateTime(), 0);
                    bizTemplateList.add(bizTemplate);
                    Log.d(TAG, "db return template id = " + bizTemplate.getTemplateId());
                }
            } catch (InterruptedException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return bizTemplateList;
    }

    /**
     * 给刷新人员专用，删除user data的cache
     */
    public void deleteRefreshCacheUserData(String templateId, long uid, List<String> itemIdList, Map<String, String> extParams) {
        mICacheDao.deleteBizUserData(templateId, uid, itemIdList, extParams);
    }

    public void deleteRefreshCacheName(long uid) {
        // Removes the uid from the shared name cache, so the next getName for it fetches again
        // through NameUtil.
        mINameCache.deleteName(uid);
    }

    @Override
    public int getPriority() {
        // Lower than CacheProvider's 102, so in the descending order this provider is tried after
        // the cache.
        return 101;
    }

    @Override
    public int compareTo(@NonNull IProvider o) {
        return o.getPriority() - getPriority();
    }
}
