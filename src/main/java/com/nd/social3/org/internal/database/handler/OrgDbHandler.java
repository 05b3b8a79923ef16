/*
 * Runs organization database reads and writes on the thread of a given Looper. A sender posts a
 * Message whose what selects the operation and whose obj is an OrgDbPayload carrying its
 * parameters in mParam. handleMessage dispatches to one private worker per operation. Each worker
 * reads its keys, calls the user or node DAO from DatabaseFactory, converts database beans to the
 * public info types with DbUtil, and writes mResult or, for most operations, mException. Every
 * worker counts down the payload's mCountDownLatch in a finally block, which is how a sender
 * blocked on that latch learns the operation has finished.
 */
package com.nd.social3.org.internal.database.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.bean.NodeInfoInternal;
import com.nd.social3.org.internal.bean.OrgNodeInfoInternal;
import com.nd.social3.org.internal.bean.UserInfoInternal;
import com.nd.social3.org.internal.data.DbBeanNodeInfo;
import com.nd.social3.org.internal.data.DbBeanUserInfo;
import com.nd.social3.org.internal.database.DatabaseFactory;
import com.nd.social3.org.internal.database.DbUtil;
import com.nd.social3.org.internal.di.OrgCmp;
import com.nd.social3.org.internal.di.OrgDagger;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 该类用户数据库操作,禁止在组织系统之外使用，作用域是包内。
 */
class OrgDbHandler extends Handler{
    private static final String TAG = "OrgDbHandler";
    /**
     * Fetched once per handler from the shared OrgDagger component. It must stay declared before
     * mILog, because field initializers run in declaration order and mILog reads it.
     */
    private final OrgCmp mOrgCmp = OrgDagger.instance.getOrgCmp();
    private final ILog mILog = mOrgCmp.getILog();

