/*
 * Gives app-wide access to the stored Catalog table through one lazily built ORMLite DAO.
 * getInstance creates it from the shared DBHelper, the create, query and delete methods pass
 * straight through to that DAO, and queryNewState reports whether any stored catalog is flagged
 * new. releaseInstance empties the whole table before dropping the instance, so the next
 * getInstance starts over an empty table.
 */
package com.nd.module_collections.sdk.db.dao;

import android.util.Log;

import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.table.DatabaseTable;
import com.j256.ormlite.table.TableUtils;
import com.nd.module_collections.sdk.bean.Catalog;
import com.nd.module_collections.sdk.db.DBHelper;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.util.AppContextUtils;

import java.sql.SQLException;
import java.util.List;

public class CatalogBadgeDao
{
    private String tableName;

    public String getTableName() {
        return tableName;
    }

    private RuntimeExceptionDao<Catalog, String> mDao;

    public RuntimeExceptionDao<Catalog, String> getDao() {
        return this.mDao;
    }

    /**
     * Volatile so the double-checked lazy creation in getInstance publishes a fully built
     * instance.
     */
    private static volatile CatalogBadgeDao sInstance;

    private CatalogBadgeDao() {
        DBHelper mHelper = DBHelper.getInstance(AppContextUtils.getContext());
        this.mDao = mHelper.getRuntimeExceptionDao(Catalog.class);
        DatabaseTable annotation = getDao().getDataClass().getAnnotation(DatabaseTable.class);
        this.tableName = annotation.tableName();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static synchronized void releaseInstance() {
        if (sInstance != null) {
            sInstance.deleteAllData();
            sInstance = null;
        }
    }

    public static CatalogBadgeDao getInstance() {
        if (sInstance == null) {
            synchronized (CatalogBadgeDao.class) {
                if (sInstance == null) {
                    sInstance = new CatalogBadgeDao();
                }
            }
        }
        return sInstance;
    }

    /**
     * Inserts the row, or updates the row with the same id.
     */
    public void createOrUpdate(Catalog model) { this.mDao.createOrUpdate(model); }

    public List<Catalog> queryAll() {
        return this.mDao.queryForAll();
    }

    public int delete(Catalog model) {
        return this.mDao.delete(model);
    }

    public int delete(List<Catalog> models) {
        return this.mDao.delete(models);
    }

    public int deleteByIds(List<String> ids) {
        return this.mDao.deleteIds(ids);
    }

    /**
     * Errors while clearing are only logged, and the result is true in every case.
     */
    public Boolean deleteAllData() {
        try {
            TableUtils.clearTable(this.getDao().getConnectionSource(), Catalog.class);
        } catch (SQLException e) {
            Log.e("GroupDao", "deleteAllData: " + e);
        }
        return true;
    }

    /**
     * Loads every row and stops at the first one flagged new; an empty table gives false.
     */
    public boolean queryNewState(){
        boolean isNew = false;
        List<Catalog> list = this.mDao.queryForAll();
        for (Catalog c : list){
            if (c.isExistNew()){
                isNew = true;
                break;
            }
        }
        return isNew;
    }

}
