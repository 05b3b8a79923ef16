/*
 * Keeps pending component versions in memory and in LightUpdatingComponentDao, at most one per
 * component id, loading them from the table once at construction. add and remove change the list
 * and the table together under this object's lock, and getRaw returns a copy.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightUpdatingComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightUpdatingComponentDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 已下载、等待重命名生效的组件列表（内存 + 数据库，重启后继续生效）
 */
public class LightUpdatingComponentList {

    private final List<LightUpdatingComponent> mList;

    public LightUpdatingComponentList() {
        List<LightUpdatingComponent> fromDb = LightUpdatingComponentDao.getInstance().queryAll();
        mList = new ArrayList<LightUpdatingComponent>(fromDb == null ? new ArrayList<LightUpdatingComponent>() : fromDb);
    }

    /**
     * @return 当前列表的副本
     */
    public synchronized List<LightUpdatingComponent> getRaw() {
        return new ArrayList<LightUpdatingComponent>(mList);
    }

    public synchronized LightUpdatingComponent get(String componentId) {
        for (LightUpdatingComponent item : mList) {
            if (item.getComponentId() != null && item.getComponentId().equals(componentId)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 同一组件只保留最新下载的一个
     */
    public synchronized void add(LightUpdatingComponent component) {
        if (component == null) {
            return;
        }
        // Items are keyed by component id alone, so a newer download replaces the older pending
        // one and moves to the end of the list.
        LightUpdatingComponent old = get(component.getComponentId());
        if (old != null) {
            mList.remove(old);
        }
        mList.add(component);
        if (LightUpdatingComponentDao.getInstance().queryForId(component.getComponentId()) == null) {
            LightUpdatingComponentDao.getInstance().insert(component);
        } else {
            LightUpdatingComponentDao.getInstance().update(component);
        }
    }

    /**
     * The row is deleted only when the id is found in memory; a row present only in the table is
     * left in place.
     */
    public synchronized void remove(String componentId) {
        LightUpdatingComponent old = get(componentId);
        if (old != null) {
            mList.remove(old);
            LightUpdatingComponentDao.getInstance().delete(old);
        }
    }
}
