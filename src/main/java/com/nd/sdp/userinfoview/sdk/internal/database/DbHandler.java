/*
 * Runs every SQLite read and write for the user-info view on the looper thread it is given.
 * Requests arrive as Messages whose obj is a payload and whose what names the operation. Query
 * results go back through the payload's list action, which DbDao uses to release a waiting caller;
 * updates report nothing. Templates and user data live in separate tables, created on demand
 * before each access. User-data rows carry a status: writes set it to 0, the item-id query returns
 * only status 0, and the source-type query turns each row it reads to -2.
 */
package com.nd.sdp.userinfoview.sdk.internal.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.EntLog;
import com.nd.ent.EntStringUtil;
import com.nd.ent.ILog;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBTemplate;
import com.nd.sdp.userinfoview.sdk.internal.database.entity.DBUserData;
import com.nd.sdp.userinfoview.sdk.internal.di.Dagger;
import com.nd.sdp.userinfoview.sdk.internal.util.UIVSUtil;
import com.nd.sdp.userinfoview.sdk.internal.util.UserInfoUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

/**
 *
 * DbHandler cannot be in UI thread.
 * Use DbDao interface instead for convenient.
 */
@SuppressWarnings("unchecked")
public final class DbHandler extends Handler {

    /**
     * Both are filled by the injection call in the constructor, so they stay null until that call
     * returns.
     */
    @Inject ILog mILog;
    @Inject DbHelper mDbHelper;
    private static final String TAG = "DbHandler";
    /**
     * Opened once and kept for the handler's lifetime; every method below shares this one
     * connection.
     */
    private final SQLiteDatabase mWritableDatabase;

    DbHandler(Looper looper) {
        super(looper);
        // Must run before the next line, which reads the injected mDbHelper. The constructor runs
        // on the thread that built DbDao, not on the looper thread, so the database is first
        // opened there.
        Dagger.instance.getSDKCmp().inject(this);
        mWritableDatabase = mDbHelper.getWritableDatabase();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        // Dispatch is by payload class first and then by what. Any other pairing is ignored, which
        // leaves a waiting caller to hit its timeout.
        Object obj = msg.obj;
        if (obj instanceof TemplatePayLoad) {
            TemplatePayLoad payLoad = (TemplatePayLoad) obj;
            if (msg.what == R.id.uivs_query_template) {
                List<DBTemplate> templateList = queryTemplate(payLoad.getTemplateId());
                // Calling the list action lets the blocked DbDao caller continue. It happens even
                // when an error left the list empty.
                payLoad.getListAction1().call(templateList);
            } else if (msg.what == R.id.uivs_update_template) {
                List<DBTemplate> dbTemplateList = payLoad.getTemplateList();
                updateTemplate(dbTemplateList);
            }
        } else if (obj instanceof TemplateIdPayLoad) {
            TemplateIdPayLoad payLoad = (TemplateIdPayLoad) obj;
            if (msg.what == R.id.uivs_query_template_id_list) {
                List<String> templateIdList = queryTemplateIdList(payLoad.getItemIdList());
                payLoad.getListAction1().call(templateIdList);
            }
        } else if (obj instanceof UserDataPayLoad) {
            UserDataPayLoad payLoad = (UserDataPayLoad) obj;
            if (msg.what == R.id.uivs_query_user_data) {
                List<String> itemList = payLoad.getItemIdList();
                long uid = payLoad.getUid();
                Map<String, String> extParams = payLoad.getExtraParams();
                List<DBUserData> userDataList = queryUserData(itemList, uid, extParams);
                payLoad.getListAction1().call(userDataList);
            } else if (msg.what == R.id.uivs_update_user_data) {
                List<DBUserData> userDataList = payLoad.getDBUserDataList();
                updateUserInfo(userDataList);
            } else if (msg.what == R.id.uivs_query_user_data_by_source_type) {
                long uid = payLoad.getUid();
                String sourceType = payLoad.getSourceType();
                List<DBUserData> userDataList = queryUserDataBySourceType(uid, sourceType);
                payLoad.getListAction1().call(userDataList);
            }
        }
    }

