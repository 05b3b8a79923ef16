/*
 * Runs organization database reads and updates on one background HandlerThread named "OrgDb" while
 * keeping every public call synchronous for the caller. Each method packs its arguments into an
 * OrgDbPayload's mParam map and posts it as a Message whose what is an R.id constant selecting the
 * operation. The caller then waits in OrgDbPayload.await before reading the payload. An exception
 * stored in mException is rethrown as OrgException; otherwise mResult is returned. The constructor
 * must run first, because it starts the thread whose looper backs the handler every method posts
 * to.
 */
package com.nd.social3.org.internal.database.handler;

import android.os.HandlerThread;
import android.os.Message;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.social3.org.NodeInfo;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.OrgNodeInfo;
import com.nd.social3.org.UserInfo;
import com.nd.social3.org.internal.DefaultOrgDatabaseManager;
import com.nd.social3.org.internal.di.OrgDagger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Org Dao Database 实现
 */
public class OrgDbDao extends DefaultOrgDatabaseManager {

    /**
     * Bound to the "OrgDb" thread's looper, so every message sent through it is handled on that
     * one thread, in the order it was sent.
     */
    private OrgDbHandler mOrgDbHandler;

    public OrgDbDao() {
        // The thread must be started before getLooper, because HandlerThread creates its looper in
        // run and getLooper waits for it; on a thread that is not alive, getLooper returns null.
        HandlerThread thread = new HandlerThread("OrgDb",
                android.os.Process.THREAD_PRIORITY_BACKGROUND);
        thread.start();
        mOrgDbHandler = new OrgDbHandler(thread.getLooper());
        // This branch never runs, since Boolean.FALSE unboxes to false; it only references
        // Hack.class.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

	/**
	 * Handler
	 */
	private OrgDbHandler getOrgDbHandler() {
		return mOrgDbHandler;
	}

    /**
     * 执行数据库操作
     */
    private void execute(final int what, final OrgDbPayload payload) {
        // obtainMessage takes a pooled Message with what set to the operation id. The payload
        // travels as obj, so the code handling the message and this caller share one object for
        // parameters, result and error.
        Message message = getOrgDbHandler().obtainMessage(what);
        message.obj = payload;
        getOrgDbHandler().sendMessage(message);
    }

    /**
     * 获取用户信息
     */
    @Override
    public UserInfo getUserInfo(final long optionalNodeId, final long uid) throws OrgException, DaoException {

        // The mParam keys are the only channel for arguments, so their spelling must stay in step
        // with whatever handles R.id.org_db_get_user_info.
        OrgDbPayload<UserInfo> payload = OrgDbPayload.createPayload("getUserInfo");
        payload.mParam.put("optionalNodeId", optionalNodeId);
        payload.mParam.put("uid", uid);

        execute(R.id.org_db_get_user_info, payload);

        // The payload is read only after await returns; reading it earlier could see mResult and
        // mException before they are set.
        OrgDbPayload.await(payload);

        // A recorded exception takes precedence: it is wrapped in OrgException and mResult is
        // ignored, even if it was filled.
        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public List<UserInfo> getUserInfos(final List<Long> uids) throws OrgException, DaoException {

        OrgDbPayload<List<UserInfo>> payload = OrgDbPayload.createPayload("getUserInfos");
        payload.mParam.put("uids", uids);

        execute(R.id.org_db_get_user_infos_by_uids, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public List<UserInfo> getUserInfos(final long nodeId, final int off, final int lim) throws OrgException, DaoException {
        // This overload uses the same payload name, "getUserInfos", as the uid-list version; only
        // the message id, org_db_get_user_infos rather than org_db_get_user_infos_by_uids, selects
        // the node-paging operation.
        OrgDbPayload<List<UserInfo>> payload = OrgDbPayload.createPayload("getUserInfos");
        payload.mParam.put("nodeId", nodeId);
        payload.mParam.put("offset", off);
        payload.mParam.put("limit", lim);

        execute(R.id.org_db_get_user_infos, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public long getUserInfoCount(final long nodeId) throws OrgException, DaoException {
        OrgDbPayload<Long> payload = OrgDbPayload.createPayload("getUserInfoCount");
        payload.mParam.put("nodeId", nodeId);

        execute(R.id.org_db_get_user_info_count, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        // mResult is a Long that unboxes to long here, so a null result with no exception would
        // throw NullPointerException rather than return.
        return payload.mResult;
    }

    @Override
    public NodeInfo getNode(final long nodeId) throws OrgException, DaoException {
        OrgDbPayload<NodeInfo> payload = OrgDbPayload.createPayload("getNode");
        payload.mParam.put("nodeId", nodeId);

        execute(R.id.org_db_get_node, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public List<NodeInfo> getChildNodes(final long nodeId, final int off, final int lim) throws OrgException, DaoException {
        OrgDbPayload<List<NodeInfo>> payload = OrgDbPayload.createPayload("getChildNodes");
        payload.mParam.put("nodeId", nodeId);
        payload.mParam.put("offset", off);
        payload.mParam.put("limit", lim);

        execute(R.id.org_db_get_nodes, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public UserInfo updateCurrentNickName(String newNickName) throws OrgException, DaoException {

        // The current uid is read on the calling thread before dispatch and passed along as the
        // "uid" parameter.
        long uid = OrgDagger.instance.getOrgCmp().getCurrentUid();

        OrgDbPayload<UserInfo> payload = OrgDbPayload.createPayload("updateNickName");
        // The new nick name goes under the key "nick_name", and the updated UserInfo comes back as
        // the result.
        payload.mParam.put("nick_name", newNickName);
        payload.mParam.put("uid", uid);

        execute(R.id.org_db_update_user_nick_name, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public UserInfo updateCurrentUserExtInfo(final Map<String, Object> extInfo) throws OrgException, DaoException {

        long uid = OrgDagger.instance.getOrgCmp().getCurrentUid();

        OrgDbPayload<UserInfo> payload = OrgDbPayload.createPayload("updateUserExtInfo");
        payload.mParam.put("ext_info", extInfo);
        payload.mParam.put("uid", uid);

        execute(R.id.org_db_update_user_ext_info, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public UserInfo updateCurrentSignature(String newSign) throws OrgException, DaoException {

        // A signature change is an ext-info update with the single key "personal_signature". It
        // therefore reuses org_db_update_user_ext_info and its uid lookup, and returns the same
        // updated UserInfo.
        Map<String, Object> extInfo = new HashMap<>();
        extInfo.put("personal_signature", newSign);

        return updateCurrentUserExtInfo(extInfo);
    }

    @Override
    public List<NodeInfo> getNodes(List<Long> nodeIds) throws OrgException, DaoException {
        OrgDbPayload<List<NodeInfo>> payload = OrgDbPayload.createPayload("getNodes");
        payload.mParam.put("nodeIds", nodeIds);

        execute(R.id.org_db_get_node_info_by_ids, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public List<NodeInfo> getOrgNodeList(List<Long> orgTags, List<Long> userTags, int off, int lim) throws OrgException {
        // Both tag lists and the paging values go into the payload as given; no null or range
        // checks are made before dispatch.
        OrgDbPayload<List<NodeInfo>> payload = OrgDbPayload.createPayload("getOrgNodeList");
        payload.mParam.put("orgTags", orgTags);
        payload.mParam.put("userTags", userTags);
        payload.mParam.put("offset", off);
        payload.mParam.put("limit", lim);

        execute(R.id.org_db_get_org_node_list_by_tags, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public List<UserInfo> getUserList(List<Long> tagIds, long nodeId, int off, int lim) throws OrgException {
        OrgDbPayload<List<UserInfo>> payload = OrgDbPayload.createPayload("getUserList");
        // Here the node id is stored under "orgId", while getUserListByTags stores it under
        // "nodeId", so each message id expects its own key names.
        payload.mParam.put("userTags", tagIds);
        payload.mParam.put("orgId", nodeId);
        payload.mParam.put("offset", off);
        payload.mParam.put("limit", lim);

        execute(R.id.org_db_get_user_list_by_tags, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public int getOrgUserAmount(List<Long> tagIds, long nodeId) throws OrgException, DaoException {
        OrgDbPayload<Integer> payload = OrgDbPayload.createPayload("getOrgUserAmount");
        payload.mParam.put("userTags", tagIds);
        payload.mParam.put("orgId", nodeId);

        execute(R.id.org_db_get_org_user_amount_by_tags, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        // The Integer result unboxes to int, so a missing result with no exception would throw
        // NullPointerException.
        return payload.mResult;
    }

    @Override
    public List<OrgNodeInfo> getOrgNodesByTags(List<Long> orgTags, List<Long> userTags, int off, int lim) throws OrgException {
        // The keys match getOrgNodeList's, but org_db_get_orgnode_list_by_tags is a separate
        // operation that returns OrgNodeInfo rather than NodeInfo.
        OrgDbPayload<List<OrgNodeInfo>> payload = OrgDbPayload.createPayload("getOrgNodesByTags");
        payload.mParam.put("orgTags", orgTags);
        payload.mParam.put("userTags", userTags);
        payload.mParam.put("offset", off);
        payload.mParam.put("limit", lim);

        execute(R.id.org_db_get_orgnode_list_by_tags, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public List<UserInfo> getUserListByTags(List<Long> tIds, long oId, int off, int lim) throws OrgException {
        OrgDbPayload<List<UserInfo>> payload = OrgDbPayload.createPayload("getUserListByTags");
        payload.mParam.put("userTags", tIds);
        payload.mParam.put("nodeId", oId);
        payload.mParam.put("offset", off);
        payload.mParam.put("limit", lim);

        execute(R.id.org_db_get_userlist_by_tags, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }

    @Override
    public int getOrgUserAmountByTags(List<Long> tIds, long oId) throws OrgException {
        OrgDbPayload<Integer> payload = OrgDbPayload.createPayload("getOrgUserAmountByTags");
        payload.mParam.put("userTags", tIds);
        payload.mParam.put("orgId", oId);

        // The keys match getOrgUserAmount's, but the message id is
        // org_db_get_node_user_amount_by_tags, a different operation from
        // org_db_get_org_user_amount_by_tags.
        execute(R.id.org_db_get_node_user_amount_by_tags, payload);

        OrgDbPayload.await(payload);

        if (null != payload.mException) {
            throw new OrgException(payload.mException);
        }

        return payload.mResult;
    }


}
