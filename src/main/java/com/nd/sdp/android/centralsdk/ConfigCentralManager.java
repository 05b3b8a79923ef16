/*
 * Lazily creates one shared manager with double-checked locking. The manager exposes the config
 * request implementation it builds on construction. The volatile field lets other threads see a
 * fully built instance. The constructor is public, so separate managers can still be created, each
 * with its own implementation.
 */
package com.nd.sdp.android.centralsdk;

/**
 * 配置中心逻辑管理类
 */
public class ConfigCentralManager {
    private static volatile ConfigCentralManager mManager;
    private IConfigCentralRequest iConfigCentral;
    private static final String TAG = ConfigCentralManager.class.getSimpleName();

    /**
     * 获取Manager单例
     *
     * @return Manager
     */
    public static ConfigCentralManager instance() {
        if (mManager == null) {
            synchronized (ConfigCentralManager.class) {
                if (mManager == null) {
                    mManager = new ConfigCentralManager();
                }
            }
        }
        return mManager;
    }

    /**
     * 构造配置中心方法
     */
    public ConfigCentralManager() {
        // Building the implementation creates its cache DAO and reads the app id from the app
        // factory environment.
        iConfigCentral = new ConfigCentralImp();
    }

    public final IConfigCentralRequest getConfigCentral() {
        return iConfigCentral;
    }


}
