package com.nd.smartcan.accountclient;

/**
 * 账号管理的入口：按配置使用具体的账号管理实现
 */
public final class UCManager {

    private static final UCManager INSTANCE = new UCManager();

    private volatile UCManagerConfiguration mConfiguration;

    private UCManager() {
    }

    public static UCManager getInstance() {
        return INSTANCE;
    }

    /**
     * 使用给定配置并初始化其账号管理实现
     */
    public synchronized void init(UCManagerConfiguration configuration) {
        mConfiguration = configuration;
        configuration.ucManagerInterface.init();
    }

    /**
     * @return 当前配置；未 init 时用默认配置初始化
     */
    public UCManagerConfiguration getConfiguration() {
        if (mConfiguration == null) {
            synchronized (this) {
                if (mConfiguration == null) {
                    init(UCManagerConfiguration.createDefault());
                }
            }
        }
        return mConfiguration;
    }

    private UCManagerInterface manager() {
        return getConfiguration().ucManagerInterface;
    }

    public CurrentUser getCurrentUser() {
        return manager().getCurrentUser();
    }

    /**
     * @return 当前用户 id，未登录时为 0
     */
    public long getCurrentUserId() {
        return manager().getCurrentUserId();
    }

    public String getCSAvatarInstance() {
        return manager().getCSAvatarInstance();
    }

    public UserSortWeight getSearchUserSortWeight() {
        return manager().getSearchUserSortWeight();
    }
}