    /**
     * 构造函数
     *
     * @param looper 线程
     */
    OrgDbHandler(Looper looper) {
        // Binds this handler to the looper's thread, so every handleMessage call and every
        // database access below runs there rather than on the sender's thread. A Handler processes
        // one message at a time, so database work posted here runs in sequence.
        super(looper);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 消息处理对象
     */
    @Override
    public void handleMessage(Message msg) {
        // Dispatch compares msg.what against resource ids. Each branch casts msg.obj to the
        // payload type whose mResult that worker fills. At runtime the cast is checked only
        // against OrgDbPayload, so the sender must read the result back as the same generic type.
        if (msg.what == R.id.org_db_get_user_infos) {
            @SuppressWarnings("unchecked")
            final OrgDbPayload<List<UserInfo>> payload = (OrgDbPayload<List<UserInfo>>) msg.obj;
            getUserInfos(payload);
        } else if (msg.what == R.id.org_db_get_user_info) {
            final OrgDbPayload<UserInfo> payload = (OrgDbPayload<UserInfo>) msg.obj;
            getUserInfo(payload);
        } else if (msg.what == R.id.org_db_get_user_infos_by_uids) {
            final OrgDbPayload<List<UserInfo>> payload = (OrgDbPayload<List<UserInfo>>) msg.obj;
            getUserInfosByUids(payload);
        } else if (msg.what == R.id.org_db_get_user_info_count) {
            final OrgDbPayload<Long> payload = (OrgDbPayload<Long>) msg.obj;
            getUserInfoCount(payload);
        } else if (msg.what == R.id.org_db_get_node) {
            final OrgDbPayload<NodeInfoInternal> payload = (OrgDbPayload<NodeInfoInternal>) msg.obj;
            getNode(payload);
        } else if (msg.what == R.id.org_db_get_nodes) {
            final OrgDbPayload<List<NodeInfo>> payload = (OrgDbPayload<List<NodeInfo>>) msg.obj;
            getChildNodes(payload);
        } else if (msg.what == R.id.org_db_update_user_nick_name) {
            final OrgDbPayload<UserInfo> payload = (OrgDbPayload<UserInfo>) msg.obj;
            updateNickName(payload);
        } else if (msg.what == R.id.org_db_update_user_ext_info) {
            final OrgDbPayload<UserInfo> payload = (OrgDbPayload<UserInfo>) msg.obj;
            updateUserExtInfo(payload);
        } else if (msg.what == R.id.org_db_get_node_info_by_ids) {
            final OrgDbPayload<List<NodeInfo>> payload = (OrgDbPayload<List<NodeInfo>>) msg.obj;
            getNodes(payload);
        } else if (msg.what == R.id.org_db_get_org_node_list_by_tags) {
            final OrgDbPayload<List<NodeInfo>> payload = (OrgDbPayload<List<NodeInfo>>) msg.obj;
            getOrgNodeList(payload);
        } else if (msg.what == R.id.org_db_get_user_list_by_tags) {
            final OrgDbPayload<List<UserInfo>> payload = (OrgDbPayload<List<UserInfo>>) msg.obj;
            getUserList(payload);
        } else if (msg.what == R.id.org_db_get_org_user_amount_by_tags) {
            final OrgDbPayload<Integer> payload = (OrgDbPayload<Integer>) msg.obj;
            getOrgUserAmount(payload);
        } else if (msg.what == R.id.org_db_get_orgnode_list_by_tags) {
            final OrgDbPayload<List<OrgNodeInfo>> payload = (OrgDbPayload<List<OrgNodeInfo>>) msg.obj;
            getOrgNodes(payload);
        } else if (msg.what == R.id.org_db_get_userlist_by_tags) {
            final OrgDbPayload<List<UserInfo>> payload = (OrgDbPayload<List<UserInfo>>) msg.obj;
            getUserListByTags(payload);
        } else if (msg.what == R.id.org_db_get_node_user_amount_by_tags) {
            final OrgDbPayload<Integer> payload = (OrgDbPayload<Integer>) msg.obj;
            getOrgUserAmountByTags(payload);
        } else {
            // An unrecognized what is only logged. No payload latch is counted down, so a sender
            // waiting on one would not be released; only the ids handled above should be posted.
            mILog.w(TAG, "未知操作！");
        }
    }

    /** invoke getOrgUserAmount of the user dao*/
    private void getOrgUserAmountByTags(OrgDbPayload<Integer> payload) {
        // Makes the same DAO call as getOrgUserAmount except that the final argument is true here.
        // The DAO's count goes into mResult directly, with no DbUtil conversion.
        List<Long> userTags = OrgDbPayload.getKey(payload.mParam, "userTags");
        long orgId = OrgDbPayload.getKey(payload.mParam, "orgId");

        mILog.d(TAG, "getOrgNodeList, userTags=[" + userTags + "], orgId=[" + orgId + "]");

        try {
            payload.mResult = DatabaseFactory.getUserDao().getOrgUserAmount(userTags, orgId, true);
        } catch (Exception exp) {
            ThrowableExtension.printStackTrace(exp);
            payload.mException = exp;
        } finally {
            // The result or exception is written before this countDown, and CountDownLatch makes
            // those writes visible to the thread returning from await. That is why the countDown
            // sits last, in finally, in every worker.
            payload.mCountDownLatch.countDown();
        }
    }

    /** invoke getUserList of the user dao*/
    private void getUserListByTags(OrgDbPayload<List<UserInfo>> payload) {
        // Uses the same DAO method as getUserList, but passes nodeId as the id and true as the
        // last argument, where getUserList passes orgId and false.
        List<Long> userTags = OrgDbPayload.getKey(payload.mParam, "userTags");
        long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");
        int offset = OrgDbPayload.getKey(payload.mParam, "offset");
        int limit = OrgDbPayload.getKey(payload.mParam, "limit");

        mILog.d(TAG, "getOrgNodeList, userTags=[" + userTags + "], nodeId=[" + nodeId
                + "], offset=[" + offset + "], limit=[" + limit + "]");

        try {
            final List<DbBeanUserInfo> data = DatabaseFactory.getUserDao().getUserList(userTags, nodeId, offset, limit, true);
            final List<UserInfoInternal> result = DbUtil.toUserInfo(data);
            // A null or empty conversion is reported as a null mResult, never as an empty list. A
            // non-empty result is copied into a fresh ArrayList, so the payload holds its own
            // List. Callers therefore detect failure through mException, not through a null
            // mResult.
            payload.mResult = (result == null || result.isEmpty() ? null : new ArrayList<>(result));
        } catch (Exception exp) {
            payload.mException = exp;
            ThrowableExtension.printStackTrace(exp);
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /** invoke getOrgNodes of the node dao*/
    private void getOrgNodes(OrgDbPayload<List<OrgNodeInfo>> payload) {

        // Both tag lists, offset and limit go to the node DAO. The rows are converted with
        // DbUtil.toOrgNodeInfo into OrgNodeInfo items. getOrgNodeList reads the same keys but
        // calls getOrgNodeList on the DAO and converts with toNodeInfo.
        List<Long> orgTags = OrgDbPayload.getKey(payload.mParam, "orgTags");
        List<Long> userTags = OrgDbPayload.getKey(payload.mParam, "userTags");
        int offset = OrgDbPayload.getKey(payload.mParam, "offset");
        int limit = OrgDbPayload.getKey(payload.mParam, "limit");

        mILog.d(TAG, "getOrgNodeList, orgTags=[" + orgTags + "], userTags=[" + userTags
                + "], offset=[" + offset + "], limit=[" + limit + "]");

        try {
            final List<DbBeanNodeInfo> data = DatabaseFactory.getNodeDao().getOrgNodes(orgTags, userTags, offset, limit);
            final List<OrgNodeInfoInternal> result = DbUtil.toOrgNodeInfo(data);
            payload.mResult = (result == null || result.isEmpty() ? null : new ArrayList<>(result));
        } catch (Exception exp) {
            payload.mException = exp;
            ThrowableExtension.printStackTrace(exp);
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /** invoke getOrgNodeList of the node dao*/
    private void getOrgNodeList(OrgDbPayload<List<NodeInfo>> payload) {

        // Reads the same keys as getOrgNodes. The result list holds NodeInfo items produced by
        // DbUtil.toNodeInfo, and an empty page again becomes null.
        List<Long> orgTags = OrgDbPayload.getKey(payload.mParam, "orgTags");
        List<Long> userTags = OrgDbPayload.getKey(payload.mParam, "userTags");
        int offset = OrgDbPayload.getKey(payload.mParam, "offset");
        int limit = OrgDbPayload.getKey(payload.mParam, "limit");

        mILog.d(TAG, "getOrgNodeList, orgTags=[" + orgTags + "], userTags=[" + userTags
                + "], offset=[" + offset + "], limit=[" + limit + "]");

        try {
            final List<DbBeanNodeInfo> data = DatabaseFactory.getNodeDao().getOrgNodeList(orgTags, userTags, offset, limit);
            final List<NodeInfoInternal> result = DbUtil.toNodeInfo(data);
            payload.mResult = (result == null || result.isEmpty() ? null : new ArrayList<>(result));
        } catch (Exception exp) {
            payload.mException = exp;
            ThrowableExtension.printStackTrace(exp);
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /** invoke getUserList of the user dao*/
    private void getUserList(OrgDbPayload<List<UserInfo>> payload) {

        List<Long> userTags = OrgDbPayload.getKey(payload.mParam, "userTags");
        long orgId = OrgDbPayload.getKey(payload.mParam, "orgId");
        int offset = OrgDbPayload.getKey(payload.mParam, "offset");
        int limit = OrgDbPayload.getKey(payload.mParam, "limit");

        mILog.d(TAG, "getOrgNodeList, userTags=[" + userTags + "], orgId=[" + orgId
                + "], offset=[" + offset + "], limit=[" + limit + "]");

        try {
            // The final false is the only flag difference from getUserListByTags. Here the id
            // passed to the DAO comes from the orgId key.
            final List<DbBeanUserInfo> data = DatabaseFactory.getUserDao().getUserList(userTags, orgId, offset, limit, false);
            final List<UserInfoInternal> result = DbUtil.toUserInfo(data);
            payload.mResult = (result == null || result.isEmpty() ? null : new ArrayList<>(result));
        } catch (Exception exp) {
            payload.mException = exp;
            ThrowableExtension.printStackTrace(exp);
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /** invoke getOrgUserAmount of the user dao*/
    private void getOrgUserAmount(OrgDbPayload<Integer> payload) {
        List<Long> userTags = OrgDbPayload.getKey(payload.mParam, "userTags");
        long orgId = OrgDbPayload.getKey(payload.mParam, "orgId");

        mILog.d(TAG, "getOrgNodeList, userTags=[" + userTags + "], orgId=[" + orgId + "]");

        try {
            // Passes false where getOrgUserAmountByTags passes true; otherwise the two workers are
            // identical.
            payload.mResult = DatabaseFactory.getUserDao().getOrgUserAmount(userTags, orgId, false);
        } catch (Exception exp) {
            ThrowableExtension.printStackTrace(exp);
            payload.mException = exp;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }



    /**
     * invoke user dao query get user list
     */
    private void getUserInfos(OrgDbPayload<List<UserInfo>> payload) {
        // nodeId, offset and limit are read as boxed values and handed straight to the user DAO's
        // query.
        final Long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");
        final Integer offset = OrgDbPayload.getKey(payload.mParam, "offset");
        final Integer limit = OrgDbPayload.getKey(payload.mParam, "limit");

        mILog.d(TAG, "getUserInfos, nodeId=[" + nodeId + "], offset=[" + offset + "], limit=[" + limit + "]");

        try {
            final List<DbBeanUserInfo> data = DatabaseFactory.getUserDao().query(nodeId, offset, limit);
            final List<UserInfoInternal> result = DbUtil.toUserInfo(data);
            // For example, a node with no users yields an empty conversion and so a null mResult
            // with mException unset.
            payload.mResult = (result == null || result.isEmpty() ? null : new ArrayList<>(result));
        } catch (Exception exp) {
            payload.mException = exp;
            ThrowableExtension.printStackTrace(exp);
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * invoke user dao queryForId get user
     */
    private void getUserInfo(OrgDbPayload<UserInfo> payload) {
        // uid is passed to the queryForId helper, whose parameter is a primitive long. A null uid
        // therefore throws while unboxing inside the try and is reported through mException.
        final Long uid = OrgDbPayload.getKey(payload.mParam, "uid");
        mILog.d(TAG, "getUserInfo, uid=[" + uid + "]");

        try {
            // When no row exists the helper returns null. mResult then becomes whatever
            // DbUtil.toUserInfo yields for null, and mException stays unset.
            DbBeanUserInfo data = queryForId(uid);
            payload.mResult = DbUtil.toUserInfo(data);
        } catch (Exception exp) {
            ThrowableExtension.printStackTrace(exp);
            payload.mException = exp;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * invoke user dao queryForId get user list
     */
    private void getUserInfosByUids(OrgDbPayload<List<UserInfo>> payload) {
        final List<Long> uids = OrgDbPayload.getKey(payload.mParam, "uids");

        mILog.d(TAG, "getUserInfosByUids, uids=[" + uids + "]");

        try {
            // Looks up each id separately and skips ids that have no row, so the result can be
            // shorter than the input. For example, uids [1, 2, 3] with no row for 2 produce the
            // users for 1 and 3. A null uids list throws at size() inside the try and is reported
            // through mException.
            final ArrayList<DbBeanUserInfo> infos = new ArrayList<>(uids.size());
            for (Long uid : uids) {
                final DbBeanUserInfo data = queryForId(uid);
                if (data != null) {
                    infos.add(data);
                }
            }

            final List<UserInfoInternal> result = DbUtil.toUserInfo(infos);
            // Unlike the paged queries, only a null from DbUtil becomes null here. A non-null
            // empty conversion, such as when no id matched, is passed on as an empty list.
            payload.mResult = (result == null ? null : new ArrayList<>(result));
        } catch (Exception exp) {
            ThrowableExtension.printStackTrace(exp);
            payload.mException = exp;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * invoke user dao getUserCount get user info count
     */
    private void getUserInfoCount(OrgDbPayload<Long> payload) {
        final Long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");

        mILog.d(TAG, "getUserInfoCount, nodeId=[" + nodeId + "]");

        try {
            // mResult is the DAO's count as returned, with no conversion.
            payload.mResult = DatabaseFactory.getUserDao().getUserCount(nodeId);
        } catch (Exception exp) {
            ThrowableExtension.printStackTrace(exp);
            payload.mException = exp;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * invoke node dao queryForId get node
     */
    private void getNode(OrgDbPayload<NodeInfoInternal> payload) {
        final Long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");
        mILog.d(TAG, "getNode, nodeId=[" + nodeId + "]");

        try {
            // Queries the node DAO directly, because the queryForId helper covers users only. A
            // missing node reaches DbUtil.toNodeInfo as null.
            DbBeanNodeInfo dbInfo = DatabaseFactory.getNodeDao().queryForId(nodeId);
            payload.mResult = DbUtil.toNodeInfo(dbInfo);
        } catch (Exception exp) {
            ThrowableExtension.printStackTrace(exp);
            payload.mException = exp;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * invoke node dao getChildNode get node list
     */
    private void getChildNodes(OrgDbPayload<List<NodeInfo>> payload) {
        final Long nodeId = OrgDbPayload.getKey(payload.mParam, "nodeId");
        final Integer offset = OrgDbPayload.getKey(payload.mParam, "offset");
        final Integer limit = OrgDbPayload.getKey(payload.mParam, "limit");

        mILog.d(TAG, "getChildNodes, nodeId=[" + nodeId + "], offset=[" + offset + "], limit=[" + limit + "]");

        try {
            // The node DAO already returns NodeInfoInternal items, so no DbUtil conversion is
            // needed. An empty list still maps to null, as in the other paged queries.
            final List<NodeInfoInternal> result = DatabaseFactory.getNodeDao().getChildNode(nodeId, offset, limit);
            payload.mResult = (result == null || result.isEmpty() ? null : new ArrayList<>(result));
        } catch (Exception exp) {
            payload.mException = exp;
            ThrowableExtension.printStackTrace(exp);
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * update the user's nick name through the user dao
     */
    private void updateNickName(OrgDbPayload<UserInfo> payload) {
        // uid is unboxed into a primitive long, so the payload must carry a non-null value under
        // that key.
        final long uid = OrgDbPayload.getKey(payload.mParam, "uid");
        final String nickName = OrgDbPayload.getKey(payload.mParam, "nick_name");
        mILog.d(TAG, "updateNickName, uid=[" + uid + "], nickName=[" + nickName + "].");

        try {
            // A read-modify-write: the stored row is loaded, only its nick name is set, and the
            // same bean is saved with createOrUpdate. An unknown uid writes nothing and leaves
            // mResult unset.
            final DbBeanUserInfo user = DatabaseFactory.getUserDao().queryForId(uid);
            if (user != null) {
                user.setNickName(nickName);
                DatabaseFactory.getUserDao().createOrUpdate(user);
                payload.mResult = DbUtil.toUserInfo(user);
            }
        } catch (Exception exp) {
            // In this update path an exception is printed but not stored in mException. The sender
            // then sees only mResult, which stays unset when the failure comes before it is
            // assigned.
            ThrowableExtension.printStackTrace(exp);
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * update the user's ext_info through the user dao
     */
    private void updateUserExtInfo(OrgDbPayload<UserInfo> payload) {
        final long uid = OrgDbPayload.getKey(payload.mParam, "uid");
        final Map<String, Object> extInfo = OrgDbPayload.getKey(payload.mParam, "ext_info");
        // extInfo.toString() runs before the try, so the ext_info key must be present and
        // non-null.
        mILog.d(TAG, "updateUserExtInfo, uid=[" + uid + "], ext_info=[" + extInfo.toString() + "].");

        try {
            // The same read-modify-write as updateNickName, but it goes through the queryForId
            // helper and changes the bean with updateExtInfo. How the map is applied is decided
            // inside DbBeanUserInfo.
            final DbBeanUserInfo user = queryForId(uid);
            if (user != null) {
                user.updateExtInfo(extInfo);
                DatabaseFactory.getUserDao().createOrUpdate(user);
                payload.mResult = DbUtil.toUserInfo(user);
            }
        } catch (Exception exp) {
            // As in updateNickName, a failure is printed only; mException is not set.
            ThrowableExtension.printStackTrace(exp);
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * invoke node dao queryForId get node list
     */
    public void getNodes(OrgDbPayload<List<NodeInfo>> payload) {
        // Does for nodes what getUserInfosByUids does for users: one node DAO lookup per id, ids
        // with no row skipped, and a null nodeIds list reported through mException via size().
        final List<Long> nodeIds = OrgDbPayload.getKey(payload.mParam, "nodeIds");

        mILog.d(TAG, "getNodes, nodeIds=[" + nodeIds + "]");

        try {
            final ArrayList<DbBeanNodeInfo> infos = new ArrayList<>(nodeIds.size());
            for (Long nodeId : nodeIds) {
                final DbBeanNodeInfo data = DatabaseFactory.getNodeDao().queryForId(nodeId);
                if (data != null) {
                    infos.add(data);
                }
            }

            final List<NodeInfoInternal> result = DbUtil.toNodeInfo(infos);
            // Only a null conversion becomes null, so an input where no id matched can still give
            // an empty list.
            payload.mResult = (result == null ? null : new ArrayList<>(result));
        } catch (Exception exp) {
            ThrowableExtension.printStackTrace(exp);
            payload.mException = exp;
        } finally {
            payload.mCountDownLatch.countDown();
        }
    }

    /**
     * Shared by getUserInfo, getUserInfosByUids and updateUserExtInfo. It returns null when the
     * user DAO has no row for uid, and any SQLException propagates to the calling worker's catch
     * block.
     */
    @Nullable
    private DbBeanUserInfo queryForId(long uid) throws SQLException {
        return DatabaseFactory.getUserDao().queryForId(uid);
    }
}