    private void updateTemplate(List<DBTemplate> templateList) {
        // Empty input returns before the table is even created.
        if (templateList == null || templateList.isEmpty()) {
            return;
        }
        createTemplateTableIfNotExit(mWritableDatabase);
        String tableName = DbUtil.getTemplateTableName();
        // All deletes and inserts share one transaction. If anything throws, the catch logs it,
        // and endTransaction without setTransactionSuccessful rolls every change back.
        mWritableDatabase.beginTransaction();
        try {
            String whereClause = "template_id = ?";
            // Every id is deleted before any row is inserted, so a template id replaces all its
            // old rows, and several new rows sharing one id all survive. For example, two incoming
            // rows with template_id t1 first remove every stored t1 row, and then both are
            // inserted.
            for (DBTemplate template : templateList) {
                String[] whereArgs = new String[] {template.getTemplateId()};
                mWritableDatabase.delete(tableName, whereClause, whereArgs);
            }
            // One ContentValues is reused, and clear() keeps the previous row's columns out of the
            // next insert.
            ContentValues c = new ContentValues();
            for (DBTemplate template : templateList) {
                c.clear();
                c.put("template_id", template.getTemplateId());
                c.put("item_id", template.getItemId());
                c.put("type", template.getType());
                c.put("_order", template.getOrder());
                c.put("bg_color", template.getBgColor());
                c.put("font_color", template.getFontColor());
                c.put("font_size", template.getFontSize());
                c.put("icon_id", template.getIconId());
                c.put("icon_width", template.getIconWidth());
                c.put("icon_height", template.getIconHeight());
                c.put("row_limit", template.getRowLimit());
                c.put("overflow", template.getOverflow());
                c.put("auto", template.isAuto());
                c.put("mono", template.isMono());
                c.put("mask", template.getMask());
                c.put("has_link", template.isHasLink());
                c.put("link", template.getLink());
                // Map-valued settings go into the table as JSON text built by
                // UserInfoUtils.mapToJson.
                c.put("text_config", UserInfoUtils.mapToJson(template.getTextConfig()));
                c.put("bg_color_config", UserInfoUtils.mapToJson(template.getBgColorConfig()));
                c.put("font_color_config", UserInfoUtils.mapToJson(template.getFontColorConfig()));
                c.put("icon_id_config", UserInfoUtils.mapToJson(template.getIconIdConfig()));
                c.put("update_time", template.getUpdateTime());
                mWritableDatabase.insert(tableName, null, c);
            }
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            mWritableDatabase.endTransaction();
        }
    }

    private void updateUserInfo(List<DBUserData> userDataList) {
        if (userDataList == null || userDataList.isEmpty()) {
            return;
        }
        createUserInfoTableIfNotExit(mWritableDatabase);

        String tableName = DbUtil.getUserInfoTableName();
        mWritableDatabase.beginTransaction();
        try {
            StringBuilder whereSql = new StringBuilder();
            // Rows are keyed by item id, uid and ext_params together, so the same item for the
            // same uid with different extra parameters is a separate row.
            whereSql.append("item_id").append(" = ? AND ")
                    .append("uid").append(" = ? AND ")
                    .append("ext_params").append(" = ?");

            for (DBUserData userData : userDataList) {
                // uid is bound as text, like every selection argument. ext_params must equal the
                // stored string exactly for the delete to match.
                String[] whereArgs = new String[] {userData.getItemId(), String.valueOf(userData.getUid()), userData.getExtParams()};
                mWritableDatabase.delete(tableName, whereSql.toString(), whereArgs);
            }

            ContentValues c = new ContentValues();
            for (DBUserData userData : userDataList) {
                c.clear();
                c.put("item_id", userData.getItemId());
                c.put("uid", userData.getUid());
                c.put("value", userData.getValue());
                c.put("source_type", userData.getSourceType());
                c.put("ext_params", userData.getExtParams());
                c.put("error_code", userData.getErrorCode());
                c.put("update_time", userData.getUpdateTime());
                // Every write resets status to 0, which makes the row visible to queryUserData
                // again after queryUserDataBySourceType set it to -2.
                c.put("status", 0);
                mWritableDatabase.insert(tableName, null, c);
            }
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            mWritableDatabase.endTransaction();
        }
    }

