/*
 * Decides how the light component database must be prepared by comparing the versionCode stored in
 * the "version" preferences with the installed app's versionCode, and carries out that
 * preparation. getReinstallState picks the constant. prepare then clears the stores if the version
 * changed, inserts the preset components built from AppFactory's JSON factory, and stores the
 * current versionCode.
 */
package com.nd.smartcan.appfactory.script.hotfix;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.dao.AnnounceJsonBeanOrmDao;
import com.nd.smartcan.appfactory.Config.dao.ComponentJsonBean;
import com.nd.smartcan.appfactory.script.hotfix.bean.LightComponent;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightComponentVerificationDao;
import com.nd.smartcan.appfactory.script.hotfix.dao.LightUpdatingComponentDao;
import com.nd.smartcan.appfactory.utils.Json2JavaUtil;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 重装状态
 * <p>
 * 1，数据库版本 > 当前版本，重装为低版本，清空数据库后写入assets中的组件
 * 2，数据库版本 < 当前版本，重装为高版本，清空数据库后写入assets中的组件
 * 3，数据库版本 == 当前版本，不清空数据库，写入assets中的组件
 * 4，数据库版本 == 0,初次安装
 */
public enum ReinstallState {

    NEWER(), //即重装为高版本
    OLDER(), //即重装为低版本
    EQUAL(),
    NONE();

    ReinstallState() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * NEWER and OLDER fall through into EQUAL on purpose: clear, then reload assets and store the
     * version. NONE (first install, nothing stored yet) loads the assets' components the same way.
     */
    public void prepare(Context context) throws SQLException {
        switch (this) {
            case NEWER:
            case OLDER:
                clearDb();
            case NONE:
            case EQUAL: {
                List<LightComponent> lightComponentList = getAssetLightComponentList(context);
                // An empty preset list skips the insert, but the version is still written.
                if (!lightComponentList.isEmpty()) {
                    LightComponentDao.getInstance().addLightComponentList(lightComponentList);
                }
                // Once stored, the next start of the same build compares equal and yields EQUAL;
                // if the version lookup fails nothing is stored and the next start is again NONE.
                writeVersionToPreferences(context);
                break;
            }
            // Nothing to do here: all four constants are handled above.
            default:
        }
    }

    /**
     * 获取assets目录下的组件信息,组装成lightComponentList返回
     *
     * @param context
     * @return
     */
    private List<LightComponent> getAssetLightComponentList(Context context) {
        // Each preset bean is turned into a LightComponent through LightComponent.valueOf; beans
        // for which it returns null are dropped, and the map keys are not used.
        List<LightComponent> lightComponents = new ArrayList<LightComponent>();
        Map<String, ComponentJsonBean> componentMap = Json2JavaUtil.presetComponentToBeanMap(AppFactory.instance().getJsonFactory());
        Iterator<Map.Entry<String, ComponentJsonBean>> iterator = componentMap.entrySet().iterator();

        while (iterator.hasNext()) {
            Map.Entry<String, ComponentJsonBean> entry = iterator.next();
            ComponentJsonBean componentJsonBean = entry.getValue();
            LightComponent lightComponent = LightComponent.valueOf(componentJsonBean);
            if (lightComponent != null) {
                lightComponents.add(lightComponent);
            }
        }
        return lightComponents;
    }

    /**
     * 比较新旧数据，以版本号为准;
     * 如果组件位置是Asset，以assets中的组件+版本号为准;
     * 有新增的组件就insert到数据库中
     *
     * @param oldList 源list
     * @param newList 目的list
     */
    private void compareAndReplace(List<LightComponent> oldList, List<LightComponent> newList) {
        // Matches each new item to an old one by componentId and type; a match whose old copy
        // lives in ASSET is always overwritten, any other only when the new createTime is larger,
        // e.g. 100 old vs 150 new updates, 150 vs 150 does not.
        LightComponentDao lightComponentDao = LightComponentDao.getInstance();
        boolean isFound = false;
        List<LightComponent> newComponents = new ArrayList<LightComponent>();

        for (LightComponent newItem : newList) {
            for (LightComponent oldItem : oldList) {
                if (oldItem.getComponentId().equals(newItem.getComponentId()) && oldItem.getType() == newItem.getType()) {
                    isFound = true;
                    if (oldItem.getLocation() == LightComponent.Location.ASSET) {
                        lightComponentDao.update(newItem);
                    } else {
                        if (oldItem.getCreateTime() < newItem.getCreateTime()) {
                            lightComponentDao.update(newItem);
                        }
                    }
                    break;
                }
            }
            if (!isFound) {
                newComponents.add(newItem);
            }
            // Reset for each new item so an earlier match does not hide a later unmatched one.
            isFound = false;
        }
        try {
            // Unmatched items are inserted together in one batch; an SQLException is only printed.
            lightComponentDao.insert(newComponents, false);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * clear db
     */
    private void clearDb() {
        // Empties the component, updating and verification stores and the announce data before
        // prepare reloads the presets.
        LightComponentDao.getInstance().clear();
        LightUpdatingComponentDao.getInstance().clear();
        LightComponentVerificationDao.getInstance().clear();
        AnnounceJsonBeanOrmDao.clear();
    }

    private void writeVersionToPreferences(Context context) {
        // Same preferences file and key that getReinstallState reads.
        SharedPreferences sp = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        try {
            int currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionCode;
            sp.edit().putInt("versionCode", currentVersion).commit();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    public static ReinstallState getReinstallState(Context context) {
        SharedPreferences sp = context.getSharedPreferences("version", Context.MODE_PRIVATE);
        // 0 when nothing was ever stored, which is reported as NONE.
        int datebaseVersion = sp.getInt("versionCode", 0);
        int currentVersion = 0;
        // If the package lookup fails, currentVersion stays 0, so any stored version is greater
        // and the state is OLDER.
        try {
            currentVersion = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Example: stored 120 and installed 130 gives NEWER, stored 130 and installed 120 gives
        // OLDER, equal values give EQUAL.
        return datebaseVersion == 0 ? ReinstallState.NONE :
                datebaseVersion > currentVersion ? ReinstallState.OLDER : datebaseVersion < currentVersion ? ReinstallState.NEWER : ReinstallState.EQUAL;
    }
}
