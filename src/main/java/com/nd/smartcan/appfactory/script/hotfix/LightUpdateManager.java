/*
 * Tracks, per component id and type, how many instances are live, and refreshes idle components in
 * the shared LightComponentList from their database rows. create and destroy raise and lower a
 * count in activeComponent; when destroy leaves a count at zero, forceUpdate queues a job that
 * compares createTime between the single database row and the in-memory item and swaps in the
 * database version if they differ. The two updateWithUnusedComponent methods do the same for many
 * components at once, skipping any that allowUpdate reports as live. The update paths run under
 * mLock so they do not interleave with each other.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.utils.lightAppLog.LightAppLog;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 轻组件更新管理
 * <p>
 * 用户每次tab切换到该组件时，判断内存中轻组件的创建时间和数据库中的是否一致。如果不一致，就更新内存中的轻组件。
 */

public class LightUpdateManager {

    private static final String TAG = "LightUpdateManager";
    private static volatile LightUpdateManager mLightUpdateManager = null;
    /**
     * Keys come from getId; the value counts live instances, and an absent key or a count of 0
     * means the component may be updated.
     */
    private Map<String, Integer> activeComponent = new HashMap<>();//活跃组件列表
    /**
     * Serialises both updateWithUnusedComponent methods and the forceUpdate job.
     */
    private final Object mLock = new Object();
    private int checkUpdateTime = 0;
    private long lastCheckTime = 0;
    /**
     * Format for getId: componentId "home" with type 2 gives the key "home+2".
     */
    private static final String ID = "%s+%d"; //根据componentId和type组成的id
    public void setCheckUpdateTime(int time){ checkUpdateTime = time;}

    public void beginCheckUpdate(){

    }

    private LightUpdateManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Double-checked lazy creation on the class lock; the field is volatile so the unlocked check
     * sees a finished object.
     */
    public static LightUpdateManager getInstance() {
        if (mLightUpdateManager == null) {
            synchronized (LightUpdateManager.class) {
                if (mLightUpdateManager == null) {
                    mLightUpdateManager = new LightUpdateManager();
                }
            }
        }
        return mLightUpdateManager;
    }
    /**
     * Returns the live map itself, not a copy, so callers see and can change the counts.
     */
    public Map<String, Integer> getActiveComponents() {
        return activeComponent;
    }

    public void clearMap() {
        activeComponent.clear();
    }

    /**
     * 获取存到map中的id
     *
     * @param componentId
     * @param type
     * @return
     */
    public String getId(String componentId, int type){
        // Returns null for an empty componentId, which makes create and destroy log and return and
        // allowUpdate answer false.
        return !ProtocolUtils.isEmpty(componentId)?
                String.format(Locale.getDefault(), ID, componentId, type):null;
    }
    /**
     * 控制词条创建
     */
    public void create(String componentId, int type) {
        String id = getId(componentId, type);
        if(null == id){
            Logger.w(TAG,"传入的componentId 为空！");
            return;
        }
        // The first create of a key stores 1 and each further one adds 1: three creates give 3.
        if (activeComponent.containsKey(id)) {
            activeComponent.put(id, activeComponent.get(id) + 1);
        } else {
            activeComponent.put(id, 1);
        }
    }

    public void destroy(String componentId, int type) {
        String id = getId(componentId, type);
        if(null == id){
            Logger.w(TAG,"传入的componentId 为空！");
            return;
        }
        // Decrements only a positive count, so it never goes below 0; a destroy with no prior
        // create leaves the map unchanged. Example: after two creates, the first destroy leaves 1
        // and no update runs, the second leaves 0 and forceUpdate is queued.
        if (activeComponent.containsKey(id) && activeComponent.get(id) > 0) {
            activeComponent.put(id, activeComponent.get(id) - 1);
        }
        // Runs only once no other instance is live; the work happens on the AppFactory executor
        // under mLock.
        if (allowUpdate(componentId, type)) {
            forceUpdate(componentId, type);
        }
    }

    /**
     * 判断是否进行更新
     *
     * @param componentId
     * @param type        对比内存和数据库中的数据,决定是否更新该组件
     * @return
     */
    public boolean shouldUpdateOnTab(String componentId, int type) {
        // Starts false, so zero or several matching database rows give false without comparing
        // anything.
        boolean isChanged = false;

        Map<String, Object> fieldValues = new HashMap<String, Object>();
        fieldValues.put("componentId", componentId);
        fieldValues.put("type", type);
        List<LightComponent> listDB = LightComponentDao.getInstance().query(fieldValues);

        if (listDB != null && listDB.size() == 1) {
            LightComponent lightComponentDB = listDB.get(0);
            LightComponent lightComponentMemory = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, type);
            // A missing database or in-memory item, or differing createTime values, counts as
            // changed.
            if (lightComponentDB == null || lightComponentMemory == null ||
                    (lightComponentDB.getCreateTime() != lightComponentMemory.getCreateTime())) {
                Logger.i(TAG, componentId + ": 内存时间和数据库时间不一致!!");
                LightAppLog.i(TAG, componentId + ": 内存时间和数据库时间不一致!!");
                isChanged = true;
            } else {
                Logger.i(TAG, componentId + ": 内存时间和数据库时间一致");
                LightAppLog.i(TAG, componentId + ": 内存时间和数据库时间一致");
            }
        }