    private List<DBTemplate> queryTemplate(String templateId) {
        createTemplateTableIfNotExit(mWritableDatabase);
        String whereClause = "template_id = ?";
        String[] whereArgs = new String[] {templateId};

        List<DBTemplate> templateList = new ArrayList<>();

        Cursor cursor = null;
        try {
            // Rows come back sorted by the _order column. On an error, the rows read so far are
            // returned and the cursor is still closed.
            cursor = mWritableDatabase.query(DbUtil.getTemplateTableName(), DbConst.TEMPLATE_TABLE_COLUMN.COLUMNS,
                    whereClause, whereArgs, null, null, "_order");
            while (cursor.moveToNext()) {
                DBTemplate template = DbUtil.getDBTemplate(cursor);
                templateList.add(template);
            }
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return templateList;
    }

    private List<DBUserData> queryUserData(List<String> itemIdList, long uid, Map<String, String> extraParams) {
        createUserInfoTableIfNotExit(mWritableDatabase);

        String tableName = DbUtil.getUserInfoTableName();

        StringBuilder customSelection = new StringBuilder();
        // status = 0 is written into the SQL directly; only the other three values are bound.
        customSelection.append("uid").append(" = ? AND ")
                .append("ext_params").append(" = ? AND ")
                .append("item_id").append(" = ? AND ")
                .append("status").append(" = ").append(0);

        List<DBUserData> userDataList = new ArrayList<>();

        // Runs one query per item id and appends results in the order of itemIdList. The loop sits
        // outside the try, so itemIdList must not be null: a null list throws before the list
        // action runs.
        for(String itemId : itemIdList) {
            Cursor cursor = null;
            try {
                // The extra-parameter map is flattened to a string by UIVSUtil.flatMapToString,
                // and a row matches only if its stored ext_params equals that string exactly.
                String[] whereArgs = {String.valueOf(uid), UIVSUtil.flatMapToString(extraParams), itemId};
                cursor = mWritableDatabase.query(tableName,
                        DbConst.USER_INFO_TABLE_COLUMN.USER_INFO_COLUMNS,
                        customSelection.toString(),
                        whereArgs, null, null, null);

                while (cursor.moveToNext()) {
                    DBUserData userData = DbUtil.getDBUserData(cursor);
                    userDataList.add(userData);
                }
            } catch (Exception e) {
                // A failing item id is logged and skipped, and the remaining ids are still
                // queried.
                Log.e(TAG, e.getMessage(), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return userDataList;
    }



    private List<DBUserData> queryUserDataBySourceType(long uid,
                                                       String sourceType) {
        createUserInfoTableIfNotExit(mWritableDatabase);

        List<DBUserData> userDataList = new ArrayList<>();

        StringBuilder selection = new StringBuilder();

        String[] whereArgs;
        selection.append("uid").append(" = ? ");
        // When EntStringUtil.isEmpty reports the source type empty, the filter is dropped and
        // every row for the uid is read.
        if (!EntStringUtil.isEmpty(sourceType)) {
            selection.append(" AND ").append("source_type").append(" = ?");
            whereArgs = new String[] {String.valueOf(uid), sourceType};
        } else {
            whereArgs = new String[] {String.valueOf(uid)};
        }

        String tableName = DbUtil.getUserInfoTableName();
        Cursor cursor = null;
        try {
            // There is no status condition here, so rows already marked -2 are read again too.
            cursor = mWritableDatabase.query(tableName, DbConst.USER_INFO_TABLE_COLUMN.USER_INFO_COLUMNS,
                    selection.toString(), whereArgs, null, null, null);
            while (cursor.moveToNext()) {
                DBUserData userData = DbUtil.getDBUserData(cursor);
                userDataList.add(userData);
            }
        } catch (Exception e) {
            mILog.w(TAG, EntLog.getMessage(e), e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // set the status of every row just read to -2
        mWritableDatabase.beginTransaction();
        try {
            StringBuilder whereSql = new StringBuilder();
            whereSql.append("item_id").append(" = ? AND ")
                    .append("uid").append(" = ? AND ")
                    .append("ext_params").append(" = ?");

            // Each row read is updated by its item id, uid and ext_params key. Example: a row for
            // item a and uid 5 at status 0 becomes -2, and queryUserData for uid 5 and item a then
            // finds nothing until updateUserInfo writes it again.
            for (DBUserData userData : userDataList) {
                String[] whereParams = new String[] {userData.getItemId(), String.valueOf(userData.getUid()), userData.getExtParams()};
                ContentValues contentValues = new ContentValues(1);
                contentValues.put("status", -2);
                mWritableDatabase.update(tableName, contentValues, whereSql.toString(), whereParams);
            }
            mWritableDatabase.setTransactionSuccessful();
        } catch (Exception e) {
            Log.e(TAG, e.getMessage(), e);
        } finally {
            mWritableDatabase.endTransaction();
        }
        // The returned objects were built from the cursor before the update ran.
        return userDataList;
    }

    private List<String> queryTemplateIdList(List<String> itemIdList) {
        createTemplateTableIfNotExit(mWritableDatabase);

        List<String> templateIdList = new ArrayList<>();
        String[] columns = new String[] {"template_id"};
        String selection = "item_id = ?";
        // Ids are collected across all item ids without repeats, in first-seen order: if item x
        // yields t1 and t2 and item y yields t2 and t3, the result is t1, t2, t3.
        for (String itemId : itemIdList) {
            Cursor cursor = null;
            try {
                String[] whereArgs = new String[]{itemId};
                cursor = mWritableDatabase.query(DbUtil.getTemplateTableName(), columns, selection,
                        whereArgs, null, null, null);
                while (cursor.moveToNext()) {
                    String templateId = cursor.getString(cursor.getColumnIndexOrThrow("template_id"));
                    // contains() scans the list, so each check costs more as more ids are found.
                    if (!templateIdList.contains(templateId)) {
                        templateIdList.add(templateId);
                    }
                }
            } catch (Exception e) {
                // Failures are logged through the injected ILog, and that item id is skipped.
                mILog.w(TAG, EntLog.getMessage(e), e);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return templateIdList;
    }

    private void createTemplateTableIfNotExit(SQLiteDatabase db) {
        // Runs before every access, so the statement must succeed when the table already exists.
        // Locale.ROOT keeps the String.format output the same under any device locale, and the
        // current language is the only argument.
        String createTableUserInfo = String.format(Locale.ROOT, DbConst.Sql.CREATE_TABLE_TEMPLATE ,
                UIVSUtil.getLanguage());
        db.execSQL(createTableUserInfo);
    }

    private void createUserInfoTableIfNotExit(SQLiteDatabase db) {
        // Like the template version, but the user-info statement also takes the current uid from
        // the SDK component, read fresh on each call.
        String createTableUserInfo = String.format(Locale.ROOT, DbConst.Sql.CREATE_TABLE_USER_INFO,
                UIVSUtil.getLanguage(), Dagger.instance.getSDKCmp().getCurrentUid());
        db.execSQL(createTableUserInfo);
    }
}
