/*
 * Keeps an in-memory list of light components, loaded once from LightComponentDao at construction;
 * a null query result counts as empty. add and updateWithItem change both the list and the table.
 * updateComponent and updateComponents change only the list and expect the rows to be written
 * already. Most methods lock on this object, but getRaw hands out the live list itself.
 */
package com.nd.smartcan.appfactory.script.hotfix.Utils;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 内存中的轻组件列表（创建时从数据库读入），修改同时写回数据库
 */
public class LightComponentList {

    private final List<LightComponent> mList;

    public LightComponentList() {
        List<LightComponent> fromDb = LightComponentDao.getInstance().queryAll();
        mList = new ArrayList<LightComponent>(fromDb == null ? new ArrayList<LightComponent>() : fromDb);
    }

    /**
     * @return 列表本身（不复制）
     */
    public List<LightComponent> getRaw() {
        return mList;
    }

    public synchronized List<LightComponent> getAllComponents() {
        return new ArrayList<LightComponent>(mList);
    }

    public List<LightComponent> getAllComponentsFromDB() {
        return LightComponentDao.getInstance().queryAll();
    }

    /**
     * Matches both the component id and the type, so an H5 and a React version of one component
     * are separate items.
     */
    public synchronized LightComponent getItem(String componentId, int type) {
        for (LightComponent item : mList) {
            if (item.getType() == type && item.getComponentId() != null && item.getComponentId().equals(componentId)) {
                return item;
            }
        }
        return null;
    }

    public synchronized LightComponent queryForId(String id) {
        for (LightComponent item : mList) {
            if (item.getId() != null && item.getId().equals(id)) {
                return item;
            }
        }
        return null;
    }

    /**
     * 加入内存列表并入库
     */
    public void add(LightComponent component) {
        add(component, false);
    }

    /**
     * @param isSubApp 子应用的组件只入库，由子应用自己加载，不进入当前内存列表
     */
    public synchronized void add(LightComponent component, boolean isSubApp) {
        if (component == null) {
            return;
        }
        if (!isSubApp) {
            // Replacing is a remove plus an append, so the new entry moves to the end: adding a
            // new a+0 to [a+0, b+1] gives [b+1, a+0].
            LightComponent old = queryForId(component.getId());
            if (old != null) {
                mList.remove(old);
            }
            mList.add(component);
        }
        // Insert or update is chosen by whether the DAO already has a row for the id, so adding a
        // known id again updates its row.
        if (LightComponentDao.getInstance().queryForId(component.getId()) == null) {
            LightComponentDao.getInstance().insert(component);
        } else {
            LightComponentDao.getInstance().update(component);
        }
    }

    /**
     * 以 component 更新库中同 id 的记录；非子应用时同时替换内存中的记录
     */
    public synchronized void updateWithItem(LightComponent component, boolean isSubApp) {
        if (component == null) {
            return;
        }
        LightComponentDao.getInstance().update(component);
        if (!isSubApp) {
            LightComponent old = queryForId(component.getId());
            if (old != null) {
                mList.set(mList.indexOf(old), component);
            } else {
                mList.add(component);
            }
        }
    }

    /**
     * 内存中的 oldComponent 换成 newComponent（数据库已是新数据）
     */
    public synchronized void updateComponent(LightComponent oldComponent, LightComponent newComponent) {
        if (newComponent == null) {
            return;
        }
        // indexOf uses equals, which LightComponent does not override, so oldComponent must be the
        // very instance held in the list; an equal-looking copy is not found, and newComponent is
        // appended.
        int index = oldComponent == null ? -1 : mList.indexOf(oldComponent);
        if (index >= 0) {
            mList.set(index, newComponent);
        } else {
            mList.add(newComponent);
        }
    }

    /**
     * 按下标一一替换
     */
    public synchronized void updateComponents(List<LightComponent> oldList, List<LightComponent> newList) {
        if (oldList == null || newList == null) {
            return;
        }
        // Pairs items by position up to the shorter list: with three old and two new items, only
        // the first two old items are replaced.
        for (int i = 0; i < oldList.size() && i < newList.size(); i++) {
            updateComponent(oldList.get(i), newList.get(i));
        }
    }
}
