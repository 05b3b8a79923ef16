/*
 * Fetches every user within one node from the org API in pages of 50, converts them to database
 * rows, stores them through SyncHelper, and then calls endUser for the node. It is the leaf of the
 * sync fan-out: UpdateNodeTask registers the node id and schedules it, and this task schedules
 * nothing further. On failure, onError is called instead of endUser, and the helper reference is
 * dropped after the single run.
 */
package com.nd.uc.account.internal.sync;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.uc.account.NdUcSdkException;
import com.nd.uc.account.internal.bean.db.UserInfoDb;
import com.nd.uc.account.internal.bean.entity.UserInternal;
import com.nd.uc.account.internal.di.NdUcDagger;
import com.nd.uc.account.internal.net.OrgApiRepository;
import com.nd.uc.account.internal.util.CollectionsUtil;
import com.nd.uc.account.internal.util.DbConvertUtil;
import com.nd.uc.account.internal.util.Logger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateUserTask implements Runnable {

    private final static String TAG = UpdateUserTask.class.getSimpleName();

    private long mOrgId;
    private long mNodeId;
    private SyncHelper mSyncHelper;
    private boolean mIsIncrease;

    public UpdateUserTask(long orgId, long nodeId, SyncHelper syncHelper, boolean isIncrease) {
        mOrgId = orgId;
        mNodeId = nodeId;
        mSyncHelper = syncHelper;
        mIsIncrease = isIncrease;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public void run() {
        if (!mSyncHelper.isRunning()) {
            Logger.i(TAG, "Sync had stop. ");
            return;
        }
        try {
            List<UserInternal> result = getChildUsers(mOrgId, mNodeId);
            insertUsers(result);
            // endUser follows the insert step whether or not any rows were written.
            mSyncHelper.endUser(mNodeId);
            Logger.d(TAG, "Sync user success, nodeId: " + mNodeId);
        } catch (Exception e) {
            Logger.w(TAG, "Sync user error, cause by " + e.getMessage());
            mSyncHelper.onError(e);
        } finally {
            // Clears the shared helper so the instance is used for one run only.
            mSyncHelper = null;
        }
    }

    private void insertUsers(List<UserInternal> list) throws NdUcSdkException, SQLException {
        List<UserInfoDb> userInfoList = DbConvertUtil.toUserInfoDb(list);
        if (!CollectionsUtil.isEmpty(userInfoList)) {
            mSyncHelper.insertUserList(userInfoList, mIsIncrease);
        }
    }

    private List<UserInternal> getChildUsers(long orgId, long nodeId) throws NdUcSdkException {

        //http 拉取用户数据
        List<UserInternal> result = new ArrayList<>();

        OrgApiRepository orgApiRepository = NdUcDagger.instance.getApiRepositoryCmp().getOrgApiRepository();

        int offset = 0;
        int pageSize = 50;//每次拉取数量50

        Map<String, Object> otherParams = new HashMap<>();
        otherParams.put("with_ext", true);
        otherParams.put("with_tag", true);
        otherParams.put("force_net", true);

        while (true) {
            // The org's root node, whose id equals the org id, is requested as node 0.
            long requestNodeId = orgId == nodeId ? 0 : nodeId;
            List<UserInternal> list = orgApiRepository.getUserInfosWithinNode(orgId, requestNodeId, offset, pageSize, otherParams);
            if (CollectionsUtil.isEmpty(list)) {
                break;
            }

            result.addAll(list);

            // For example, pages of 50, 50 and 7 take three requests at offsets 0, 50 and 100 and
            // yield 107 users.
            if (list.size() < pageSize) {
                break;
            } else {
                offset += list.size();
            }
        }

        return result;
    }

}
