/*
 * Reads and writes FriendGroup rows in the local friend database through the ORM helper that
 * FriendDbUtils returns for the stored context. Each public method opens that helper per call and
 * catches DbException itself, logging it and returning a fallback: null for lookups, 0 for the
 * count, false for the boolean writes. So DbException never reaches callers. update alone checks
 * its argument first and throws IllegalArgumentException for bad input.
 */
package com.nd.im.friend.sdk.friendGroup;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.WhereBuilder;
import com.nd.im.friend.sdk.baseSupplier.db.FriendDbUtils;
import com.nd.im.friend.sdk.friendGroup.model.FriendGroup;
import com.nd.im.friend.sdk.util.LogUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class FriendGroupDbOperator {

    /**
     * Held for the object's lifetime and passed to createDbUtil on each call.
     */
    private Context context;

    public FriendGroupDbOperator(Context context) {
        this.context = context;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Inserts or updates each group in the list. A failure is only logged, so the caller cannot
     * tell whether anything was written.
     */
    public void save(List<FriendGroup> friendGroups) {
        try {
            FriendDbUtils.getInstance().createDbUtil(context).saveOrUpdateAll(friendGroups);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }
    }

    /**
     * Looks up by primary key. Null means either no such row or a database error.
     */
    public FriendGroup get(long tagId) {
        try {
            return FriendDbUtils.getInstance().createDbUtil(context).findById(FriendGroup.class, tagId);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }

        return null;
    }

    public List<FriendGroup> getList() {
        try {
            return FriendDbUtils.getInstance().createDbUtil(context).findAll(FriendGroup.class);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }

        return null;
    }

    /**
     * 0 is returned both for an empty table and on error.
     */
    public long getCount() {
        try {
            return FriendDbUtils.getInstance().createDbUtil(context).count(FriendGroup.class, null);
        } catch (DbException e) {
            LogUtils.e("get FriendTag error", e);
        }

        return 0;
    }


    public void deleteAll() {
        try {
            FriendDbUtils.getInstance().createDbUtil(context).deleteAll(FriendGroup.class);
        } catch (DbException e) {
            LogUtils.e("update FriendTag error", e);
        }
    }

    public void delete(long tagId) {
        try {
            // Deletes by the tag_id column in a where clause, so an id with no row simply deletes
            // nothing.
            FriendDbUtils.getInstance().createDbUtil(context).delete(FriendGroup.class,
                    WhereBuilder.b(COLUMN_TAG_ID, "=", tagId));
        } catch (DbException e) {
            LogUtils.e("update FriendTag error", e);
        }
    }

    public boolean clearAndSave(List<FriendGroup> friendGroupList) {
        try {
            // Replaces the table contents with the given list. The method returns true only when
            // this call did not throw.
            FriendDbUtils.getInstance().createDbUtil(context).deleteAndInsert(FriendGroup.class,
                    friendGroupList);
            return true;
        } catch (DbException e) {
            LogUtils.e("clear and Save FriendGroup error", e);
        }

        return false;
    }

    public void update(FriendGroup friendGroup) {
        // Validation runs outside the try, so IllegalArgumentException reaches the caller while
        // DbException is swallowed.
        validate(friendGroup);

        try {
            FriendDbUtils.getInstance().createDbUtil(context).update(friendGroup);
        } catch (DbException e) {
            LogUtils.e("update FriendTag error", e);
        }
    }

    private void validate(FriendGroup friendGroup) {
        if (friendGroup == null) {
            throw new IllegalArgumentException("friendGroup should not be null");
        }
        // Only negative ids are rejected: id 0 passes, while -1 throws.
        if (friendGroup.getFriendGroupId() < 0) {
            throw new IllegalArgumentException("friendGroup.FriendGroupId must set");
        }
        if (TextUtils.isEmpty(friendGroup.getFriendGroupName())) {
            throw new IllegalArgumentException("friendGroup.title must set");
        }
    }

    public boolean save(FriendGroup friendGroup) {
       try {
            FriendDbUtils.getInstance().createDbUtil(context).saveOrUpdate(friendGroup);
           return true;
        } catch (DbException e) {
            LogUtils.e("save FriendTag error", e);
        }

        return false;
    }

    public static final String TABLE_FRIEND_GROUP = "friend_group";

    public static final String COLUMN_TAG_ID = "tag_id";
    public static final String COLUMN_FRIEND_SUM = "_friend_sum";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_SIMPLE_SEQUENCER = "_simple_sequencer";
    public static final String COLUMN_FULL_SEQUENCER = "_full_sequencer";

}
