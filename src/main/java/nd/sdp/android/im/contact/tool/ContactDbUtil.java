/*
 * Opens the per-user contact database and brings older schemas up to date. createDbUtil builds a
 * DbUtils named from TABLE_NAME plus the current uid at version TABLE_VERSION. Its upgrade
 * listener switches on the stored version and falls through from that case to the last, so an
 * older database gets every later step in order. Each SQL step first checks that its table exists,
 * then prints and swallows any exception, so a failed statement does not stop the steps after it.
 * Listeners loaded through AnnotationServiceLoader run after the built-in steps.
 */
package nd.sdp.android.im.contact.tool;

import android.content.Context;
import android.util.Log;

import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.orm.IMDbUtils;
import com.nd.android.coresdk.common.orm.frame.DbUtils;
import com.nd.android.coresdk.common.tools.SystemAndAppInfoUtil;
import com.nd.sdp.android.serviceloader.AnnotationServiceLoader;

import java.util.Iterator;

import nd.sdp.android.im.contact.friend.model.BlackList;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.friend.Friend;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.roles.db.GroupRoleInfo;

/**
 *  contact 数据库建库标准
 *  1，任何一个大版本的更新都需要改变模块运行中使用的数据库表的DB的版本号
 *  2，每次修改TABLE_VERSION都要在dbUpgradeListener中增加修改代码
 *
 *	版本改变：
 *    1. 修改DB版本号TABLE_VERSION
 *    2. 建表代码目前傻瓜式实现，因允许表自更新。 需要添加原有表时，需将DB表版本变化，检查旧表是否存在，
 *        不存在则代码中调用新增。存在则更新表结构。如新增字段。
 */
// 如果要进行数据库升级, 请将代码写在 ContactDbUpgradeListener 的实现类中，然后在注册到AnnotationServiceLoader中
public class ContactDbUtil {
    /**
     * Prefix of the database file name; createDbUtil appends the current uid, so each user gets a
     * separate database, e.g. uid 123 gives "_contact.db123". TABLE_VERSION below is the version
     * passed to DbUtils.create, and onUpgrade receives it as newVersion.
     */
    public static final String TABLE_NAME = "_contact.db";
    // 升级时, 应该把版本号加1
    public static final int TABLE_VERSION = 9;

