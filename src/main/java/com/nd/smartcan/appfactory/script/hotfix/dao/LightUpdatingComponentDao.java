/*
 * Gives a lazily created shared DAO for light_updating_component rows; LightUpdatingComponentList
 * loads from queryAll and keeps rows in step through insert, update and delete.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.frame.dao.OrmDao;

import java.util.HashMap;
import java.util.List;

/**
 * light_updating_component 表：已下载、等待生效的组件版本
 */
public class LightUpdatingComponentDao extends OrmDao<LightUpdatingComponent, String> {

    private static volatile LightUpdatingComponentDao sInstance;

    public static LightUpdatingComponentDao getInstance() {
        if (sInstance == null) {
            synchronized (LightUpdatingComponentDao.class) {
                if (sInstance == null) {
                    sInstance = new LightUpdatingComponentDao();
                }
            }
        }
        return sInstance;
    }

    /**
     * Passes an empty condition map; LightUpdatingComponentList treats a null result as an empty
     * list.
     */
    public List<LightUpdatingComponent> queryAll() {
        return query(new HashMap<String, Object>());
    }

    public void clear() {
        executeRaw("delete from light_updating_component");
    }
}
