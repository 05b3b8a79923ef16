/*
 * Manages one ORMLite SQLite open helper whose database file name is chosen before the helper is
 * first built, taken either from a path the caller supplies or from the current process name.
 * Callers obtain the helper through getHelper and then call registerOrmClass once for each
 * annotated model class. The first registration of a class creates its table, or adds its missing
 * columns and indexes, through DatabaseTableUtils; later registrations only return a DAO.
 * releaseHelper clears the registration map, so a class registered after that is checked against
 * the schema again. The open, read, write and close calls each log a stack trace for diagnosis.
 */
package com.nd.smartcan.frame.orm;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.support.ConnectionSource;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.helper.Tools;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.orm.ormutil.AnnotationUtils;
import com.nd.smartcan.frame.orm.ormutil.DatabaseTableUtils;
import com.nd.smartcan.frame.orm.ormutil.OrmHelper;
import com.nd.smartcan.frame.orm.ormutil.SQLiteMaster;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class OrmDatabaseHelper extends OrmLiteSqliteOpenHelper {	
    /**
     * The constructor reads this value, so it must hold the wanted name before the helper is
     * built. getHelper overwrites it on every call, and because it is static, all instances share
     * it.
     */
    private static String DATABASE_NAME = "smartcanOrmAutoCreate.db";

    private static final String DATABASE_NAME_PREFIX = "smartcanOrmAutoCreate";
    private static final String DATABASE_NAME_SUFFIX = ".db";
    private static final int DATABASE_VERSION = 1;

    private static final String TAG = "DatabaseHelper";
    
    //存储是否注册了相应的数据库表
    private Map<Class<?>,Boolean> haveRegister = new HashMap<Class<?>, Boolean>();

    public OrmDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取OrmDatabaseHelper单例
     *
     * @param context Activity
     * @param dbPath Path of the database
     * <p>
     * 此处自定义的数据库Path名称或者路径,如果在sdcard上需要注意sdcard的存在性,文件夹必须存在
     * 
     * @return
     * 
     * @throws IllegalStateException 当传入了不恰当的数据库路径时
     */
    public static OrmDatabaseHelper getHelper(Context context, String dbPath) {
    	logWatch("DatabaseHelper getHelper()");
        // A null or blank path selects the default name based on the process. A non-blank path
        // must pass OrmHelper.checkValidity, or an IllegalStateException is thrown before any
        // helper is obtained.
        if (dbPath != null && dbPath.trim().length() > 0) {
        	// 此处检查传入的路径合法性，(传入的具体的dbName名称或者dbPath路径名称)
        	boolean isPathValidity = OrmHelper.checkValidity(dbPath) ;
        	if (!isPathValidity) {
        		throw new IllegalStateException("发现自定义数据库路径不合法，必须不为null,不为空串,.db结尾，它父亲文件夹必须存在，错误详情请过滤OrmHelper日志");
        	}
            DATABASE_NAME = dbPath;
        } else {
            DATABASE_NAME = getDefaultDbName(context);
        }
        
        // 注意使用getApplicationContext 
        OrmDatabaseHelper ormDatabaseHelper = OpenHelperManager.getHelper(context.getApplicationContext(), OrmDatabaseHelper.class);
        // 预先获取SQLiteMaster的Dao
        ormDatabaseHelper.getDaoHandler(SQLiteMaster.class);
        
        // OpenHelperManager returns a shared helper and counts its users, so the new DATABASE_NAME
        // only decides which file is opened when no helper exists yet. Each call here should be
        // matched by one releaseHelper call.
        return ormDatabaseHelper;
    }
    
    @Override
    public SQLiteDatabase getReadableDatabase() {
    	logWatch("DatabaseHelper getReadableDatabase()");
    	return super.getReadableDatabase();
    }
    
    @Override
    public SQLiteDatabase getWritableDatabase() {
    	logWatch("DatabaseHelper getWritableDatabase()");
    	return super.getWritableDatabase();
    }

    /**
     * 释放OrmDatabaseHelper返回的单例
     */
    public void releaseHelper() {
    	logWatch("DatabaseHelper releaseHelper()");
    	// Clearing the map means that, after the helper is reopened, each registerOrmClass call
    	// runs the table check again. OpenHelperManager.releaseHelper then ends this caller's use
    	// of the shared helper.
    	if(this.haveRegister != null ){
    		this.haveRegister.clear();
    	}
        OpenHelperManager.releaseHelper();
    }
    
    @Override
    public void close() {
    	logWatch("DatabaseHelper close()");
        super.close();
    }
    
    /**
     * Logs a fixed notice and the current call stack at info level under the given tag. If logging
     * itself throws, only the exception message is logged at error level, so the caller never sees
     * the failure.
     */
    private static void logWatch(String logTag) {
    	try {
    		Logger.i(logTag, "暂时增加日志，用于排查异常，排查后移除相关代码");
			Logger.i(logTag, Log.getStackTraceString(new Throwable()));
		} catch (Exception e) {
			Logger.e(logTag, e.getMessage());
		}
    }

    /**
	 * 用指定类实例化OrmDao.
     * <p>
     * 若与当前数据库相关的表不存在，则创建相关表
     * </p>
	 *
     * @param <D>
	 * @param <T>
	 * @param wantRegisterOrmClass
	 * @return 若相应的类为空或者没有注解，返回null
	 */
	@SuppressWarnings("unchecked")
	public <D extends RuntimeExceptionDao<T, ?>,T> D registerOrmClass(Class<T> wantRegisterOrmClass) {
		D mOrmDao = null;
		// A null class, or a class without table annotations, gives null rather than an exception,
		// so callers must check the result.
		if (wantRegisterOrmClass == null || !AnnotationUtils.classHasAnnotations(wantRegisterOrmClass)) {
			Logger.e("OrmDao","当前的类没有相应的数据库表注解或者为空");
		} else {
			// The class is marked as registered even when the upgrade failed, because
			// createOrUpdateTable only logs its SQLException. The check is not repeated until
			// releaseHelper clears the map.
			if(!this.haveRegister.containsKey(wantRegisterOrmClass)){//没有注册过
				createOrUpdateTable(wantRegisterOrmClass); // 创建或升级表
				this.haveRegister.put(wantRegisterOrmClass, true);
			}

			// The DAO is fetched on every call, including the first, and always after the table
			// step has run.
			mOrmDao = getDaoHandler(wantRegisterOrmClass);
		}
		return mOrmDao;
	}
	
	/**
	 * 获取对于某一个Entry的Dao操作类
	 * <p>
	 * 该方法不保证具有对应Entry的相关表是创建的状态
	 * </p>
	 * @param <D>
	 * @param <T>
	 * @param clazz 表模型类
	 * @return
	 */
	@SuppressWarnings("unchecked")
	private <D extends RuntimeExceptionDao<T, ?>,T> D getDaoHandler(Class<T> clazz) {
		// The unchecked cast lets callers receive the DAO as their own RuntimeExceptionDao
		// subtype. If D does not match, the failure only shows up at the caller's assignment.
		return (D) getRuntimeExceptionDao(clazz);
	}

	/**
	 * 传入一个Orm Class的list，如果表不存在，那么需要建立表
	 * 
	 * @param mClassList
	 */
	private void createOrUpdateTable(List<Class<?>> mClassList) {
		if (mClassList != null) {
			// Each class is upgraded on its own, so an SQLException for one class is logged and
			// the remaining classes are still processed.
			for (Class<?> element : mClassList) {
				try {
				    DatabaseTableUtils.upgradeTable(OrmDatabaseHelper.this.getWritableDatabase(), this.getConnectionSource(),element);
				} catch (SQLException e) {
					Logger.e(TAG, "createOrUpdateTable error "+e.getMessage());
				}
			}
		}

	}
	
	/**
	 * 升级表结构，或者创建表
	 * 
	 * @param mClass
	 */
	private void createOrUpdateTable(Class<?> mClass) {
		if(mClass != null ){
			try {
			    // Opening the writable database creates the database file on first use. Any
			    // SQLException from the upgrade is logged and not rethrown.
			    DatabaseTableUtils.upgradeTable(OrmDatabaseHelper.this.getWritableDatabase(), this.getConnectionSource(),mClass);
			} catch (SQLException e) {
				Logger.e(TAG, "createOrUpdateTable 单个 error "+e.getMessage());
			}
		}

	}

    /**
     * Left empty because tables are created when their model class is first registered, not when
     * the database file is created.
     */
    @Override
    @SuppressLint("Recycle")
    public void onCreate(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource) {

    }

    /**
     * The schema has no version steps here. Columns and indexes are added per class when that
     * class is registered.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqliteDatabase, ConnectionSource connectionSource, int oldVer, int newVer) {

    }
    
    /**
     * 根据进程名称拼接不同的默认DatabaseName
     *
     * @param context
     * @return
     */
	private static String getDefaultDbName(Context context) {
	    // In the main process the default database name is returned, whatever DATABASE_NAME was
	    // set to by an earlier call.
	    String result = DATABASE_NAME_PREFIX + DATABASE_NAME_SUFFIX;
		String currentProcessName = Tools.getCurProcessName(context);
		String packageName = context.getPackageName();
		// Example: for package com.example.app and process com.example.app:sync.worker, the prefix
		// is stripped to give sync.worker, the dots are removed to give syncworker, and the name
		// becomes smartcanOrmAutoCreate_syncworker.db. A process name that does not start with the
		// package keeps its full text minus dots, and a null name keeps the default.
		if (currentProcessName != null && !TextUtils.equals(currentProcessName, packageName)) {
			if (currentProcessName.startsWith(packageName + ":")) {
				currentProcessName = currentProcessName.replace(packageName + ":", "");
			}
			currentProcessName = currentProcessName.replace(".", "");
			result = DATABASE_NAME_PREFIX + "_" + currentProcessName + DATABASE_NAME_SUFFIX;
		}
		return result;
	}
}