    /**
     * 判断friend表是否已经存在。这个方法作为方法接口对外
     * @param dbUtil 用于判断的数据库工具
     * @return 表存在时返回 true，出错时返回 false
     */
    public static boolean isFriendTableExist(DbUtils dbUtil) {
        // Stays false when tableIsExist throws, so a failed check counts as a missing table and
        // the caller skips its step; the other exist checks below follow the same pattern.
        boolean result = false;
        try {
            result = dbUtil.tableIsExist(Friend.class, "friend");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isBlackListTableExist(DbUtils dbUtil){
        boolean result = false;
        try {
            result = dbUtil.tableIsExist(BlackList.class, "black_list");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public static boolean isGroupTableExist(DbUtils dbUtil){
        boolean result = false;
        try {
            result = dbUtil.tableIsExist(Group.class, "contack_sdk_group_list");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * IF NOT EXISTS makes a rerun harmless; because the index is UNIQUE, SQLite refuses to build
     * it if friend already holds duplicate _uri values, and that failure is only printed.
     */
    private static void createFriendIndex(DbUtils dbUtil){
        if(ContactDbUtil.isFriendTableExist(dbUtil)){
            try {
                dbUtil.getDatabase().execSQL("CREATE UNIQUE INDEX IF NOT EXISTS friend_idx ON friend(_uri ASC)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private static void createBlackListIndex(DbUtils dbUtil){
        if(ContactDbUtil.isBlackListTableExist(dbUtil)){
            try {
                dbUtil.getDatabase().execSQL("CREATE UNIQUE INDEX IF NOT EXISTS black_list_idx ON black_list(_fid ASC)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same pattern as the friend index, keyed on the group list's _gid column.
     */
    private static void createGroupIndex(DbUtils dbUtil){
        if(ContactDbUtil.isGroupTableExist(dbUtil)){
            try {
                dbUtil.getDatabase().execSQL("CREATE UNIQUE INDEX IF NOT EXISTS contack_sdk_group_list_idx ON contack_sdk_group_list(_gid ASC)");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isGroupMemberTableExist(DbUtils dbUtil){
        boolean result = false;
        try {
            result = dbUtil.tableIsExist(GroupMember.class, "contack_group_member");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Adds _addtype without checking whether the column exists; if it is already there SQLite
     * rejects the ALTER and the exception is only printed.
     */
    private static void addGroupMemberAddTypeColumn(DbUtils dbUtil){
        if(isGroupMemberTableExist(dbUtil)){
            try {
                dbUtil.getDatabase().execSQL("ALTER TABLE contack_group_member ADD COLUMN _addtype INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void updateGroupMemberTableFromVersion3(DbUtils dbUtil){
        if(isGroupMemberTableExist(dbUtil))
            {
                // The column check means nothing runs here on an upgrade from version 2, because
                // addGroupMemberAddTypeColumn has already added _addtype just before.
                if(!IMDbUtils.isExistColumn(dbUtil.getDatabase(), "contack_group_member", "_addtype")){
                    try {
                        dbUtil.getDatabase().execSQL("ALTER TABLE contack_group_member ADD COLUMN _addtype INT default '0'");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
    }

    /**
     * Existing group rows get _msg_policy 0 from the column default.
     */
    public static void addGroupBurnMsgTypeFromVersion4(DbUtils dbUtil){
        if(isGroupTableExist(dbUtil)){
            try {
                dbUtil.getDatabase().execSQL("ALTER TABLE contack_sdk_group_list ADD COLUMN _msg_policy INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks that contack_group_member exists before altering it.
     */
    public static void addGroupMemberRoleIdFromVersion5(DbUtils dbUtil) {
        if(ContactDbUtil.isGroupMemberTableExist(dbUtil)) {
            try {
                dbUtil.getDatabase()
                        .execSQL("ALTER TABLE contack_group_member ADD COLUMN _role_id INT default '0'");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * All three ALTERs share one try block, so if one throws, e.g. because its column already
     * exists, the ones after it are skipped.
     */
    private static void addGroupRoleColumns(DbUtils dbUtil) {
        if (ContactDbUtil.isGroupTableExist(dbUtil)) {
            try {
                dbUtil.getDatabase().execSQL("ALTER TABLE contack_sdk_group_list ADD COLUMN _role_update_time INT default '0'");
                dbUtil.getDatabase().execSQL("ALTER TABLE contack_sdk_group_list ADD COLUMN _default_role_system INT default '0'");
                dbUtil.getDatabase().execSQL("ALTER TABLE contack_sdk_group_list ADD COLUMN _role_id INT default '0'");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static void addFriendInitmacyFromVersion6(DbUtils dbUtil) {
        if (ContactDbUtil.isFriendTableExist(dbUtil)) {
            try {
                // Delegates to IMDbUtils.alertColumn with the table, the column name, SQL type INT
                // and default "0".
                IMDbUtils.alertColumn(dbUtil.getDatabase(), "friend", "_intimacy", "INT", "0");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	public static DbUtils  createDbUtil(Context context) {
		// 自定义listener
		SystemAndAppInfoUtil.checkMainThread();
		// The listener's onUpgrade gets both versions, but only oldVersion selects the built-in
		// steps; newVersion is just logged and handed to the loaded listeners.
		DbUtils dbUtil = DbUtils.create(context, TABLE_NAME + IMSDKGlobalVariable.getCurrentUid(), TABLE_VERSION, new DbUtils.DbUpgradeListener() {
			@Override
			public void onUpgrade(DbUtils db, int oldVersion, int newVersion) {
				Log.e("roleUp", "onUpgrade old:"+oldVersion +" new:"+newVersion);
				// No case has a break, so execution starts at the stored version and runs every
				// later case. From 1, every step through case 7 runs in order; from 6, only the
				// intimacy column and the level table and columns are added; 8 matches no case and
				// reaches default, so only the loaded listeners act.
				switch (oldVersion) {
                    case 1:
                    	createFriendIndex(db);
                    	createBlackListIndex(db);
                    	createGroupIndex(db);
                    case 2:
                    	addGroupMemberAddTypeColumn(db);
                    case 3:
                    	updateGroupMemberTableFromVersion3(db);
                    case 4:
                    	addGroupBurnMsgTypeFromVersion4(db);
					case 5:
						// This call sits outside any try block, so an exception from it leaves
						// onUpgrade and skips every later step, including the listeners.
						GroupConfig.getInstance().clear();
					createGroupRoleRelationTable(db);
                    	addGroupMemberRoleIdFromVersion5(db);
                        addGroupRoleColumns(db);
                    case 6:
                        addFriendInitmacyFromVersion6(db);
                    case 7:
                        // The level table is created before the level columns are added to the
                        // group list, though neither step depends on the other succeeding.
                        createGroupLevelTable(db);
                        addGroupLevelColumns(db);
					default:

				}

				// 发现符合条件的升级list
				Iterator<ContactDbUpgradeListener> iterator = AnnotationServiceLoader.load(ContactDbUpgradeListener.class).iterator();
				// Listeners run for any old version, after the built-in steps, each with the same
				// db and version pair; a null iterator or null provider is skipped.
				if (iterator != null) {
					while (iterator.hasNext()) {
						ContactDbUpgradeListener provider = iterator.next();
						if (provider != null) {
							provider.onUpgrade(db, oldVersion, newVersion);
						}
					}
				}
			}
		});
		dbUtil.configAllowTransaction(true);
		return dbUtil;
	}

    /**
     * Both columns default to 0 and share one try block, so a failure on _level_id skips
     * _last_level_id; the message is also logged under the levelTest tag.
     */
    private static void addGroupLevelColumns(DbUtils dbUtil) {
        Log.e("levelTest", "addFieldLevelIDAndLastLevelIDToGroupTable7");
        if(isGroupTableExist(dbUtil)){
            try {
                Log.e("levelTest", "addFieldLevelIDAndLastLevelIDToGroupTable7 add column");
                dbUtil.getDatabase().execSQL("ALTER TABLE contack_sdk_group_list ADD COLUMN _level_id INT default '0'");
                dbUtil.getDatabase().execSQL("ALTER TABLE contack_sdk_group_list ADD COLUMN _last_level_id INT default '0'");
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("levelTest", "addFieldLevelIDAndLastLevelIDToGroupTable7 " + e.getMessage());
            }
        }
    }

	private static void createGroupRoleRelationTable(DbUtils dbUtil) {
		// A check that throws also returns false, so createTableIfNotExist is still attempted in
		// that case.
		if (!isGroupRoleRelationExist(dbUtil)) {
			try {
				dbUtil.createTableIfNotExist(GroupRoleInfo.class, "contact_group_role_relation", false);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static boolean isGroupRoleRelationExist(DbUtils dbUtil){
		boolean result = false;
		try {
			result = dbUtil.tableIsExist(GroupRoleInfo.class, "contact_group_role_relation");

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

    /**
     * Same guard-then-create pattern as the role relation table, for contact_group_level.
     */
    private static void createGroupLevelTable(DbUtils dbUtil) {
        if (!isGroupLevelInfoExist(dbUtil)) {
            try {
                dbUtil.createTableIfNotExist(GroupLevelInfo.class, "contact_group_level", false);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isGroupLevelInfoExist(DbUtils dbUtil){
        boolean result = false;
        try {
            result = dbUtil.tableIsExist(GroupLevelInfo.class, "contact_group_level");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
