/*
 * Fetches user-info templates and per-user data from the network, then writes them to the local
 * database and the in-memory cache. getTemplates turns requests into template ids, loads them
 * through TemplateDao, stores each in the database and caches those not requested as local-only.
 * getUserDatas loads user data through UserDataDao, stores it, pairs each entry with the cached
 * template of the component, runs UIVSUtil.otherBusiness and caches what that returns. On any
 * failure getUserDatas returns an empty list and clears the non-"normal" cache entries. compareTo
 * orders providers by descending priority.
 */
package com.nd.sdp.userinfoview.sdk.internal.provider;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.StatusUid;
import com.nd.sdp.userinfoview.sdk.TemplateRequest;
import com.nd.sdp.userinfoview.sdk.internal.cache.ICacheDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.TemplateDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.UserDataDao;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.TemplateList;
import com.nd.sdp.userinfoview.sdk.internal.dao.entity.UserDataList;
import com.nd.sdp.userinfoview.sdk.internal.database.IDbDao;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.di.AppContext;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizTemplate;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserInfo;
import com.nd.sdp.userinfoview.sdk.internal.name.INameCache;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.sdk.process.IProcessorManager;
import com.nd.smartcan.frame.exception.DaoException;

import dagger.Lazy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * <p>Description:获取模板数据和用户数据（网络）</p>
 */
public final class NetProvider implements IProvider {

    private static final String TAG = "NetProvider";
    static final int PRIORITY = 100;

    @Inject
    ILog mILog;
    /**
     * Resolved on the first get() and then reused, so the database dao is not created until a
     * fetch stores data.
     */
    @Inject
    Lazy<IDbDao> mIDbDao;
    @Inject
    ICacheDao mICacheDao;
    @Inject
    IProcessorManager mIProcessorManager;
    @Inject
    INameCache mINameCache;
    @AppContext
    @Inject
    Context mAppContext;
    /**
     * Created per instance before injection runs; every network load of this class goes through
     * these two.
     */
    private UserDataDao mUserDataDao;
    private TemplateDao mTemplateDao;

    public NetProvider() {
        mUserDataDao = new UserDataDao();
        mTemplateDao = new TemplateDao();
        // Injection happens inside the constructor, so Dagger.instance must already hold its SDK
        // component when a NetProvider is built; the @Inject fields are set once this call
        // returns.
        Dagger.instance.getSDKCmp().inject(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<BizTemplate> getTemplates(List<TemplateRequest> templateList) {
        List<BizTemplate> bizTemplateList = new ArrayList<>();
        // A null or empty request list skips all work and returns the empty list.
        if (templateList != null && !templateList.isEmpty()) {
            List<String> templateIdList = new ArrayList<>(templateList.size());
            for (TemplateRequest t : templateList) {
                templateIdList.add(t.getTemplateId());
            }
            try {
                TemplateList templates = mTemplateDao.getTemplateList(templateIdList);
                bizTemplateList = UIVSUtil.getBizTemplateList(templates);
                // Only a warning: missing templates are not retried or reported to the caller.
                if (bizTemplateList.size() < templateIdList.size()) {
                    Log.w(TAG, "service templates is less than request");
                }
                for (BizTemplate bt : bizTemplateList) {
                    // The database receives the template list before
                    // UIVSUtil.removeInvalidTemplate is applied to bt, so only the cache step
                    // below sees bt after that call.
                    mIDbDao.get().updateTemplate(bt.getTemplateList());
                    UIVSUtil.removeInvalidTemplate(bt);
                    //对于只取本地数据的不需要保存模板信息到缓存
                    if (UIVSUtil.getTemplateRequestStatus(templateList, bt.getTemplateId()) != 1) {
                        mICacheDao.updateTemplate(bt);
                    }
                    Log.d(TAG, "dao return template id = " + bt.getTemplateId());
                }
            } catch (DaoException e) {
                Log.e(TAG, e.getMessage(), e);
            }
        }
        return bizTemplateList;
    }

    @Override
    public List<BizUserData> getUserDatas(final String component,
                                          List<StatusUid> unsatisfiedStatusUids,
                                          List<String> itemIdList, Map<String, String> extraParams,
                                          long timeStamp) {
        // unsatisfiedStatusUids must be non-null; it is read before the try block, so a null list
        // throws to the caller instead of reaching refreshFailed.
        List<String> uids = new ArrayList<>(unsatisfiedStatusUids.size());
        for (StatusUid item : unsatisfiedStatusUids) {
            uids.add(String.valueOf(item.getUid()));
        }
        List<BizUserData> bizUserDataList = new ArrayList<>();
        try {
            UserDataList userDataList = mUserDataDao.getUserDataList(uids, itemIdList, extraParams, timeStamp);
            bizUserDataList = UIVSUtil.getBizUserData(userDataList, component, extraParams);
            List<BizUserInfo> bularr = new ArrayList<>(bizUserDataList.size());
            for (BizUserData bud : bizUserDataList) {
                List<DBUserData> userData = bud.getUserDataList();
                mIDbDao.get().updateUserData(userData);
                // The same component template is looked up on every iteration; each BizUserInfo
                // pairs it with one user's data.
                BizTemplate bizTemplate = mICacheDao.queryTemplate(component);
                if (bularr == null) {
                    bularr = new ArrayList<>(userData.size());
                }
                bularr.add(UIVSUtil.createBizUserInfo(bizTemplate, bud));
            }
            bizUserDataList.clear();
            // The list returned here replaces the network result, so only entries produced by
            // otherBusiness are cached and returned.
            bizUserDataList = UIVSUtil.otherBusiness(bularr, mIProcessorManager, mINameCache, mAppContext);
            for (BizUserData bud : bizUserDataList) {
                // 将网络获取到的用户数据更新至缓存
                mICacheDao.updateUserData(bud);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
            bizUserDataList = new ArrayList<>();
            // 获取用户数据出错，清空类型不为normal的数据
            refreshFailed(component, unsatisfiedStatusUids, itemIdList, extraParams);
        }

        return bizUserDataList;
    }

    /**
     * 获取用户信息失败后，将缓存中可能错误的数据进行清空
     */
    private void refreshFailed(String component, List<StatusUid> unsatisfiedStatusUids,
                               List<String> itemIdList, Map<String, String> extraParams) {
        // A null source type is not equal to "normal", so such uids are cleared too; each deletion
        // is limited to the given component, item ids and extra params.
        for (StatusUid uid : unsatisfiedStatusUids) {
            // normal类型的数据不清
            if(!"normal".equals(uid.getRequestSourceType())) {
                mICacheDao.deleteBizUserData(component, uid.getUid(), itemIdList, extraParams);
            }
        }
    }

    @Override
    public int compareTo(@NonNull IProvider another) {
        // Subtracting this priority from the other's sorts higher priorities first: against a
        // provider of priority 50 this returns 50 - 100 = -50, placing this provider (100) ahead.
        return another.getPriority() - this.getPriority();
    }

    @Override
    public int getPriority() {
        return PRIORITY;
    }
}
