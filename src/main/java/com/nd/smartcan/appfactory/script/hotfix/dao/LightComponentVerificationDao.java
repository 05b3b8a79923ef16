/*
 * Gives a lazily created shared DAO for light_component_verification rows; clear wipes the whole
 * table with raw SQL.
 */
package com.nd.smartcan.appfactory.script.hotfix.dao;

import com.nd.smartcan.appfactory.script.hotfix.bean.LightVerificationInfo;
import com.nd.smartcan.frame.dao.OrmDao;

/**
 * light_component_verification 表：下载组件中各文件的校验 md5
 */
public class LightComponentVerificationDao extends OrmDao<LightVerificationInfo, String> {

    private static volatile LightComponentVerificationDao sInstance;

    /**
     * Double-checked locking on the class, with a volatile field, creates the single instance
     * once.
     */
    public static LightComponentVerificationDao getInstance() {
        if (sInstance == null) {
            synchronized (LightComponentVerificationDao.class) {
                if (sInstance == null) {
                    sInstance = new LightComponentVerificationDao();
                }
            }
        }
        return sInstance;
    }

    public void clear() {
        executeRaw("delete from light_component_verification");
    }
}
