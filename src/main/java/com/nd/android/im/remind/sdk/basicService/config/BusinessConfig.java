/*
 * Supplies the reminder module's settings: fixed constants, values read from the component's
 * service and page configuration, the signed-in user's id, the application context, the per-user
 * database path, and the last sync time, which it forwards to AlarmSpConfig for the current user.
 * Callers reach it through the synchronized getInstance singleton. Each getter queries its source
 * anew rather than caching, so a change of user shows up on the next call.
 */
package com.nd.android.im.remind.sdk.basicService.config;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.io.File;

/**
 * 业务配置
 */
public class BusinessConfig {

    public static final String ALARM_CONFIG_API_BASE_URL = "ALARM_CONFIG_API_BASE_URL";
    public static final String REMIND_CONFIG_API_BASE_URL_API = "REMIND_CONFIG_API_BASE_URL_API";
    public static final String REMIND_SERVICE_NAME = "REMIND_SERVICE_NAME";
    public static final String REMIND_CONFIG_EXPIRE_DAY = "im_group_notify_expire_time";
    public static int PageSize = 50;
    public static final Long Alarm_EXPIRE_DELAY = 1 * 60 * 1000L;
    /**
     * The int product 1000*60*60*24 = 86,400,000 still fits in an int, and only then is it
     * multiplied by 30L as a long, giving 2,592,000,000 ms, or 30 days. That total would overflow
     * an int if every factor were int.
     */
    public static final Long RECENT_EXPIRE = 1000 * 60 * 60 * 24 * 30L;
    public static final long Min = 1 * 60 * 1000L;
    /**
     * In seconds: 600, or ten minutes.
     */
    public static final int REMIND_ME_LATER_SECOND = 60 * 10;
    private static BusinessConfig mInstance = null;

    public BusinessConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取单例
     *
     * @return 实例
     */
    public static synchronized BusinessConfig getInstance() {
        if (mInstance == null)
            mInstance = new BusinessConfig();
        return mInstance;
    }

    public String getBaseUrl() {
        IConfigBean serviceConfigBean = getIConfigBean();
        if (serviceConfigBean == null) {
            // A missing service config gives null, while a missing property gives "", so callers
            // must handle both.
            return null;
        }
        return serviceConfigBean.getProperty(REMIND_CONFIG_API_BASE_URL_API, "");
    }

    /** the reminder service's name on the content service (component property REMIND_SERVICE_NAME) */
    public String getRemindServiceName() {
        IConfigBean serviceConfigBean = getIConfigBean();
        if (serviceConfigBean == null) {
            return "";
        }
        return serviceConfigBean.getProperty(REMIND_SERVICE_NAME, "");
    }

    @Nullable
    private IConfigBean getIConfigBean() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return null;
        }
        IConfigBean serviceConfigBean = configManager.getServiceBean("com.nd.social.remindcomponent");
        if (serviceConfigBean == null) {
            return null;
        }
        return serviceConfigBean;
    }

    @Nullable
    public IConfigBean getPageConfigBean() {
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager == null) {
            return null;
        }
        IConfigBean serviceConfigBean = configManager.getPageConfigBean("cmp://com.nd.social.remindcomponent/reminder");
        if (serviceConfigBean == null) {
            return null;
        }
        return serviceConfigBean;
    }

    /**
     * defaultDay comes back both when the page config is missing and when it lacks the expire
     * property.
     */
    public int getExpireDay(int defaultDay) {
        IConfigBean serviceConfigBean = getPageConfigBean();
        if (serviceConfigBean == null) {
            return defaultDay;
        }
        int expireDay = serviceConfigBean.getPropertyInt(REMIND_CONFIG_EXPIRE_DAY, defaultDay);

        return expireDay;
    }

    public long getUserID() {
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser == null || currentUser.getUser() == null) {
            return 0;
        }
        long uid = currentUser.getUser().getUid();
        // Any non-positive uid is reported as 0, the same as when no user is signed in.
        if (uid <= 0) {
            uid = 0;
        }
        return uid;
    }

    /**
     * 取模块的全局上下文
     */
    public Context getContext() {
        return AppFactory.instance().getApplicationContext();
    }

    /**
     * 获取最后一次同步时间
     */
    public long getLastAlarmUpdateTime() {
        // Resolves the store for whichever user is signed in now, so after a user switch this
        // reads the new user's value, or -1 if none was saved.
        return AlarmSpConfig.getInstance(getContext(), getUserID()).getLastAlarmUpdateTime();
    }

    /**
     * 保存最后一次同步时间
     */
    public void setLastAlarmUpdateTime(long pTime) {
        AlarmSpConfig.getInstance(getContext(), getUserID()).setLastAlarmUpdateTime(pTime);
    }


    /**
     * 取数据库路径
     */
    public String getDbPath() {
        String result = "";
        // The file name carries the user id: uid 42 gives alarm_42.db, and with no user it is
        // alarm_0.db.
        File f = getContext().getDatabasePath("alarm_" + getUserID() + ".db");
        if (f == null) {
            return result;
        }
        // mkdir creates only the last missing directory, so if its parent is also absent the call
        // fails and an empty path is returned.
        if (!f.getParentFile().exists()) {
            // 创建数据库文件夹
            if (!f.getParentFile().mkdir()) {
                return result;
            }
        }
        result = f.getAbsolutePath();
        return result;
    }
}
