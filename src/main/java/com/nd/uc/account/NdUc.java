/*
 * Static entry point that forwards every call to the single NdUcDagger instance. Callers build a
 * configuration first and then fetch the authentication, account, org or session manager. The
 * class holds no state of its own.
 */
package com.nd.uc.account;

import com.nd.uc.account.interfaces.IAccountManager;
import com.nd.uc.account.interfaces.IAuthenticationManager;
import com.nd.uc.account.interfaces.IConfiguration;
import com.nd.uc.account.interfaces.IOrgManager;
import com.nd.uc.account.interfaces.ISessionManager;
import com.nd.uc.account.internal.di.NdUcDagger;

/**
 * UC SDK 入口：先通过 {@link #buildConfiguration()} 配置并 init，之后获取各管理实例；
 * 未初始化时获取管理实例抛 IllegalStateException。
 */
public final class NdUc {

    private NdUc() {
    }

    public static IConfiguration.IConfigurationBuilder buildConfiguration() {
        // Each call returns whatever NdUcDagger.instance provides, so instance lifetime is decided
        // there and not here.
        return NdUcDagger.instance.buildConfiguration();
    }

    public static IAuthenticationManager getIAuthenticationManager() {
        return NdUcDagger.instance.getIAuthenticationManager();
    }

    public static IAccountManager getIAccountManager() {
        return NdUcDagger.instance.getIAccountManager();
    }

    public static IOrgManager getIOrgManager() {
        return NdUcDagger.instance.getIOrgManager();
    }

    public static ISessionManager getISessionManager() {
        return NdUcDagger.instance.getISessionManager();
    }
}