        return isChanged;
    }

    /**
     * 判断是否允许更新,即该组件当前没有处于活跃状态的实例
     *
     * @param componentId
     * @param type
     * @return
     */
    public boolean allowUpdate(String componentId, int type) {
            // With a null id the answer is false; otherwise true when the key is absent or its
            // count is 0, e.g. "home+2" mapped to 1 gives false.
            String id = getId(componentId, type);
            if(null == id)
                return false;
            else
                return (!activeComponent.containsKey(id) ||
                        (activeComponent.containsKey(id) && activeComponent.get(id) == 0));
    }

    public void updateWithUnusedComponent(List<LightComponent> listFromMemory) {
        synchronized (mLock) {
            // A null or empty input returns before anything is logged or committed.
            if (listFromMemory == null || listFromMemory.size() == 0) {
                return;
            }
            List<LightComponent> oldList = new ArrayList<>();
            List<LightComponent> newList = new ArrayList<>();
            // Only non-null components that are not live are considered; each gets its database
            // row through a new LightComponentDao, and every pair is handed to updateComponents in
            // one call after the loop.
            for (LightComponent light : listFromMemory) {
                if (light != null && allowUpdate(light.getComponentId(), light.getType())) {
                    LightComponentDao dao = new LightComponentDao();
                    // A component with no DB row is skipped, keeping the lists index-aligned.
                    LightComponent lightDB = dao.getItemFromDB(light.getComponentId(), light.getType());
                    if (lightDB == null) {
                        continue;
                    }
                    Logger.i(TAG, "此次更新：lightDB's componentId = " + lightDB.getComponentId());
                    LightAppLog.i("此次更新：lightDB's componentId = " + lightDB.getComponentId());
                    oldList.add(light);
                    newList.add(lightDB);
                }
            }
            // Runs even if every component was skipped, passing two empty lists.
            LightAppFactory.getInstance().getLightComponentList().updateComponents(oldList, newList);
            LightAppLog.i("更新成功");
            LightAppLog.commit();
        }
    }

    /**
     * Merges database rows into memory: for each idle database component, a memory item with the
     * same componentId (compared with TextUtils.equals, so two nulls match) and type is replaced,
     * otherwise the database row is added. Memory items with no database row are left as they are.
     */
    public void updateWithUnusedComponent() {
        synchronized (mLock) {
            List<LightComponent> listFromDB =
                    LightAppFactory.getInstance().getLightComponentList().getAllComponentsFromDB();
            List<LightComponent> listFromMemory =
                    LightAppFactory.getInstance().getLightComponentList().getAllComponents();
            // No database rows means nothing to merge, so nothing is logged or committed.
            if (listFromDB == null || listFromDB.size() <= 0) {
                return;
            }

            // A null memory list is treated as empty, so every idle database component is added.
            if (listFromMemory == null) {
                listFromMemory = new ArrayList<>();
            }

            for (LightComponent componentFromDB : listFromDB) {
                if (allowUpdate(componentFromDB.getComponentId(), componentFromDB.getType())) {
                    boolean exist = false;
                    for (LightComponent componentFromMemory : listFromMemory) {
                        if (TextUtils.equals(componentFromDB.getComponentId(), componentFromMemory.getComponentId())
                                && componentFromDB.getType() == componentFromMemory.getType()) {
                            LightAppFactory.getInstance().getLightComponentList().updateComponent(componentFromMemory, componentFromDB);
                            exist = true;
                            Logger.i(TAG, "此次更新：lightDB's componentId = " + componentFromDB.getComponentId());
                            LightAppLog.i("此次更新：lightDB's componentId = " + componentFromDB.getComponentId());
                            // Stops at the first match; later duplicates in memory are not
                            // updated.
                            break;
                        }
                    }
                    if (!exist) {
                        LightAppFactory.getInstance().getLightComponentList().add(componentFromDB);
                    }
                }
            }
            LightAppLog.i("更新成功");
            LightAppLog.commit();
        }
    }
    //强制更新
    public void forceUpdate(final String componentId, final int type) {
        // Returns as soon as the job is queued, so callers such as destroy never wait for the
        // database query or the list update.
        AppFactory.instance().getExecutor().execute(new Runnable() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void run() {
                synchronized (mLock) {
                    // A null componentId makes the job do nothing.
                    if (componentId != null) {
                        Map<String, Object> fieldValues = new HashMap<String, Object>();
                        fieldValues.put("componentId", componentId);
                        fieldValues.put("type", type);
                        List<LightComponent> listDB = LightComponentDao.getInstance().query(fieldValues);
                        // As in shouldUpdateOnTab, acts only on a single matching row. Unlike
                        // there, a missing in-memory item is skipped rather than treated as
                        // changed.
                        if (listDB != null && listDB.size() == 1) {
                            LightComponent lightComponentDB = listDB.get(0);
                            LightComponent lightComponentMemory = LightAppFactory.getInstance().getLightComponentList().getItem(componentId, type);
                            if (lightComponentMemory == null) {
                                // Returning here leaves the synchronized block and releases mLock.
                                return;
                            }
                            // Equal createTime means memory already holds the database version.
                            if (lightComponentDB.getCreateTime() == lightComponentMemory.getCreateTime()) {
                                Logger.i(TAG, componentId + ": 无需强制更新!");
                                LightAppLog.i(componentId + ": 无需强制更新");
                            } else {
                                Logger.i(TAG, componentId + ": 需要强制更新!");
                                LightAppLog.i(componentId + ": 需要强制更新");
                                LightAppFactory.getInstance().getLightComponentList().updateComponent(lightComponentMemory, lightComponentDB);
                            }
                        }
                    }
                }
            }
        });
    }

}
