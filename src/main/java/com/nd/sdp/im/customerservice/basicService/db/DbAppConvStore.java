/*
 * Stores app-key-to-conversation mappings in a SQLite table through ORMLite; the constructor
 * creates the open helper and a ClassDaoManager for AppConvEntity together. Each read queries one
 * column and returns the first row found, or null when nothing matches or the query fails. save
 * looks up by app key first, so an existing row for that key is updated rather than a second row
 * being inserted.
 */
package com.nd.sdp.im.customerservice.basicService.db;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.sdp.im.customerservice.info.ServiceSessionInfo;

import java.sql.SQLException;
import java.util.List;

/**
 * 内部会话本地数据库存储
 */
public class DbAppConvStore implements AppConvStore {
    private DbOpenHelper dbHelper = null;
    private ClassDaoManager<AppConvEntity, Long> dao = null;

    public DbAppConvStore(Context context, String dbPath) {
        dbHelper = new DbOpenHelper(context, dbPath);
        dao = new ClassDaoManager<>(dbHelper, AppConvEntity.class);
    }

    @Nullable
    @Override
    public ServiceSessionInfo getByAppKey(@NonNull String appKey) {
        AppConvEntity entity = null;
        try {
            // A null list (the query failed) and an empty list both leave entity null.
            List<AppConvEntity> dbSessions = dao.queryByField(AppConvEntity.Field_App_Key, appKey);
            if (dbSessions != null && !dbSessions.isEmpty()) {
                entity = dbSessions.get(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return entity;
    }

    @Nullable
    @Override
    public ServiceSessionInfo getByConversationId(@NonNull String conversationId) {
        AppConvEntity entity = null;
        try {
            List<AppConvEntity> dbSessions = dao.queryByField(AppConvEntity.Field_Conversation_ID, conversationId);
            if (dbSessions != null && !dbSessions.isEmpty()) {
                entity = dbSessions.get(0);
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }

        return entity;
    }

    @Override
    public void save(@NonNull String appKey, @NonNull String conversationID, long groupId) throws Exception {
        // Reusing the loaded entity keeps its primary key, so insertOrUpdate rewrites that row;
        // the cast holds because getByAppKey returns an AppConvEntity.
        ServiceSessionInfo info = getByAppKey(appKey);
        if (info == null) {
            AppConvEntity entity = new AppConvEntity();
            entity.setAppKey(appKey);
            entity.setConversationID(conversationID);
            entity.setGroupID(groupId);
            // A failed insert throws SQLException to the caller.
            dao.insert(entity);

        } else {
            ((AppConvEntity) info).setAppKey(appKey);
            ((AppConvEntity) info).setConversationID(conversationID);
            ((AppConvEntity) info).setGroupID(groupId);
            dao.insertOrUpdate(((AppConvEntity) info));
        }
    }

    @Override
    public void close() {
        // Both references are cleared here; CustomerServiceManager.release also drops its
        // reference to this store and builds a new one on next access.
        dao = null;
        if (dbHelper != null) {
            dbHelper.close();
            dbHelper = null;
        }
    }
}
