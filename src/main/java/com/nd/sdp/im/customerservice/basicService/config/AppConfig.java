/*
 * Lazily created singleton that reads runtime settings from the app framework: the service host
 * from this component's config bean, the current user id from the account manager, and the
 * application context. It combines the context and the user id into a per-user database file path.
 */
package com.nd.sdp.im.customerservice.basicService.config;

import android.content.Context;
import android.support.annotation.Nullable;

import com.nd.smartcan.accountclient.CurrentUser;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

import java.io.File;

/**
 * 配置参数类
 */
public class AppConfig {
    private static AppConfig instance = null;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }

        return  instance;
    }

    private AppConfig() {
    }

    /**
     * 获取服务地址
     */
    @Nullable
    public String getServiceHost() {
        // Stays null when the config manager or the bean is missing; a bean without the property
        // yields the empty-string default instead.
        String host = null;
        IConfigManager configManager = AppFactory.instance().getConfigManager();
        if (configManager != null) {
            IConfigBean serviceBean = configManager.getServiceBean("com.nd.sdp.component.imcustomservice");
            if (serviceBean != null) {
                host = serviceBean.getProperty("im_customer_service_server_host", "");
            }
        }

        return host;
    }

    /**
     * 获取当前用户uid
     */
    public long getCurrentUserId() {
        // Falls back to 0 when no user is logged in or the uid is not positive, so all those cases
        // share the file CustomerService_0.db.
        long uid = 0;
        CurrentUser currentUser = UCManager.getInstance().getCurrentUser();
        if (currentUser != null && currentUser.getUser() != null) {
            long t = currentUser.getUser().getUid();
            if (t > 0) {
                uid = t;
            }
        }

        return uid;
    }

    /**
     * 获取app全局上下文
     */
    public Context getContext() {
        return AppFactory.instance().getIApfApplication().getApplicationContext();
    }

    /**
     * 获取本地数据库文件path
     */
    public String getDatabasePath2() {
        // The name embeds the user id, e.g. uid 12345 gives CustomerService_12345.db inside the
        // app's databases directory.
        File dbPath = getContext().getDatabasePath("CustomerService_" + getCurrentUserId() + ".db");
        if (dbPath == null) {
            return "";
        } else {
            // mkdir creates only the last directory level; if it returns false the method gives an
            // empty string instead of a path.
            if (!dbPath.getParentFile().exists()) {
                if (dbPath.getParentFile().mkdir()) {
                    return dbPath.getAbsolutePath();
                } else {
                    return "";
                }
            } else {
                return dbPath.getAbsolutePath();
            }
        }
    }
}
