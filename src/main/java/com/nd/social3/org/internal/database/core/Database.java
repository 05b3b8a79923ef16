/*
 * SQLite open helper that hands out ORMLite DAOs per entity class, creating each class's table on
 * first request and caching the DAO until close. createDao reads the table layout from the class,
 * optionally renames the table, and, when the orgs component's support_tags_search flag is off or
 * absent, drops the org_id, level, child_user_update and child_node_update columns before creating
 * the table. onCreate and onUpgrade do no schema work, so a table exists only once createDao has
 * been called for its class.
 */
package com.nd.social3.org.internal.database.core;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.DatabaseTableConfigUtil;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.field.DatabaseFieldConfig;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.component.ComponentBase;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Database extends OrmLiteSqliteOpenHelper{
	
	private static final String TAG = "Database";
	/**
	 * DAO cache keyed by entity class, filled by createDao and emptied by close.
	 */
	private Map<Class, RuntimeExceptionDao> mCacheRuntimeDao;

	public Database(Context context, String databaseName, int databaseVersion) {
		this(context, databaseName, null, databaseVersion);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public Database(Context context, String databaseName, SQLiteDatabase.CursorFactory factory,
			int databaseVersion) {
		super(context, databaseName, factory, databaseVersion);
		mCacheRuntimeDao = new ConcurrentHashMap<Class, RuntimeExceptionDao>();
	}

	/**
	 * Left empty: tables are created on demand by createDao, not when the database file is first
	 * made.
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource) {
		
	}

	/**
	 * A version change triggers no migration here.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase,
			ConnectionSource connectionSource, int oldVersion, int newVersion) {
		
	}

    /**
     * 建立表
     * @param clazz
     * @return
     * @throws SQLException
     */
	public RuntimeExceptionDao createDao(Class clazz) throws SQLException{
		return createDao(clazz, null);
	}

    /**
     * 建立表
     * @param clazz
     * @param tableName
     * @return
     * @throws SQLException
     */
	public RuntimeExceptionDao createDao(Class clazz, String tableName) throws SQLException{
		if(clazz == null){
			throw new NullPointerException("Class can not be null.");
		}
		// The cache key is the class alone, so tableName only matters on the call that first
		// builds the DAO for that class.
		RuntimeExceptionDao dao = mCacheRuntimeDao.get(clazz);
		if(dao == null){
			try {
				ConnectionSource connectionSource = getConnectionSource();
				final DatabaseTableConfig<?> config = 
						DatabaseTableConfigUtil.fromClass(connectionSource, clazz);
                // A null, empty or all-blank name keeps the table name derived from the class.
                if( tableName != null && !"".equals(tableName.trim()) ){
                    config.setTableName(tableName);
                }
                final boolean support = support();
                // Without tag search support these columns are removed from the config, so neither
                // the created table nor the DAO maps them.
                if(!support){
                    final List<DatabaseFieldConfig> fieldConfigs = config.getFieldConfigs();
                    final List<DatabaseFieldConfig> fieldConfigsRemove = new ArrayList<>(8);
                    for(DatabaseFieldConfig field : fieldConfigs){
                        final String columnName = field.getColumnName();
                        if("org_id".equals(columnName)
                                || "level".equals(columnName)
                                || "child_user_update".equals(columnName)
                                || "child_node_update".equals(columnName)
                                ){
                            fieldConfigsRemove.add(field);
                        }
                    }
                    // Removal happens after the loop because removing from the list while
                    // iterating it would throw ConcurrentModificationException.
                    fieldConfigs.removeAll(fieldConfigsRemove);
                }
				TableUtils.createTableIfNotExists(
						connectionSource, config);
				dao = RuntimeExceptionDao.createDao(connectionSource, config);
				if(dao != null){
					mCacheRuntimeDao.put(clazz, dao);
				}
			} catch (Exception e) {
				// Any failure, including a runtime exception from table creation, reaches callers
				// as an SQLException with the cause attached.
				throw new SQLException(e);
			}
		}
		return dao;
	}

	@Override
	public void close() {
		super.close();
		// Clearing the cache keeps DAOs bound to the closed helper from being handed out again;
		// the next createDao builds fresh ones.
		mCacheRuntimeDao.clear();
	}

    /**
     * False unless the orgs component is registered, has a config bean, and its
     * support_tags_search property is true.
     */
    private boolean support(){
        boolean supportBool = false;
        ComponentBase cmpOrg = AppFactory.instance().getComponent("com.nd.social3.orgs");
        if(cmpOrg != null){
            IConfigBean configBean = cmpOrg.getComponentConfigBean();
            if(configBean != null){
                supportBool = configBean.getPropertyBool("support_tags_search", false);
            }
        }
        return supportBool;
    }
}
