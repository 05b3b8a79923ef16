/*
 * Runs the schema upgrade steps for the group, group member and group role tables. Each call
 * receives one old version and runs the single step for it. GroupDbUtils steps through every
 * version from the stored one up to its DB_VERSION and calls each loaded listener once per
 * version, so a database at version 1 runs the steps for 1, 2, 3 and onward in order. Every step
 * first checks that its table exists. Every step catches and prints its own SQL errors, so one
 * failing step never stops the steps after it.
 */
package nd.sdp.android.im.reconstruct;

import android.support.annotation.Keep;
import android.util.Log;

import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.im.im_orm_utils.ORMUtils;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.databasemonitor.PlutoSqliteInstrumentation;

import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;

/**
 * Group数据库升级处理
 */
@Keep
@Service(IGroupDbUpdateListener.class)
public class GroupDbUpgradeListener implements IGroupDbUpdateListener {
    /**
     * 升级群表数据库
     *
     * @param db DbUtils
     * @param oldVersion  数据库老版本
     * @param newVersion 数据库新版本
     */
    @Override
    public void onUpgrade(DbUtils db, int oldVersion, final int newVersion) {
        // 升级规则
        switch (oldVersion) {
            // Adds a unique index on the group id. IF NOT EXISTS makes a second run harmless.
            case 1: {
                updateGroupTableFromVersion1(db);
                break;
            }
            // Adds _addtype without checking for it first. Case 3 does check, so on a step-by-step
            // upgrade from version 2 the version-3 step finds the column already there and skips
            // it.
            case 2: {
                addGroupMemberTableColumn_AddType(db);
                break;
            }
            case 3: {
                updateGroupMemberTableFromVersion3(db);
                break;
            }
            case 4: {
                addGroupBurnMsgTypeFromVersion4(db);
                break;
            }
            // Clears the GroupConfig singleton before the role changes. It then creates the role
            // table, adds the member role column and adds the group role columns, in that order.
            case 5:{
                GroupConfig groupConfig = GroupConfig.getInstance();
                groupConfig.clear();
                createGroupRoleRelation(db);
                addGroupMemberRoleIdFromVersion5(db);
                addFieldUpdateTimeAndDefaultRoleSystemRoleIDToGroupTable5(db);
                break;
            }
            // Versions 6 and 7 run the same step. An upgrade that passes through both adds the
            // columns in the first call, and the second call's failure is caught.
            case 6:
            case 7: {
                addFieldLevelIDAndLastLevelIDToGroupTable7(db);
                break;
            }
            // Any other old version, including 8, changes nothing in this listener.
            default:
                break;
        }
    }

    /**
     * Any exception from the existence check counts as "no table", so the step is skipped instead
     * of failing.
     */
    private static boolean isGroupTableExist(DbUtils db) {
        try {
            return db.tableIsExist(Group.class, "contack_sdk_group_list");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void updateGroupTableFromVersion1(DbUtils db) {

        if (isGroupTableExist(db)) {
            try {
                // A unique index fails to build while duplicate _gid rows are present; that
                // exception is printed and the table stays without the index.
                PlutoSqliteInstrumentation.execSQL(db.getDatabase(), "CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /* ******************群成员**************************** */

    private static boolean isGroupMemberTableExist(DbUtils db) {
        try {
            return db.tableIsExist(GroupMember.class, "contack_group_member");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static void addGroupMemberTableColumn_AddType(DbUtils db) {
        if (isGroupMemberTableExist(db)) {
            try {
                // The default '0' gives every existing member row the value 0 in the new column.
                PlutoSqliteInstrumentation.execSQL(db.getDatabase(), "ALTER TABLE contack_group_member " +
                        "ADD COLUMN _addtype " + "INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void updateGroupMemberTableFromVersion3(DbUtils db) {
        if (isGroupMemberTableExist(db)) {
            // Guarding on the column lets this step run after version 2's step without a
            // duplicate-column error.
            if (!ORMUtils.isExistColumn(db.getDatabase(), "contack_group_member", "_addtype")) {
                try {
                    PlutoSqliteInstrumentation.execSQL(db.getDatabase(), "ALTER TABLE contack_group_member " +
                            "ADD COLUMN _addtype " + "INT default '0'");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从版本4升级到版本5
     */
    private static void addGroupBurnMsgTypeFromVersion4(DbUtils db) {
        if (isGroupTableExist(db)) {
            try {
                // Adds _msg_policy to the group table, with 0 in every existing row.
                PlutoSqliteInstrumentation.execSQL(db.getDatabase(), "ALTER TABLE contack_sdk_group_list " +
                        "ADD COLUMN _msg_policy " + "INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 群成员表添加 role_id 字段
     */
    private static void addGroupMemberRoleIdFromVersion5(DbUtils db) {
        if(isGroupMemberTableExist(db)) {
            try {
                // Adds _role_id to the member table, with 0 in every existing member row.
                PlutoSqliteInstrumentation.execSQL(db.getDatabase(),"ALTER TABLE contack_group_member " +
                        "ADD COLUMN _role_id " + "INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 群表添加 role_update_time/default_role_system/role_id 字段
     */
    private static void addFieldUpdateTimeAndDefaultRoleSystemRoleIDToGroupTable5(DbUtils db) {
        if(isGroupTableExist(db)) {
            // One try covers all three ALTER statements, so if one throws, the statements after it
            // are not run in this step.
            try {
                PlutoSqliteInstrumentation.execSQL(db.getDatabase(),"ALTER TABLE contack_sdk_group_list " + "ADD COLUMN _role_update_time " + "INT default '0'");
                PlutoSqliteInstrumentation.execSQL(db.getDatabase(),"ALTER TABLE contack_sdk_group_list " + "ADD COLUMN _default_role_system " +  "INT default '0'");
                PlutoSqliteInstrumentation.execSQL(db.getDatabase(),"ALTER TABLE contack_sdk_group_list " + "ADD COLUMN _role_id " +  "INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 群表添加 level_id/last_level_id 字段
     */
    private static void addFieldLevelIDAndLastLevelIDToGroupTable7(DbUtils db) {
        // Writes at error level on entry, before the ALTER statements and with the exception
        // message, whatever the outcome.
        Log.e("levelTest", "addFieldLevelIDAndLastLevelIDToGroupTable7");
        if(isGroupTableExist(db)) {
            try {
                Log.e("levelTest", "addFieldLevelIDAndLastLevelIDToGroupTable7 add column");
                PlutoSqliteInstrumentation.execSQL(db.getDatabase(),"ALTER TABLE contack_sdk_group_list " + "ADD COLUMN _level_id " + "INT default '0'");
                PlutoSqliteInstrumentation.execSQL(db.getDatabase(),"ALTER TABLE contack_sdk_group_list " + "ADD COLUMN _last_level_id " +  "INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("levelTest", "addFieldLevelIDAndLastLevelIDToGroupTable7 " + e.getMessage());
            }
        }
    }

    /**
     * Same rule as the other checks: an exception while checking is treated as a missing table.
     */
    private static boolean isGroupRoleRelationExist(DbUtils db) {
        try {
            return db.tableIsExist(GroupRoleInfo.class, "contact_group_role_relation");
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    private static void createGroupRoleRelation(DbUtils dbUtils){
        // Creates the GroupRoleInfo table only when the check reports no role relation table; a
        // creation failure is printed and the upgrade goes on.
        if(!isGroupRoleRelationExist(dbUtils)){
            try{
                dbUtils.createTableIfNotExist(GroupRoleInfo.class, "contact_group_role_relation_new", false);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
