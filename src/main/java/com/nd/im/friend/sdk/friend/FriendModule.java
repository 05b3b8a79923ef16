/*
 * Keeps the local friend and friend-group stores in step with the server and answers friend
 * queries from them. Reads go to a lazily created FriendDbOperator or FriendGroupDbOperator.
 * Writes usually call the server first, through FriendDaoManager or FriendGroupDaoManager, and
 * then copy the returned data into the local store. The stores are filled in two ways. The init
 * methods page through the full server list and replace the table with clearAndSave. The syn
 * methods apply add, edit and delete actions from a revision stream and return the new revision,
 * which the caller passes back on the next sync.
 */
package com.nd.im.friend.sdk.friend;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.im.friend.sdk.InnerContextProvider;
import com.nd.im.friend.sdk.MyFriends;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.baseSupplier.FriendConfig;
import com.nd.im.friend.sdk.baseSupplier.FriendFactory;
import com.nd.im.friend.sdk.friend.dao.FriendRequestsDao;
import com.nd.im.friend.sdk.friend.model.FriendRequest;
import com.nd.im.friend.sdk.friend.model.FriendRequestResult;
import com.nd.im.friend.sdk.friend.model.FriendSyn;
import com.nd.im.friend.sdk.friend.model.FriendSynResult;
import com.nd.im.friend.sdk.friend.model.ResultGetFriends;
import com.nd.im.friend.sdk.friendGroup.FriendGroupDaoManager;
import com.nd.im.friend.sdk.friendGroup.FriendGroupDbOperator;
import com.nd.im.friend.sdk.friendGroup.dao.FriendGroupsDao;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import com.nd.im.friend.sdk.friendGroup.model.GetFriendGroupResult;
import com.nd.im.friend.sdk.friendGroup.model.TagSyn;
import com.nd.im.friend.sdk.friendGroup.model.TagSynResult;
import com.nd.im.friend.sdk.util.NetWorkUtils;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class FriendModule {
    /**
     * Created on first use by getFriendDbOperator and reused after that, so read it only through
     * that getter.
     */
    private FriendDbOperator friendDbOperator;
    /**
     * Created on first use by getFriendGroupDbOperator and reused after that, so read it only
     * through that getter.
     */
    private FriendGroupDbOperator friendGroupDbOperator;

    public FriendModule() {
        // 永不执行，仅保留对 Hack 类的引用
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public Friend getFriendByConvId(String convId) {
        return getFriendDbOperator().getFriendByConvId(convId);
    }

    public Friend getFriendById(String userId) {
        return getFriendDbOperator().get(userId);
    }

    /**
     * Returns one page of friend requests, or every request when pageSize is -1. Status, from and
     * pageSize go to FriendRequestsDao.get, which leaves out any of them that is empty or out of
     * range. Any exception yields null, and pages already fetched are dropped.
     */
    public List<FriendRequest> getFriendRequestListByPage(String status, int from, int pageSize) {
        List<FriendRequest> list = null;
        try {
            FriendRequestsDao dao = new FriendRequestsDao();
            // In fetch-all mode the first request asks for 200 items. Each later request asks only
            // for what total says is still missing, and from moves past the rows already received.
            if (pageSize == -1) {
                int limit = 200;
                while (true) {
                    FriendRequestResult result = dao.get(status, from, limit);
                    // A null result or a null item list ends paging, and the rows gathered so far
                    // are returned.
                    if (result == null) {
                        break;
                    }
                    List<FriendRequest> items = result.items;
                    if (items == null) {
                        break;
                    }
                    if (list == null) {
                        // The first page's list object becomes the result, and later pages are
                        // appended to it.
                        list = items;
                    } else {
                        list.addAll(items);
                    }
                    // For example, a total of 450 and a first page of 200 leave limit at 250 and
                    // move from forward by 200. A second page of 250 brings limit to 0 and ends
                    // the loop.
                    limit = result.total - list.size();
                    if (limit <= 0) {
                        break;
                    }
                    from += items.size();
                }
            } else {
                FriendRequestResult result = dao.get(status, from, pageSize);
                if (result != null) {
                    list = result.items;
                }
            }
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            list = null;
        }
        return list;
    }

    /**
     * Reads one page through FriendDaoManager instead of the status-filtered DAO. A null result
     * makes the field access throw, and the catch turns that into a null return like any other
     * failure.
     */
    public List<FriendRequest> getFriendRequestListByPage(int offset, int limit) {
        List<FriendRequest> list = null;
        try {
            FriendRequestResult result2 = FriendDaoManager.getFriendRequest(offset, limit);
            list = result2.items;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return list;
    }

    /**
     * Downloads the whole friend list in pages and replaces the local friend table with it.
     * Returns true once clearAndSave has been called and false if a ProxyException interrupts the
     * work. Other exceptions propagate.
     */
    public boolean initFriends() {
        boolean ret = false;
        int limit = 200;
        int offset = 0;
        List<Friend> list = new ArrayList<Friend>();

        try {
            while (true) {
                // Paging follows the same rule as the fetch-all branch above: start with 200, then
                // ask only for total minus what is already held, moving offset forward by each
                // page's size. The third argument, -1, is passed through unchanged.
                ResultGetFriends result = FriendDaoManager.getFriends(offset, limit, -1);
                // A null result or list stops paging early, but the table is still cleared and
                // refilled with whatever was gathered, which may be nothing.
                if (result == null) {
                    break;
                }

                List<Friend> partList = result.getList();
                if (partList == null) {
                    break;
                }

                list.addAll(partList);

                limit = result.getTotal() - list.size();
                if (limit <= 0) {
                    break;
                }
                offset += partList.size();
            }

            // 清空表和保存操作
            FriendFactory.getFriendDbOperator(InnerContextProvider.getContext()).clearAndSave(list);
            ret = true;
        } catch (ProxyException e) {
            ThrowableExtension.printStackTrace(e);
        }

        return ret;
    }

    /**
     * 同步好友
     *
     * @param lastRv 同步开始时的rv值
     * @return 本次同步结束之后的rv值
     */
    public long synFriends(long lastRv) throws ProxyException {
        // Requests pages of up to 100 changes, starting at currentRv. Each change is applied to
        // the local table in list order before the revision moves forward.
        long currentRv = lastRv;
        while (true) {
            // A ProxyException on a later page propagates after earlier pages have already been
            // applied locally, and no revision is returned for them.
            FriendSynResult result = FriendDaoManager.getFriendSyn(currentRv, 100L);

            List<FriendSyn> list = result.friendSyns;
            int size = list.size();
            for (int i = 0; i < size; ++i) {
                FriendSyn syn = list.get(i);
                Friend friend = syn.info;
                switch (syn.action) {
                    case 3: // 删除
                        removeLocalFriend(friend.getUserId());
                        break;
                    case 1: // 新增
                        addLocalFriend(friend);
                        break;
                    case 2: // 编辑
                        onEditFriend(friend);
                        break;
                    default:
                        break;
                }
            }

            // An empty page means nothing newer exists, so currentRv keeps its last value.
            if (size == 0)
                break;

            // The next request starts from the rev of the last change applied. For example, lastRv
            // 10 and a page whose last rev is 110 with end not equal to 1 cause another fetch from
            // 110. With end equal to 1, the loop stops and returns 110.
            currentRv = list.get(size - 1).rev;
            if (result.end != 1) {
                continue;
            }

            break;
        }

        return currentRv;
    }

    /**
     * Fetches the groups and replaces the local group table with them. Returns the list only when
     * it is non-null and clearAndSave reports success; otherwise returns null. Exceptions
     * propagate.
     */
    public List<FriendGroup> initFriendGroup() throws Exception {
        GetFriendGroupResult result = new FriendGroupsDao().get(null);
        List<FriendGroup> friendGroup = result.getList();
        return friendGroup != null && FriendFactory.getFriendGroupDbOperator(InnerContextProvider.getContext())
                .clearAndSave(friendGroup) ? friendGroup : null;
    }

    /**
     * 同步好友分组
     *
     * @param lastRv 同步开始时的rv值
     * @return 本次同步结束之后的rv值
     */
    public long synFriendGroup(long lastRv) throws ProxyException {
        // Works like synFriends but for groups, with the same 100-item pages and stop rules.
        // Deletes are keyed by friendGroupId, and adds are skipped for groups already stored.
        long currentRv = lastRv;
        while (true) {
            TagSynResult result = FriendGroupDaoManager.getTagSyn(currentRv, 100L);

            List<TagSyn> list = result.tagSyns;
            int size = list.size();
            for (int i = 0; i < size; ++i) {
                TagSyn syn = list.get(i);
                FriendGroup tag = syn.info;
                switch (syn.action) {
                    case 3: // 删除
                        removeLocalFriendGroup(tag.friendGroupId);
                        break;
                    case 1: // 新增
                        addLocalFriendGroup(tag);
                        break;
                    case 2: // 编辑
                        editLocalFriendGroup(tag);
                        break;
                    default:
                        break;
                }
            }

            if (size == 0)
                break;

            currentRv = list.get(size - 1).rev;
            if (result.end != 1) {
                continue;
            }

            break;
        }

        return currentRv;
    }

    public void initFriendPolicy(MyFriends.IFriendPolicyOrgIdProvider provider) throws Exception {
    }

    /**
     * 添加好友
     *
     * @param request 好友申请
     * @return 好友申请请求成功后的返回值
     */
    public boolean addFriend(FriendRequest request) throws ProxyException {
        // Always returns true, so a failed request shows up only as a ProxyException. Nothing is
        // written locally here.
        FriendDaoManager.addFriendRequest(request);
        return true;
    }

    /**
     * 删除好友
     *
     * @param userId 待删除的好友id
     * @return 本次删除操作是否成功
     */
    public boolean removeFriend(String userId) throws ProxyException {
        // The server delete runs first, so if it throws, the local row stays.
        FriendDaoManager.deleteFriend(userId);
        getFriendDbOperator().delete(userId);
        return true;
    }

    /**
     * Fetches the friend's details from the server and stores them. A null reply is returned
     * without touching the local table.
     */
    public Friend onAddFriend(String userId) throws ProxyException {
        Friend friend = FriendDaoManager.getFriend(userId);
        addLocalFriend(friend);
        return friend;
    }

    /**
     * Null friends are ignored, so sync and onAddFriend can pass server data straight through.
     */
    public void addLocalFriend(Friend friend) {
        if (friend != null) {
            getFriendDbOperator().save(friend);
        }
    }

    public void removeLocalFriend(String userId) {
        getFriendDbOperator().delete(userId);
    }

    public void onEditFriend(Friend friend) {
        getFriendDbOperator().save(friend);
    }

    public Friend updateRemarkName(String userId, String remarkName) throws ProxyException {
        // The server's updated friend record, not the inputs, is what gets stored locally.
        Friend friend = FriendDaoManager.changeFriendNote(userId, remarkName);
        if (friend != null) {
            onEditFriend(friend);
        }

        return friend;
    }

    /**
     * On the first call, creates the operator from the factory using the SDK context, then reuses
     * it.
     */
    private FriendDbOperator getFriendDbOperator() {
        if (friendDbOperator == null) {
            friendDbOperator = FriendFactory.getFriendDbOperator(InnerContextProvider.getContext());
        }
        return friendDbOperator;
    }

    public FriendGroup createFriendGroup(String friendGroupName) throws ProxyException {
        return FriendGroupDaoManager.create(friendGroupName);
    }

    public void deleteFriendGroup(long tagId) throws ProxyException {
        FriendGroupDaoManager.delete(tagId);
    }

    public FriendGroup editFriendGroup(long tagId, String friendGroupName) throws ProxyException {
        FriendGroup result = null;
        // A tagId of 0 skips the request and returns null. A successful update is passed to the
        // MyFriendsImpl singleton's onEditFriendGroup instead of being saved here directly.
        if (0 != tagId) {
            result = FriendGroupDaoManager.update(tagId, friendGroupName);
            if (result != null) {
                MyFriendsImpl.getInstance().onEditFriendGroup(result);
            }
        }
        return result;
    }

    public List<FriendGroup> getFriendGroupList() throws Exception {
        List<FriendGroup> friendGroupList = getFriendGroupDbOperator().getList();
        // Falls back to a full server download only when the local list is null or empty and the
        // network is available. Otherwise the local list is returned as is, even if it is empty or
        // null.
        return (friendGroupList == null || friendGroupList.size() == 0) && NetWorkUtils.isNetworkAvaiable(InnerContextProvider.getContext()) ? initFriendGroup()
                : friendGroupList;
    }

    public int getAddFriendPolicy() {
        return FriendConfig.getAddFriendPolicy();
    }

    @Deprecated
    public long getOrgId() {
        return FriendConfig.getOrgId();
    }

    private FriendGroupDbOperator getFriendGroupDbOperator() {
        if (friendGroupDbOperator == null) {
            friendGroupDbOperator = FriendFactory.getFriendGroupDbOperator(InnerContextProvider.getContext());
        }
        return friendGroupDbOperator;
    }

    public boolean editLocalFriendGroup(FriendGroup tag) {
        return getFriendGroupDbOperator().save(tag);
    }

    public void addLocalFriendGroup(FriendGroup tag) {
        FriendGroupDbOperator operator = getFriendGroupDbOperator();
        // Existing groups are left untouched, so a repeated add action does not overwrite a stored
        // group. Edits go through editLocalFriendGroup, which saves without this check.
        if (operator.get(tag.getFriendGroupId()) == null) {
            operator.save(tag);
        }
    }

    public void removeLocalFriendGroup(long id) {
        getFriendGroupDbOperator().delete(id);
    }

    public boolean isMyFriend(String userId) {
        // True only when the local table has a row for userId; the server is not asked.
        return getFriendDbOperator().get(userId) != null;
    }
}
