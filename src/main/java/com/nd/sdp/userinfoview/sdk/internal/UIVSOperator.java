/*
 * Answers template and user-data requests by combining a memory cache, a database and the network.
 * Each request carries a status per id, and UIVSUtil selects ids by status. For templates, status
 * 1 goes straight to the network, and status 0 tries the database first and fetches only the
 * misses. For user data, status 3 and status 1 go to the network, while status 4 and status 0 use
 * getNoCacheUserData. That path fills missing items from the network, runs processors through
 * otherBusiness, writes results back to the database, then fetches uids that had no database row.
 * Results are tagged with a callback status, and the Dagger module provides one shared operator.
 */
package com.nd.sdp.userinfoview.sdk.internal;

import android.content.Context;
import android.support.annotation.VisibleForTesting;
import android.util.Pair;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.StatusUid;
import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.di.InvalidDuration;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.internal.provider.CacheProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.DbProvider;
import com.nd.sdp.userinfoview.sdk.internal.provider.NetProvider;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

public final class UIVSOperator implements IUIVSOperator {

    private final CacheProvider mCacheProvider;
    private final DbProvider mDbProvider;
    private final NetProvider mNetProvider;

    @Inject
    INameCache mINameCache;
    @Inject
    IProcessorManager mIProcessorManager;
    @Inject
    ILog mILog;
    @AppContext
    @Inject
    Context mAppContext;
    @Inject
    ICacheDao mICacheDao;

    /**
     * Subtracted from the current time in getUserDataList to make the cutoff passed to the
     * database and network lookups.
     */
    @InvalidDuration
    @Inject
    long mInvalidDuration;

