/*
 * Stores Concern rows, keyed by uri, in the per-user friend database obtained from FriendDbUtils.
 * Each operation fetches the shared handle and runs one ORM call. DbException is logged rather
 * than thrown, so callers see a failure only as an empty list, a null or an unchanged table.
 * clearAndSave replaces the whole table but carries over the shake and ring path of rows that
 * already exist, and saveOnNotExist inserts only uris that are not yet stored.
 */
package com.nd.im.friend.sdk.concern;

import android.content.Context;
import android.text.TextUtils;

import com.nd.android.coresdk.common.orm.frame.exception.DbException;
import com.nd.android.coresdk.common.orm.frame.sqlite.Selector;
import com.nd.im.friend.sdk.baseSupplier.db.FriendDbUtils;
import com.nd.im.friend.sdk.concern.model.Concern;
import com.nd.im.friend.sdk.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注： 数据库存取操作类
 */
public class ConcernDbOperator {
    public static final String TABLE_CONCERN = "concern";

    public static final String COLUMN_URI = "uri";

    public static final String COLUMN_SHAKE = "shake";

    public static final String COLUMN_RING_PATH = "ring_path";

    public static final String COLUMN_CONVERSATIONID = "conversationId";

    private Context mContext;

    /**
     * 构造
     * @param context
     */
    public ConcernDbOperator(Context context) {
        // Keeps the application context so that a short-lived context passed in is not retained.
        this.mContext = context.getApplicationContext();
    }

    public List<Concern> getAll() {
        try {
            // On a database error an empty list is returned rather than null.
            return FriendDbUtils.getInstance().createDbUtil(mContext).findAll(Concern.class);
        } catch (DbException e) {
            LogUtils.e("change Friend note error", e);
            return new ArrayList<Concern>();
        }
    }

    public Concern get(String uri) {
        if (TextUtils.isEmpty(uri)) {
            return null;
        }

        Selector.from(Concern.class).where(COLUMN_URI, "=", uri);
        try {
            // Looks the row up by its primary key uri; any exception, not only DbException, yields
            // null.
            Concern concern = FriendDbUtils.getInstance().createDbUtil(mContext).findById(Concern.class, uri);
            return concern;
        } catch (Exception e) {
            LogUtils.e("get concern error", e);
        }

        return null;
    }

    /**
     * 保存或更新关注列表
     * @param list List<Concern>
     */
    public void save(List<Concern> list) {

        if (list == null || list.isEmpty()) {
            return;
        }

        try {
            FriendDbUtils.getInstance().createDbUtil(mContext).saveOrUpdateAll(list);
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }

    /**
     * 清空后保存关注列表，保留已有记录的震动和铃声设置
     * @param list List<Concern>
     */
    public void clearAndSave(List<Concern> list) {

        if (list == null || list.isEmpty()) {
            return;
        }
        Concern exist = null;
        for (Concern concern : list) {
            // Each uri is looked up one at a time before the table is cleared, so local vibration
            // and ring settings survive a full refresh. Uris new to the list keep whatever values
            // the server data carried.
            if ((exist = get(concern.uri)) != null) {
                concern.shake = exist.shake;
                concern.ringPath = exist.ringPath;
            }
        }
        try {
            FriendDbUtils.getInstance().createDbUtil(mContext).deleteAndInsert(Concern.class, list);
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }

    public void saveOnNotExist(Concern concern) {
        try {
            // An existing row with the same uri is left untouched, so its local settings are not
            // overwritten, and here saveOrUpdate acts as an insert.
            if (concern != null && get(concern.uri) == null) {
                FriendDbUtils.getInstance().createDbUtil(mContext).saveOrUpdate(concern);
            }
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }

    /**
     * 保存或替换关注
     * @param concern Concern
     */
    public void replace(Concern concern) {

        if (concern == null) {
            return;
        }

        try {
            // Unlike saveOnNotExist, this overwrites an existing row, including its shake and ring
            // path.
            FriendDbUtils.getInstance().createDbUtil(mContext).saveOrUpdate(concern);
        } catch (DbException e) {
            LogUtils.e("save concern fail", e);
        }
    }

    /***
     * 移除指定的 concern 数据表. uri.
     * @param uri : String

     */
    public void delete(String uri) {

        // A null or empty uri does nothing.
        if (!TextUtils.isEmpty(uri)) {
            try {
                FriendDbUtils.getInstance().createDbUtil(mContext).deleteById(Concern.class, uri);
            } catch (DbException e) {
                LogUtils.e("deleteAll concern item fail", e);
            }
        }
    }



    /**
     * 按uri排序分页查询
     * @param L int 偏移
     * @param U int 条数
     * @return List<Concern>
     */
    public List<Concern> get(int L, int U) {

        // Rows are ordered by uri so that pages stay stable between calls; for example, L=20 and
        // U=10 return rows 21 to 30.
        Selector sl = Selector.from(Concern.class);
        sl.orderBy("uri");
        sl.offset(L);
        sl.limit(U);

        List<Concern> result = null;
        try {
            result = FriendDbUtils.getInstance().createDbUtil(mContext).findAll(sl);
        } catch (DbException e) {
            LogUtils.e("get concern error", e);
        }

        // Null, not an empty list, when the query fails.
        return result;
    }

    public void deleteAll() {
        try {
            FriendDbUtils.getInstance().createDbUtil(mContext).deleteAll(Concern.class);
        } catch (DbException e) {
            LogUtils.e("deleteAll concern item fail", e);
        }
    }

}
