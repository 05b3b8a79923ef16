/*
 * Serves templates and user data from the in-memory cache DAO, so this provider's lookups involve
 * no database access. A miss is skipped, so a result list can be shorter than the request list and
 * does not line up with it by position. With priority 102 and a descending compareTo, it sorts
 * ahead of DbProvider (101), so the cache is consulted before the database.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.support.annotation.NonNull;

import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.StatusUid;
import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class CacheProvider implements IProvider {

    @Inject
    ICacheDao mICacheDao;
    @Inject
    ILog mILog;

    public CacheProvider() {
        Dagger.instance.getSDKCmp().inject(this);
    }

    @Override
    public List<BizTemplate> getTemplates(List<TemplateRequest> templateIdList) {
        List<BizTemplate> bizTemplateList = new ArrayList<>();
        //从内存包装对象缓存中获取Template
        for (TemplateRequest templateRequest : templateIdList) {
            // A null result means the template is not cached. It is left out, and nothing is added
            // in its place.
            BizTemplate bizTemplate = mICacheDao.queryTemplate(templateRequest.getTemplateId());
            if (bizTemplate != null) {
                bizTemplateList.add(bizTemplate);
            }
        }
        return bizTemplateList;
    }

    @Override
    public List<BizUserData> getUserDatas(String templateId, List<StatusUid> uids, List<String> itemIds, Map<String, String> extParams, long timestamp) {
        List<BizUserData> bizUserDataList = new ArrayList<>();
        for (StatusUid statusUid : uids) {
            long uid = statusUid.getUid();
            BizUserData bizUserData = mICacheDao.queryUserData(templateId, uid, extParams);
            if (bizUserData != null) {
                // The cached entry is rebuilt with this call's templateId, extParams and request
                // source type, so the returned object reflects the current request rather than the
                // one that filled the cache.
                bizUserData = new BizUserData(bizUserData.getUid(), templateId, extParams, bizUserData.getUserDataList(),
                        0, statusUid.getRequestSourceType(), false);
                bizUserDataList.add(bizUserData);
            }
        }
        return bizUserDataList;
    }

    @Override
    public int getPriority() {
        return 102;
    }

    @Override
    public int compareTo(@NonNull IProvider o) {
        // This sorts higher priority first. Example: comparing this (102) with DbProvider (101)
        // gives 101 - 102 = -1, so the cache provider comes first.
        return o.getPriority() - getPriority();
    }
}
