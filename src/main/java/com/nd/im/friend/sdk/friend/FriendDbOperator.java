/*
 * Keeps Friend rows in the local friend table through the ORM's DbUtils, fetched per call from the
 * FriendDbUtils singleton with the context given at construction. The column constants are the
 * same ones Friend's annotations use, so renaming one changes both the schema and every query
 * here. Database errors never escape: each method catches them, logs or prints them, and falls
 * back to null, an empty list, false or no effect. Both list reads order by _uri and treat a
 * negative tag as no group filter.
 */
package com.nd.im.friend.sdk.friend;

import android.content.Context;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.im.friend.sdk.baseSupplier.db.FriendDbUtils;
import com.nd.im.friend.sdk.friend.model.ResultGetFriends;
import com.nd.im.friend.sdk.util.LogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class FriendDbOperator {

    public static final String TABLE_FRIEND = "friend";

    /**
     * _uri holds the user id and is the primary key; the unique index declared on Friend also
     * covers it.
     */
    public static final String COLUMN_FID = "_uri"; // 主键
    public static final String COLUMN_REMARKNAME = "_note";
    public static final String COLUMN_TAGID = "_tag_id";
    public static final String COLUMN_FULL_SEQUENCER = "_full_sequencer";
    public static final String COLUMN_SIMPLE_SEQUENCER = "_simple_sequencer";
    public static final String COLUMN_CONV_ID = "_conv_id";
    public static final String COLUMN_INTIMACY = "_intimacy";

    private Context context;

    public FriendDbOperator(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void delete(String id) {
        try {
            // Removes the row whose _uri equals id. A database error is only printed.
            FriendDbUtils.getInstance().createDbUtil(context).delete(Friend.class, WhereBuilder.b(COLUMN_FID, "=", id));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    //保存或刷新
    public void save(Friend friend) {
        try {
            // Calls saveOrUpdate on the whole object, so the row for this user id gets every
            // mapped column of the friend.
            FriendDbUtils.getInstance().createDbUtil(context).saveOrUpdate(friend);
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }

    public void clearAndSave(List<Friend> friends) {
        try {
            // Hands the whole list to deleteAndInsert for the Friend class in one call; errors are
            // only logged.
            FriendDbUtils.getInstance().createDbUtil(context).deleteAndInsert(Friend.class, friends);
        } catch (DbException e) {
            LogUtils.e("create Friend error", e);
        }
    }

    // 修改好友所属的tag
    public boolean updateFriendGroupId(Friend friendRequest) {
        boolean result = true;
        try {
            // Writes only the _tag_id column of the row whose _uri matches the friend's user id.
            // The result is false only when a DbException is thrown.
            FriendDbUtils.getInstance().createDbUtil(context).update(friendRequest, WhereBuilder.b(COLUMN_FID, "=", friendRequest.getUserId()), COLUMN_TAGID);
        } catch (DbException e) {
            LogUtils.e("update FriendGroup error", e);
            result = false;
        }

        return result;
    }

    public List<Friend> getAll() {
        List<Friend> result;
        try {
            result = FriendDbUtils.getInstance().createDbUtil(context).findAll(Friend.class);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            // On a database error callers get an empty list rather than null.
            result = new ArrayList<>();
        }
        return result;
    }

    // 获取好友，tag < 0 时获取所有的好友
    public ResultGetFriends get(long tag) {
        ResultGetFriends result = null;
        List<Friend> friends;
        Selector listSelector = Selector.from(Friend.class);
        listSelector.orderBy(COLUMN_FID);
        // A negative tag skips the filter, so -1 returns every friend, while 0 returns only rows
        // with _tag_id 0.
        if (tag >= 0) {
            listSelector.where(COLUMN_TAGID, "=", tag);
        }

        try {
            friends = FriendDbUtils.getInstance().createDbUtil(context).findAll(listSelector);
            result = new ResultGetFriends();
            // A null list from the query becomes an empty one. Any exception during the query or
            // while building the result makes the whole result null.
            if (friends == null) {
                friends = new ArrayList<>();
            }
            result.setTotal(friends.size());
            result.setList(friends);

        } catch (Exception e) {
            LogUtils.e("change Friend note error", e);
            result = null;
        }

        return result;
    }

    // 分页获取好友
    public ResultGetFriends get(long tag, int offset, int limit) {
        ResultGetFriends result = null;
        List<Friend> friends;
        Selector listSelector = Selector.from(Friend.class);
        // The count query shares the tag filter but gets no offset or limit, so total is the size
        // of the whole group. For example, with 25 friends in tag 3, offset 20 and limit 10 give a
        // list of 5 and a total of 25.
        Selector countSelector = Selector.from(Friend.class);
        listSelector.orderBy(COLUMN_FID);
        if (tag >= 0) {
            listSelector.where(COLUMN_TAGID, "=", tag);
            countSelector.where(COLUMN_TAGID, "=", tag);
        }
        listSelector.offset(offset);
        listSelector.limit(limit);

        try {
            DbUtils dbUtils = FriendDbUtils.getInstance().createDbUtil(context);
            friends = dbUtils.findAll(listSelector);
            Long total = dbUtils.count(countSelector, null);
            result = new ResultGetFriends();
            // The Long from count is unboxed and then narrowed to int.
            result.setTotal((int) (long) total);
            result.setList(friends);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            result = null;
        }

        return result;
    }

    public Friend get(String id) {
        Friend friend = null;
        try {
            // Looks the row up by primary key, so id is the user id. The result stays null if the
            // lookup throws.
            friend = FriendDbUtils.getInstance().createDbUtil(context).findById(Friend.class, id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return friend;
    }

    public Friend getFriendByConvId(String convId) {
        Friend result = null;
        Selector listSelector = Selector.from(Friend.class);
        listSelector.where(COLUMN_CONV_ID, "=", convId);
        try {
            // The result is the first row with this conversation id, and it stays null if the
            // query throws.
            result = FriendDbUtils.getInstance().createDbUtil(context).findFirst(listSelector);
        } catch (Exception e) {
            LogUtils.e("getFriendByConvId error", e);
        }
        return result;
    }

}
