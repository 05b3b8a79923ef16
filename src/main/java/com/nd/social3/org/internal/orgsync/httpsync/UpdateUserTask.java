/*
 * Syncs the users under one stored node: it looks up the node's row, pages through its users over
 * HTTP 100 at a time, and stores them. It then sets childUserUpdate to 1 on the node row, so later
 * node runs do not queue this node's users again, and reports HttpSyncCallback.endUser. A missing
 * row ends the run quietly; any exception goes to onError. The finally block drops the callback
 * and HTTP DAO, so an instance holds neither after its first run.
 */
package com.nd.social3.org.internal.orgsync.httpsync;

import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.di.OrgDagger;
import com.nd.social3.org.internal.http_dao.HttpDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Task to insert user data to database.
 */
public class UpdateUserTask implements Runnable {
    public static final String TAG = "UpdateUserTask";
    private static final ILog Log = OrgDagger.instance.getOrgCmp().getILog();
    private long nodeId;
    private HttpDao mHttpDao;
    private HttpSyncCallback mCallback;
    private static final int LIMIT = 100;

    /**
     * 同步节点下的用户信息
     */

    public UpdateUserTask(long nodeId, HttpSyncCallback callback) {
        this.nodeId = nodeId;
        this.mCallback = callback;

        mHttpDao = OrgDagger.instance.getOrgCmp().getHttpDao();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void run() {

        try {

            // The org ID used for the HTTP query is taken from this stored row, not passed in.
            DbBeanNodeInfo node = DatabaseFactory.getNodeDaoInner().queryForId(nodeId);

            if (node == null) {
                Log.d(TAG, "Sync user exist, Local node info is null, nodeId: "
                        + nodeId);
                return;
            }
            Log.d(TAG, "Sync user start, nodeId: "
                    + nodeId);
            List<UserInfoInternal> result = getChildUsers(node.getOrgId(),node.getNodeId());
            insertUsers(result);

            // The flag is set only after the users are stored; if anything throws, it stays 0 and
            // a later sync fetches the users again.
            node.setChildUserUpdate(1);
            DatabaseFactory.getNodeDaoInner().createOrUpdate(node);

            mCallback.endUser(nodeId);

            Log.d(TAG, "Sync user success, nodeId: " + nodeId);
        } catch (Exception e) {
            e.printStackTrace();
            mCallback.onError();
            Log.e(TAG, "Sync user error, cause by " + e.getMessage());
        } finally {
            // Runs on success, on error and on the early return alike.
            mCallback = null;
            mHttpDao = null;
        }
    }

    /**
     * A null conversion result skips the insert without error.
     */
    private void insertUsers(List<UserInfoInternal> result) throws SQLException {
        List<DbBeanUserInfo> listDb = DbUtil.toDbUserInfo(result);
        if (listDb != null) {
            DatabaseFactory.getUserDaoInner().increase(listDb);
        }
    }


    /**
     * The org root is queried as node 0 within its org. Paging stops on an empty or short page;
     * for 230 users the pages hold 100, 100 and 30, and no fourth request is made.
     */
    private List<UserInfoInternal> getChildUsers(long orgId,long nodeId) throws OrgException {
        List<UserInfoInternal> result = new ArrayList<>();
        List<UserInfoInternal> list;
        int offset = 0;
        while (true) {
            long node = nodeId;
            if (orgId == nodeId) {
                node = 0L;
            }
            list = mHttpDao.getUserInfosWithinOrgNode(orgId,node, offset, LIMIT, true,
                    false, true, true);
            if (isEmpty(list)) {
                break;
            }
            result.addAll(list);

            if (list.size() < LIMIT) {
                break;

            }
            offset += list.size();

        }
        return result;
    }

    private boolean isEmpty(List result) {
        return result == null || result.isEmpty();
    }

}
