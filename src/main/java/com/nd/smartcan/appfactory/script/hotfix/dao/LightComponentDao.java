/*
 * Reads and writes light_component rows through a lazily created shared instance. Rows are looked
 * up by the key LightComponent.makeId builds, and lists are inserted with or without overwriting
 * existing rows.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.frame.dao.OrmDao;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * light_component 表：每个轻组件（componentId + type）当前生效的版本
 */
public class LightComponentDao extends OrmDao<LightComponent, String> {

    private static volatile LightComponentDao sInstance;

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock once the instance
     * exists.
     */
    public static LightComponentDao getInstance() {
        if (sInstance == null) {
            synchronized (LightComponentDao.class) {
                if (sInstance == null) {
                    sInstance = new LightComponentDao();
                }
            }
        }
        return sInstance;
    }

    public LightComponent getItemFromDB(String componentId, int type) {
        return queryForId(LightComponent.makeId(componentId, type));
    }

    /**
     * 安装包预置的组件入库：已有的不覆盖
     */
    public void addLightComponentList(List<LightComponent> list) throws SQLException {
        // replace is false, so rows already in the table keep their values and only ids not yet
        // present are inserted.
        insert(list, false);
    }

    /**
     * @param replace 已有同 id 的记录时是否覆盖
     */
    public void insert(List<LightComponent> list, boolean replace) throws SQLException {
        // A null list does nothing and null items are skipped; each remaining item costs one
        // lookup before its insert or update.
        if (list == null) {
            return;
        }
        for (LightComponent item : list) {
            if (item == null) {
                continue;
            }
            if (queryForId(item.getId()) == null) {
                insert(item);
            } else if (replace) {
                update(item);
            }
        }
    }

    public List<LightComponent> queryAll() {
        return query(new HashMap<String, Object>());
    }

    public void clear() {
        executeRaw("delete from light_component");
    }
}