    /**
     * Package-private for tests; otherwise built only through Module.getIUIVSOperator. The
     * providers are created after injection.
     */
    @VisibleForTesting
    UIVSOperator() {
        Dagger.instance.getSDKCmp().inject(this);
        mCacheProvider = new CacheProvider();
        mDbProvider = new DbProvider();
        mNetProvider = new NetProvider();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /*---------------------------------------接口内方法---------------------------------------*/
    @Override
    public List<BizTemplate> getTemplate(List<TemplateRequest> requestList) {
        // Result order is network templates for status 1, then database hits, then network results
        // for database misses.
        List<BizTemplate> bizTemplateList = new ArrayList<>();

        // 先获取缓存到期的记录（需要同时获取更新）
        List<TemplateRequest> cacheExpireIdList = UIVSUtil.getStatusTemplateIdList(requestList, 1);

        if (cacheExpireIdList != null && !cacheExpireIdList.isEmpty()) {
            List<BizTemplate> templateList = mNetProvider.getTemplates(cacheExpireIdList);
            for (BizTemplate template : templateList) {
                // Only this group is tagged with callback status 1; templates from the status-0
                // path keep whatever status the providers set.
                bizTemplateList.add(UIVSUtil.setTemplateCallbackStatus(template, 1));
            }
        }


        // 进行缓存数据查询
        List<TemplateRequest> cacheIdList = UIVSUtil.getStatusTemplateIdList(requestList, 0);

        if (cacheIdList != null && !cacheIdList.isEmpty()) {
            List<BizTemplate> templates = mDbProvider.getTemplates(cacheIdList);

            bizTemplateList.addAll(templates);

            // Drops requests the database already answered, so only the missing template ids go to
            // the network. An id matched by several templates is removed on the first match, and
            // the inner loop then stops.
            for (Iterator<TemplateRequest> iterator = cacheIdList.iterator(); iterator.hasNext(); ) {
                TemplateRequest request = iterator.next();
                for (BizTemplate template : templates) {
                    if (template.getTemplateId().equals(request.getTemplateId())) {
                        iterator.remove();
                        break;
                    }
                }
            }

            // For example, if ids a, b and c are requested and the database returns only a, the
            // network is asked for b and c.
            if (!cacheIdList.isEmpty()) {
                List<BizTemplate> templateList = mNetProvider.getTemplates(cacheIdList);
                bizTemplateList.addAll(templateList);
            }
        }

        return bizTemplateList;
    }

    /**
     * Asks only the memory cache, using a single status-0 request, and returns null when nothing
     * is cached.
     */
    @Override
    public BizTemplate getTemplateFromMemory(String templateId) {
        List<TemplateRequest> requestList = new ArrayList<>(1);
        requestList.add(new TemplateRequest(templateId, 0));
        List<BizTemplate> templates = mCacheProvider.getTemplates(requestList);
        return templates.isEmpty() ? null : templates.get(0);
    }

    @Override
    public List<BizUserData> getUserDataList(Request request) {
        List<StatusUid> statusUidList = request.mStatusUids;
        List<String> itemIdList = request.mItemIdList;
        String templateId = request.mTemplateId;
        Map<String, String> extParams = request.mExtraParams;

        // Despite the name, this is a cutoff: with now at 1,000,000 and a duration of 60,000, it
        // is 940,000. The status-3 lookup below passes the real current time instead.
        long currentTime = System.currentTimeMillis() - mInvalidDuration;

        List<BizUserData> bizUserDataList = new ArrayList<>();

        // 普通状态的uid直接走网络获取
        List<StatusUid> statusNormalIdList = UIVSUtil.getStatusUidList(statusUidList, 3);
        if (statusNormalIdList != null && !statusNormalIdList.isEmpty()) {
            List<BizUserData> tempDbDataList = mNetProvider.getUserDatas(templateId, statusNormalIdList, itemIdList, extParams, System.currentTimeMillis());
            for (BizUserData bizUserData : tempDbDataList) {
                // Each network result is rebuilt with callback status 2 and an empty request
                // source type; processed state is kept.
                bizUserDataList.add(new BizUserData(bizUserData.getUid(),
                        bizUserData.getTemplateId(),
                        bizUserData.getExtParams(),
                        bizUserData.getUserDataList(),
                        2,
                        "", bizUserData.isHasProcessed()));
            }
        }

        // 部分设置UI取UserData
        List<StatusUid> cacheNoUiIdList = UIVSUtil.getStatusUidList(statusUidList, 4);
        if (cacheNoUiIdList != null && !cacheNoUiIdList.isEmpty()) {
            // Same database-first path as status 0, but callback status is forced to 2 and the
            // source type is kept.
            List<BizUserData> tempDbDataList = getNoCacheUserData(templateId, cacheNoUiIdList, itemIdList, extParams, currentTime);
            for (BizUserData bizUserData : tempDbDataList) {
                bizUserDataList.add(new BizUserData(bizUserData.getUid(),
                        bizUserData.getTemplateId(),
                        bizUserData.getExtParams(),
                        bizUserData.getUserDataList(),
                        2,
                        bizUserData.getRequestSourceType(),
                        bizUserData.isHasProcessed()));
            }
        }

        // 缓存到期需要查询网络
        List<StatusUid> cacheExpireIdList = UIVSUtil.getStatusUidList(statusUidList, 1);
        if (cacheExpireIdList != null && !cacheExpireIdList.isEmpty()) {
            List<BizUserData> tempDbDataList = mNetProvider.getUserDatas(templateId, cacheExpireIdList, itemIdList, extParams, currentTime);
            for (BizUserData bizUserData : tempDbDataList) {
                // Results here are tagged with callback status 1.
                bizUserDataList.add(new BizUserData(bizUserData.getUid(),
                        bizUserData.getTemplateId(),
                        bizUserData.getExtParams(),
                        bizUserData.getUserDataList(),
                        1,
                        bizUserData.getRequestSourceType(),
                        bizUserData.isHasProcessed()));
            }
        }

        // 进行数据库查询
        List<StatusUid> dbIdList = UIVSUtil.getStatusUidList(statusUidList, 0);
        if (dbIdList != null && !dbIdList.isEmpty()) {
            bizUserDataList.addAll(getNoCacheUserData(templateId, dbIdList, itemIdList, extParams, currentTime));
        }

        // Groups appear in the order status 3, 4, 1, then 0.
        return bizUserDataList;
    }

    /**
     * Asks only the memory cache, as a single uid with status 2 and time 0, and returns the first
     * hit or null.
     */
    @Override
    public BizUserData getUserDataFromMemory(String templateId, long uid, List<String> itemIdList, Map<String, String> extParams) {
        ArrayList<StatusUid> mStatusUidList = new ArrayList<>();
        mStatusUidList.add(new StatusUid(2, uid, "normal"));

        List<BizUserData> bizUserDataList = mCacheProvider.getUserDatas(templateId, mStatusUidList, itemIdList, extParams, 0L);
        if (bizUserDataList.isEmpty()) {
            return null;
        } else {
            return bizUserDataList.get(0);
        }
    }

    /**
     * Reads rows from the database, fetches the items a row lacks and merges them, then turns rows
     * into BizUserInfo with the cached template. It runs otherBusiness and saves every result to
     * the database. Finally it removes uids that had a row from statusUidList, so the caller's
     * list is modified, and fetches the rest from the network. Network-only results are appended
     * without passing through otherBusiness.
     */
    private List<BizUserData> getNoCacheUserData(String templateId,
                                                 List<StatusUid> statusUidList,
                                                 List<String> itemIdList,
                                                 Map<String, String> extParams,
                                                 long currentTime) {
        List<BizUserData> bizUserDataList = new ArrayList<>();
        List<BizUserData> dbDataList = mDbProvider.getUserDatas(templateId, statusUidList, itemIdList, extParams, currentTime);
        if (!dbDataList.isEmpty()) {
            bizUserDataList.addAll(dbDataList);

            // 构建并判断DB数据是否需要网络请求
            List<BizUserData> someNetUserDataList = null;
            // Uids whose rows lack the same set of item ids share one network request.
            List<Pair<List<StatusUid>, List<String>>> needNetList = getIdsFromDbData(itemIdList, dbDataList, statusUidList);
            for (Pair<List<StatusUid>, List<String>> pair : needNetList) {
                if (!pair.first.isEmpty()) {
                    List<BizUserData> mNetUserDataList = mNetProvider.getUserDatas(templateId, pair.first, pair.second, extParams, currentTime);

                    // Matched rows are removed through the iterator and the merged copies are
                    // collected separately, because adding to bizUserDataList while iterating it
                    // would throw ConcurrentModificationException.
                    for (Iterator<BizUserData> iterator = bizUserDataList.iterator(); iterator.hasNext(); ) {
                        BizUserData uiDbData = iterator.next();
                        for (BizUserData uiNetData : mNetUserDataList) {
                            if (uiDbData.getTemplateId().equals(uiNetData.getTemplateId()) && uiDbData.getUid() == uiNetData.getUid()) {

                                // Database items come first, followed by the network items for the
                                // same template and uid.
                                List<DBUserData> uiUserDataList = new ArrayList<>(uiDbData.getUserDataList());
                                if (uiNetData.getUserDataList() != null) {
                                    uiUserDataList.addAll(uiNetData.getUserDataList());
                                }

                                iterator.remove();

                                if (someNetUserDataList == null) {
                                    someNetUserDataList = new ArrayList<>();
                                }
                                someNetUserDataList.add(new BizUserData(uiDbData.getUid(),
                                        uiDbData.getTemplateId(),
                                        uiDbData.getExtParams(),
                                        uiUserDataList,
                                        uiDbData.getCallbackStatus(),
                                        uiDbData.getRequestSourceType(),
                                        uiDbData.isHasProcessed()));

                                // Only the first matching network row is merged into a database
                                // row.
                                break;
                            }
                        }

                    }
                }
            }
            if (someNetUserDataList != null) {
                bizUserDataList.addAll(someNetUserDataList);
            }

            //对DB和网络区分后的数据进行other操作，并存储到数据库
            List<BizUserInfo> tempList = null;
            for (BizUserData bizUserData : bizUserDataList) {
                BizTemplate template = mICacheDao.queryTemplate(templateId);

                if (tempList == null) {
                    // Sized to dbDataList because merging replaces rows one for one, so
                    // bizUserDataList has one entry per database row.
                    tempList = new ArrayList<>(dbDataList.size());
                }

                tempList.add(UIVSUtil.createBizUserInfo(template, bizUserData));
            }

            // 清除无需处理的dbDataList的列表；tempList作为单独列表进行了处理
            bizUserDataList.clear();
            // The processed list replaces the raw rows, and only these entries are written back
            // below.
            bizUserDataList = UIVSUtil.otherBusiness(tempList, mIProcessorManager, mINameCache, mAppContext);

            // 更新DB
            for (BizUserData bizUserData : bizUserDataList) {
                mICacheDao.updateUserData(bizUserData);
            }
        }

        // 无DB数据，需要进行网络请求处理
        for (Iterator<StatusUid> iterator = statusUidList.iterator(); iterator.hasNext(); ) {
            StatusUid statusUid = iterator.next();
            for (BizUserData bizUserData : dbDataList) {
                if (statusUid.getUid() == bizUserData.getUid()) {
                    iterator.remove();
                    break;
                }
            }
        }

        if (!statusUidList.isEmpty()) {
            List<BizUserData> mNetUserDataList = mNetProvider.getUserDatas(templateId, statusUidList, itemIdList, extParams, currentTime);
            bizUserDataList.addAll(mNetUserDataList);
        }

        return bizUserDataList;
    }

    /**
     * 根据dbDataList判断哪些itemId需要走网络
     *
     * @return pair.first -> 需要网络请求的uid, pair.second -> 网络请求的itemId
     */
    private List<Pair<List<StatusUid>, List<String>>> getIdsFromDbData(List<String> idListParams,
                                                                       List<BizUserData> dbDataList,
                                                                       List<StatusUid> srcStatusUidList) {
        List<Pair<List<StatusUid>, List<String>>> result = new ArrayList<>();

        for (BizUserData dbUserData : dbDataList) {
            List<Long> uidList = new ArrayList<>();
            if (dbUserData.getUserDataList().size() != idListParams.size()) {

                uidList.add(dbUserData.getUid());

                List<String> tempItemList = new ArrayList<>();

                // 获取数据中已有的id列表
                for (DBUserData userData : dbUserData.getUserDataList()) {
                    tempItemList.add(userData.getItemId());
                }

                // 找参数itemId中数据库未存储的id
                List<String> needItemIdList = null;
                for (String id : idListParams) {
                    if (!tempItemList.contains(id)) {
                        if (needItemIdList == null) {
                            needItemIdList = new ArrayList<>();
                        }
                        needItemIdList.add(id);
                    }
                }

                // 查找result中是否有已存储的id
                boolean hasSameIds = false;

                for (Pair<List<StatusUid>, List<String>> pair : result) {
                    // Null-safe comparison, so rows with nothing missing group together under a
                    // null item list.
                    if (pair.second == null ? needItemIdList == null : pair.second.equals(needItemIdList)) {
                        hasSameIds = true;
                        for (StatusUid statusUid : srcStatusUidList) {
                            if (statusUid.getUid() == dbUserData.getUid()) {
                                pair.first.add(statusUid);
                            }
                        }
                    }
                }

                if (!hasSameIds) {
                    List<StatusUid> idList = new ArrayList<>();
                    for (StatusUid statusUid : srcStatusUidList) {
                        if (statusUid.getUid() == dbUserData.getUid()) {
                            idList.add(statusUid);
                        }
                    }
                    // A new group is opened only when no existing pair has an equal missing-id
                    // list; list equality follows the order of idListParams.
                    result.add(new Pair<>(idList, needItemIdList));
                }
            }
        }

        return result;
    }

    @dagger.Module
    public static class Module {

        public Module() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Provides
        @Singleton
        public IUIVSOperator getIUIVSOperator() {
            return new UIVSOperator();
        }
    }


}
