/*
 * Recursively syncs the organization hierarchy. Each run pages through the child organizations of
 * one org from the org API and stores them through SyncHelper. It then registers and schedules an
 * UpdateOrgTask for every non-null child on the shared pool, and only then reports endOrg for its
 * own id. On an error, onError is called instead and endOrg is skipped. The helper reference is
 * cleared when run finishes, so an instance serves one run.
 */
package com.nd.uc.account.internal.sync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.entity.OrgInternal;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;

public class UpdateOrgTask implements Runnable {

    private final static String TAG = UpdateOrgTask.class.getSimpleName();

    private long mOrgId;
    private ThreadPoolExecutor mThreadPool;
    private SyncHelper mSyncHelper;
    private boolean mIsIncrease;

    public UpdateOrgTask(long orgId, ThreadPoolExecutor threadPool, SyncHelper syncHelper, boolean isIncrease) {
        mOrgId = orgId;
        mThreadPool = threadPool;
        mSyncHelper = syncHelper;
        mIsIncrease = isIncrease;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void run() {
        if (!mSyncHelper.isRunning()) {
            Logger.i(TAG, "Sync had stop");
            return;
        }
        try {
            List<OrgInternal> infoList = getChildOrgInfos(mOrgId);
            // An org with no children still reports endOrg, which closes that branch.
            if (CollectionsUtil.isEmpty(infoList)) {
                endOrg();
                return;
            }
            insertOrgs(infoList);
            for (OrgInternal item : infoList) {
                if (item != null) {
                    long orgId = item.getOrgId();
                    // Registration precedes execute, so the child id is pending before the child
                    // can finish.
                    mSyncHelper.addUpdatingId(orgId);
                    UpdateOrgTask updateOrgTask = new UpdateOrgTask(orgId, mThreadPool, mSyncHelper, mIsIncrease);
                    mThreadPool.execute(updateOrgTask);
                }
            }
            endOrg();
        } catch (Exception e) {
            mSyncHelper.onError(e);
        } finally {
            // Drops the shared helper after a single run, whatever the outcome.
            mSyncHelper = null;
        }
    }

    private void endOrg() {
        mSyncHelper.endOrg(mOrgId);
    }

    private void insertOrgs(List<OrgInternal> list) throws NdUcSdkException, SQLException {
        mSyncHelper.insertOrgList(list, mIsIncrease);
    }

    private List<OrgInternal> getChildOrgInfos(long orgId) throws NdUcSdkException {
        //http 拉取节点数据
        OrgApiRepository orgApiRepository = NdUcDagger.instance.getApiRepositoryCmp().getOrgApiRepository();

        List<OrgInternal> result = new ArrayList<>();

        int offset = 0;
        int pageSize = 50;//每次拉取数量50

        Map<String, Object> options = new HashMap<>();

        options.put("with_ext", true);
        options.put("with_tag", true);
        // Only this fetch adds with_relation; force_net, with_ext and with_tag are set in all
        // three fetches.
        options.put("with_relation", true);
        options.put("force_net", true);

        while (true) {
            List<OrgInternal> items = orgApiRepository.getChildOrgInfos(orgId, offset, pageSize, options);
            if (CollectionsUtil.isEmpty(items)) {
                break;
            }

            result.addAll(items);

            // When the count is an exact multiple of 50, one extra request is made. For example,
            // 100 orgs are read as 50 and 50, then an empty page at offset 100 stops the loop.
            if (items.size() < pageSize) {
                break;
            } else {
                offset += items.size();
            }
        }

        return result;
    }
}
