/*
 * Gives static entry points for the friend group server calls: listing, creating, renaming and
 * deleting groups, and fetching tag sync data for two sequence numbers. Each method builds a new
 * DAO per call and returns its result directly, letting ProxyException reach the caller.
 */
package com.nd.im.friend.sdk.friendGroup;

import com.nd.im.friend.sdk.friend.dao.GetTagSynDao;
import com.nd.im.friend.sdk.friendGroup.dao.EditFriendGroupDao;
import com.nd.im.friend.sdk.friendGroup.dao.FriendGroupListDao;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroupName;
import com.nd.im.friend.sdk.friendGroup.model.GetFriendGroupResult;
import com.nd.im.friend.sdk.friendGroup.model.TagSynResult;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

public class FriendGroupDaoManager {
    public FriendGroupDaoManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static GetFriendGroupResult getList() throws ProxyException {
        return new FriendGroupListDao().get(null);
    }

    /**
     * 删除好友分组
     * @param tagId
     */
    public static void delete(final long tagId) throws ProxyException {
        new EditFriendGroupDao(tagId).delete(null);
    }

    /**
     * 修改好友分组名字
     * @param tagId
     * @param newName
     */
    public static FriendGroup update(long tagId, String newName) throws ProxyException {
        // Only the title is sent, as a single-entry map in a patch to the group given by tagId,
        // and the reply is read back as a FriendGroup.
        HashMap<String, String> map = new HashMap<>();
        map.put("title", newName);
        return new EditFriendGroupDao(tagId).patch(map, null, FriendGroup.class);
    }

    /**
     * 创建好友分组
     * @param name
     */
    public static FriendGroup create(String name) throws ProxyException {
        // The name is wrapped in a FriendGroupName and posted through a DAO built without a tag
        // id.
        FriendGroupName friendGroupName = new FriendGroupName();
        friendGroupName.setName(name);

        return new EditFriendGroupDao().post(friendGroupName, null, FriendGroup.class);
    }

    public static TagSynResult getTagSyn(long inTagSeq, long inFullSeq) throws ProxyException {
        return new GetTagSynDao().get(inTagSeq, inFullSeq);
    }
}
