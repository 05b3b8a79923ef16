/*
 * Static entry points for the friend service's remote calls. Each method builds a fresh DAO, hands
 * it URL parameters or a body, and returns the parsed model, so calls share no state. Every
 * ProxyException from a request goes straight to the caller. The methods cover friend requests,
 * the friend list and single friends, group moves, remarks, deletion, version-based sync,
 * add-friend policy and read marks. Friend.moveToFriendGroup relies on moveFriendTag returning a
 * non-null Friend before it changes its local row.
 */
package com.nd.im.friend.sdk.friend;

import com.nd.im.friend.sdk.friend.dao.AddFriendDao;
import com.nd.im.friend.sdk.friend.dao.ApprovalFriendRequestDao;
import com.nd.im.friend.sdk.friend.dao.EditFriendDao;
import com.nd.im.friend.sdk.friend.dao.FriendListDao;
import com.nd.im.friend.sdk.friend.dao.FriendRequestDeleteDao;
import com.nd.im.friend.sdk.friend.dao.FriendRequestsDao;
import com.nd.im.friend.sdk.friend.dao.GetFriendAppPolicyDao;
import com.nd.im.friend.sdk.friend.dao.GetFriendDao;
import com.nd.im.friend.sdk.friend.dao.GetFriendRequestSynDao;
import com.nd.im.friend.sdk.friend.dao.GetFriendSynDao;
import com.nd.im.friend.sdk.friend.dao.GetFriendSynRevisionDao;
import com.nd.im.friend.sdk.friend.dao.GetReadInfoDao;
import com.nd.im.friend.sdk.friend.dao.MarkReadDao;
import com.nd.im.friend.sdk.friend.dao.RequestPolicyDao;
import com.nd.im.friend.sdk.friend.model.FriendAppPolicy;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.im.friend.sdk.friend.model.FriendRequestResult;
import com.nd.im.friend.sdk.friend.model.FriendRequestSynResult;
import com.nd.im.friend.sdk.friend.model.FriendSynResult;
import com.nd.im.friend.sdk.friend.model.FriendSynRevison;
import com.nd.im.friend.sdk.friend.model.ReadInfo;
import com.nd.im.friend.sdk.friend.model.ReadRev;
import com.nd.im.friend.sdk.friend.model.RequestPolicy;
import com.nd.im.friend.sdk.friend.model.RequestPolicyType;
import com.nd.im.friend.sdk.friend.model.ResultGetFriends;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class FriendDaoManager {

    /**
     * These are the values for approvalType in approvalAddFriendRequest: 0 accepts the request and
     * 1 rejects it.
     */
    public static final int APPROVAL_FRIEND = 0;

    public static final int REJECT_FRIEND = 1;

    public FriendDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    // 发送加好友请求
    public static FriendRequest addFriendRequest(FriendRequest friendRequest) throws ProxyException {
        final AddFriendDao dao = new AddFriendDao();
        // The given request is the POST body, and the server's reply is parsed into a new
        // FriendRequest object.
        return dao.post(friendRequest, null, FriendRequest.class);
    }

    public static void removeFriendRequest(String id) throws ProxyException {
        // Deletes by id through the request-list DAO. deleteFriendRequest below uses a separate
        // DAO that takes the id in its constructor.
        final FriendRequestsDao dao = new FriendRequestsDao();
        dao.setObjId(id);
        dao.delete(null);
    }

    /**
     * 获取好友请求列表
     *
     * @return 加好友请求列表
     */
    public static FriendRequestResult getFriendRequest(int offset, int limit) throws ProxyException {
        final FriendRequestsDao dao = new FriendRequestsDao();
        return dao.get(offset, limit);
    }

    /**
     * 同意或拒绝添加好友
     *
     * @param userid 用户ID
     * @param tags   所属分组
     * @param approvalType 0 同意添加好友， 1 拒绝添加好友
     * @throws ProxyException
     */
    public static void approvalAddFriendRequest(String userid, long tags, int approvalType) throws ProxyException {
        // The target group is sent as the tag_id URL parameter, while the accept-or-reject choice
        // goes in the body as approval, taking APPROVAL_FRIEND or REJECT_FRIEND.
        HashMap<String, Object> urlParams = new HashMap<>();
        urlParams.put("tag_id", tags);
        HashMap<String, Object> bodyParams = new HashMap<>();
        bodyParams.put("approval", approvalType);

        ApprovalFriendRequestDao approvalFriendRequestDao = new ApprovalFriendRequestDao(userid);
        approvalFriendRequestDao.patch(urlParams, bodyParams);
    }

    public static Friend moveFriendTag(String userid, long tag) throws ProxyException {
        // Uses the same per-user PATCH as changeFriendNote, with the new group in tag_id and no
        // body. The Friend parsed from the reply is what Friend.moveToFriendGroup null-checks.
        HashMap<String, Object> urlParams = new HashMap<>();
        urlParams.put("tag_id", tag);
        final EditFriendDao dao = new EditFriendDao(userid);
        return dao.patch(urlParams, null, Friend.class);
    }

    public static Friend changeFriendNote(String userid, String note) throws ProxyException {
        HashMap<String, Object> urlParams = new HashMap<>();
        // The remark is sent under the key description, the same JSON key that Friend maps to
        // mRemarkName.
        urlParams.put("description", note);
        final EditFriendDao dao = new EditFriendDao(userid);
        return dao.patch(urlParams, null, Friend.class);
    }

    public static void deleteFriend(String userId) throws ProxyException {
        // Uses the same per-user DAO as the two edits above, but sends a DELETE with no
        // parameters.
        final EditFriendDao dao = new EditFriendDao(userId);
        dao.delete(null);
    }

    // 获取好友列表
    public static ResultGetFriends getFriends(int offset, int limit, long tag) throws ProxyException {
        final FriendListDao dao = new FriendListDao();
        return dao.get(offset, limit, tag);
    }

    public static Friend getFriend(String userId) throws ProxyException {
        final FriendListDao dao = new FriendListDao();
        ResultGetFriends friends = dao.get(userId);
        // A null result, a null list and an empty list all yield null. Otherwise the first entry
        // is returned, so a one-element list gives that friend.
        if (friends != null && friends.getList() != null && friends.getList().size() > 0) {
            return friends.getList().get(0);
        } else {
            return null;
        }
    }

    /**
     * 根据指定的userId获取Friend
     *
     * @param userId 指定的好友Id
     * @return 返回根据Id获取到的Friend信息
     * @throws ProxyException 请求失败
     */
    public static Friend getFriendIncludeBeFollowed(String userId) throws ProxyException {
        // This goes through GetFriendDao, not FriendListDao as getFriend does, and returns its
        // parsed Friend directly.
        final GetFriendDao dao = new GetFriendDao();
        return dao.get(userId);
    }


    /**
     * 删除指定的好友请求
     *
     * @param id 指定的请求的id值
     * @return 删除结果
     * @throws ProxyException 请求失败
     */
    public static boolean deleteFriendRequest(String id) throws ProxyException {
        final FriendRequestDeleteDao dao = new FriendRequestDeleteDao(id);
        // The method returns true whenever delete completes. A failure shows up only as a
        // ProxyException, never as false.
        dao.delete(null);
        return true;
    }

    /**
     * 同步版本号
     */
    public static FriendSynRevison getFriendSynRevison(String userId) throws ProxyException {
        final GetFriendSynRevisionDao dao = new GetFriendSynRevisionDao();
        return dao.get(userId);
    }

    /**
     * 加好友请求同步
     */
    public static FriendRequestSynResult getFriendRequestSyn(long version, long size) throws ProxyException {
        final GetFriendRequestSynDao getFriendRequestSynDao=new GetFriendRequestSynDao();
        // The version and size are passed to the DAO unchanged, in the same order as for
        // getFriendSyn.
        return getFriendRequestSynDao.get(version,size);
    }

    /**
     * 好友列表同步
     * @param size 同步基数
     */
    public static FriendSynResult getFriendSyn(long version,long size) throws ProxyException {
        final GetFriendSynDao dao = new GetFriendSynDao();
        return dao.get(version,size);
    }

    /**
     * 获取好友应用策略
     * @return FriendAppPolicy
     */
    public static FriendAppPolicy getFriendAppPolicy() throws ProxyException {
        final GetFriendAppPolicyDao getFriendAppPolicyDao=new GetFriendAppPolicyDao();
        return getFriendAppPolicyDao.get();
    }

    /**
     * 获取好友请求类型
     */
    public static RequestPolicy getRequestPolicy(String friendPolicy) throws ProxyException {
        // Reading and setting the policy share RequestPolicyDao: reading sends a GET with the
        // policy string, and setting sends a POST with the type object.
        final RequestPolicyDao requestPolicytDao=new RequestPolicyDao();
        return requestPolicytDao.get(friendPolicy);
    }

    /**
     * 设置加好友策略
     */
    public static void postRequestPolicy(RequestPolicyType requestPolicyType) throws ProxyException {
        final RequestPolicyDao requestPolicytDao=new RequestPolicyDao();
        requestPolicytDao.post(requestPolicyType);
    }

    public static void markRead(ReadRev readInfo) throws ProxyException {
        final MarkReadDao markReadDao = new MarkReadDao();
        // Posts the given read revision. The current read state comes back through getReadInfo
        // below.
        markReadDao.post(readInfo);
    }

    public static ReadInfo getReadInfo() throws ProxyException {
        final GetReadInfoDao getReadInfoDao = new GetReadInfoDao();
        return getReadInfoDao.get();
    }
}
